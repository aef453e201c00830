package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The positions (jobs.json, key "positions"; each belongs to one of the "companies") and what a
 * student does with them, REST family: parameters as JSON in the form field "(null)", answers in
 * the envelope {code "000000", msg, stamp, data}. Applications ("jobApplications": a résumé sent
 * to a position, with the time the company viewed it) and ratings ("jobScores") are kept here;
 * the banners of the home screens ("carousel") too. Companies.java serves the companies,
 * Collect.java the follows.
 */
final class Jobs {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How far "nearby" reaches, in km. */
    private static final double NEAR_KM = 30;
    /** The fields of a list row (PositionDataBean) taken as stored. */
    private static final String[] ROW = {"job_id", "company_info_id", "title", "salary", "salary_text",
            "city_id_1", "city_id_1_text", "city_id_2", "city_id_2_text", "city_id_3", "city_id_3_text",
            "address", "education_id", "education_text", "work_type", "work_type_text", "need_count",
            "job_description", "latitude", "longitude", "add_time", "status"};

    static void register(StandIn s) {
        s.merge("jobs.json");
        // enterprise/slejobList (15010): B_type 1 followed, 2 all (home), 4 applied, 5 viewed
        s.route("/enterprise/slejobList", req -> StandIn.json(list(s, req.json())));
        // enterprise/seekPositionList (15007): search by cities, job types and salary
        s.route("/enterprise/seekPositionList", req -> StandIn.json(search(s, req.json())));
        // enterprise/nearbyPositionList (15008): the positions around a point, nearest first
        s.route("/enterprise/nearbyPositionList", req -> StandIn.json(nearby(s, req.json())));
        // enterprise/slejobdetails (15001): one position with the user's marks, its professions and
        // the company's other positions
        s.route("/enterprise/slejobdetails", req -> StandIn.json(details(s, req.json())));
        // enterprise/addjobScore (15005): rate a position once, answered with the new average
        s.route("/enterprise/addjobScore", req -> StandIn.json(score(s, req.json())));
        // apply/addApplyResume (19015): send a résumé to a position
        s.route("/apply/addApplyResume", req -> StandIn.json(apply(s, req.json())));
        // commonality/carouselFigureList (10000): the banners of a screen (type), at most displaycount
        s.route("/commonality/carouselFigureList", req -> StandIn.json(carousel(s, req.json())));
    }

    // ---- the routes ---------------------------------------------------------------------------

    /** Params: B_type, B_ids (the loginId for 1, 4 and 5), start (page, from 1), limit. */
    static JsonObject list(StandIn s, JsonObject p) {
        String type = Rpc.str(p, "B_type");
        String loginId = Rpc.str(p, "B_ids");
        List<JsonObject> rows = new ArrayList<>();
        switch (type) {
            case "1":
                if (user(s, loginId) == null) {
                    return failList("请先登录");
                }
                for (JsonObject follow : Collect.jobFollows(s, loginId, null)) {
                    JsonObject job = position(s, Rpc.str(follow, "job_id"));
                    if (job != null) {
                        rows.add(row(s, job));
                    }
                }
                break;
            case "2":
                List<JsonObject> open = open(s);
                open.sort(Comparator.comparing((JsonObject j) -> Rpc.str(j, "add_time")).reversed());
                for (JsonObject job : open) {
                    rows.add(row(s, job));
                }
                break;
            case "4":
            case "5":
                if (user(s, loginId) == null) {
                    return failList("请先登录");
                }
                boolean viewed = type.equals("5");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : array(s, "jobApplications")) {
                    JsonObject a = e.getAsJsonObject();
                    if (Rpc.str(a, "loginId").equals(loginId) && (!viewed || !Rpc.str(a, "view_time").isEmpty())) {
                        mine.add(a);
                    }
                }
                String key = viewed ? "view_time" : "apply_time";
                mine.sort(Comparator.comparing((JsonObject a) -> Rpc.str(a, key)).reversed());
                for (JsonObject a : mine) {
                    JsonObject job = position(s, Rpc.str(a, "job_id"));
                    if (job == null) {
                        continue;
                    }
                    JsonObject row = row(s, job);
                    row.addProperty("apply_time", Rpc.str(a, "apply_time"));
                    row.addProperty("view_time", Rpc.str(a, "view_time"));
                    row.addProperty("invite_time", Rpc.str(a, "invite_time"));
                    rows.add(row);
                }
                break;
            default:
                return failList("查询类型不正确");
        }
        return paged(rows, p);
    }

    /**
     * Params: loginId, areaids (city ids, comma-joined), jobs (job type ids, comma-joined),
     * salaryid, start (page, 20 a page). An empty parameter does not filter.
     */
    static JsonObject search(StandIn s, JsonObject p) {
        List<String> areas = ids(Rpc.str(p, "areaids"));
        List<String> jobs = ids(Rpc.str(p, "jobs"));
        String salary = Rpc.str(p, "salaryid").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : open(s)) {
            if (!areas.isEmpty() && !areas.contains(Rpc.str(job, "city_id_2"))
                    && !areas.contains(Rpc.str(job, "city_id_1")) && !areas.contains(Rpc.str(job, "city_id_3"))) {
                continue;
            }
            if (!jobs.isEmpty() && !jobs.contains(Rpc.str(job, "job_type_id"))) {
                continue;
            }
            if (!salary.isEmpty() && !salary.equals("0") && !salary.equals(Rpc.str(job, "salary"))) {
                continue;
            }
            rows.add(row(s, job));
        }
        rows.sort(Comparator.comparing((JsonObject j) -> Rpc.str(j, "add_time")).reversed());
        return paged(rows, p);
    }

    /** Params: loginId, latitude, longitude. The open positions within NEAR_KM, nearest first. */
    static JsonObject nearby(StandIn s, JsonObject p) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(Rpc.str(p, "latitude"));
            lng = Double.parseDouble(Rpc.str(p, "longitude"));
        } catch (NumberFormatException e) {
            return failList("无法获取当前位置");
        }
        List<JsonObject> found = new ArrayList<>();
        List<Double> distance = new ArrayList<>();
        for (JsonObject job : open(s)) {
            double km;
            try {
                km = km(lat, lng, Double.parseDouble(Rpc.str(job, "latitude")),
                        Double.parseDouble(Rpc.str(job, "longitude")));
            } catch (NumberFormatException e) {
                continue;
            }
            if (km <= NEAR_KM) {
                int at = 0;
                while (at < distance.size() && distance.get(at) <= km) {
                    at++;
                }
                found.add(at, job);
                distance.add(at, km);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            JsonObject row = row(s, found.get(i));
            row.addProperty("distance", String.format("%.1f", distance.get(i)));
            data.add(row);
        }
        JsonObject answer = ok(data);
        answer.addProperty("total", found.size());
        return answer;
    }

    /**
     * Params: loginId (may be empty), Job_id. data[0] is the position with its company and the
     * user's marks: is_deliver ("已投递"/"未投递"), is_atterntion ("已关注"/"没有关注"), is_num
     * (1 if rated) with num, and the average rating; professions and ortherdata beside it.
     */
    static JsonObject details(StandIn s, JsonObject p) {
        JsonObject job = position(s, Rpc.str(p, "Job_id"));
        if (job == null) {
            return fail("职位不存在");
        }
        String loginId = Rpc.str(p, "loginId");
        String jobId = Rpc.str(job, "job_id");
        JsonObject item = row(s, job);
        JsonObject company = Companies.company(s, Rpc.str(job, "company_info_id"));
        item.addProperty("ent_info_id", Rpc.str(job, "company_info_id"));
        for (String key : new String[]{"nature_type", "nature_type_text", "sys_industry_id", "sys_industry_text",
                "member_type_text", "homepage", "address"}) {
            item.addProperty(key, company == null ? "" : Rpc.str(company, key));
        }
        item.addProperty("is_deliver", applied(s, loginId, jobId) ? "已投递" : "未投递");
        item.addProperty("is_atterntion", Collect.followsJob(s, loginId, jobId) ? "已关注" : "没有关注");
        JsonObject mine = find(array(s, "jobScores"), "job_id", jobId, loginId);
        item.addProperty("is_num", mine == null ? "0" : "1");
        item.addProperty("num", mine == null ? "0" : Rpc.str(mine, "num"));
        item.addProperty("average", average(array(s, "jobScores"), "job_id", jobId));
        JsonArray data = new JsonArray();
        data.add(item);
        JsonArray others = new JsonArray();
        for (JsonObject other : open(s)) {
            if (Rpc.str(other, "company_info_id").equals(Rpc.str(job, "company_info_id"))
                    && !Rpc.str(other, "job_id").equals(jobId)) {
                others.add(row(s, other));
            }
        }
        JsonObject answer = ok(data);
        answer.add("professions", job.has("professions") ? job.get("professions").deepCopy() : new JsonArray());
        answer.add("ortherdata", others);
        return answer;
    }

    /** Params: loginId, Job_id, Num (1 to 5). One rating per user; answered with the average. */
    static JsonObject score(StandIn s, JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (user(s, loginId) == null) {
            return fail("请先登录");
        }
        JsonObject job = position(s, Rpc.str(p, "Job_id"));
        if (job == null) {
            return fail("职位不存在");
        }
        int num = number(Rpc.str(p, "Num"), 0);
        if (num < 1 || num > 5) {
            return fail("评分须为1到5星");
        }
        String jobId = Rpc.str(job, "job_id");
        JsonArray scores = array(s, "jobScores");
        if (find(scores, "job_id", jobId, loginId) != null) {
            return fail("您已评过分");
        }
        JsonObject record = new JsonObject();
        record.addProperty("loginId", loginId);
        record.addProperty("job_id", jobId);
        record.addProperty("num", num);
        scores.add(record);
        JsonObject answer = ok(new JsonArray());
        answer.addProperty("msg", "评分成功");
        answer.addProperty("average", average(scores, "job_id", jobId));
        return answer;
    }

    /**
     * Params: resume_id, job_id, type, fair_id. The résumé's owner applies once to a position; the
     * application waits for the company to view it.
     */
    static JsonObject apply(StandIn s, JsonObject p) {
        String resumeId = Rpc.str(p, "resume_id");
        String owner = resumeOwner(s, resumeId);
        if (owner == null) {
            return fail("简历不存在");
        }
        JsonObject job = position(s, Rpc.str(p, "job_id"));
        if (job == null) {
            return fail("职位不存在");
        }
        String jobId = Rpc.str(job, "job_id");
        if (!"1".equals(Rpc.str(job, "status"))) {
            return fail("该职位已停止招聘");
        }
        if (applied(s, owner, jobId)) {
            return fail("您已投递过该职位");
        }
        JsonArray applications = array(s, "jobApplications");
        int next = 601;
        for (JsonElement e : applications) {
            next = Math.max(next, number(Rpc.str(e.getAsJsonObject(), "apply_id"), 0) + 1);
        }
        JsonObject a = new JsonObject();
        a.addProperty("apply_id", String.valueOf(next));
        a.addProperty("job_id", jobId);
        a.addProperty("resume_id", resumeId);
        a.addProperty("loginId", owner);
        a.addProperty("type", Rpc.str(p, "type").isEmpty() ? "0" : Rpc.str(p, "type"));
        a.addProperty("fair_id", Rpc.str(p, "fair_id").isEmpty() ? "0" : Rpc.str(p, "fair_id"));
        a.addProperty("apply_time", LocalDateTime.now().format(TIME));
        a.addProperty("view_time", "");
        a.addProperty("invite_time", "");
        applications.add(a);
        JsonObject answer = ok(new JsonArray());
        answer.addProperty("msg", "投递成功");
        answer.addProperty("apply_id", String.valueOf(next));
        return answer;
    }

    /** Params: type (1 home, 2 job fairs), displaycount (optional). The newest first. */
    static JsonObject carousel(StandIn s, JsonObject p) {
        String type = Rpc.str(p, "type");
        int count = number(Rpc.str(p, "displaycount"), Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(s, "carousel")) {
            JsonObject banner = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(Rpc.str(banner, "type"))) {
                found.add(banner);
            }
        }
        found.sort(Comparator.comparing((JsonObject b) -> Rpc.str(b, "add_time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject banner : found.subList(0, Math.min(found.size(), Math.max(0, count)))) {
            data.add(banner.deepCopy());
        }
        return ok(data);
    }

    // ---- the positions ------------------------------------------------------------------------

    static JsonObject position(StandIn s, String id) {
        for (JsonElement e : array(s, "positions")) {
            if (!id.isEmpty() && Rpc.str(e.getAsJsonObject(), "job_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The positions still recruiting (status "1"). */
    static List<JsonObject> open(StandIn s) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(s, "positions")) {
            if ("1".equals(Rpc.str(e.getAsJsonObject(), "status"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The open positions of one company. */
    static List<JsonObject> ofCompany(StandIn s, String entId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : open(s)) {
            if (Rpc.str(job, "company_info_id").equals(entId)) {
                found.add(job);
            }
        }
        return found;
    }

    /** One list row (PositionDataBean): the position with its company's name and logo. */
    static JsonObject row(StandIn s, JsonObject job) {
        JsonObject row = new JsonObject();
        for (String key : ROW) {
            row.addProperty(key, Rpc.str(job, key));
        }
        row.addProperty("werk_type_text", Rpc.str(job, "work_type_text"));
        JsonObject company = Companies.company(s, Rpc.str(job, "company_info_id"));
        row.addProperty("company_name", company == null ? "" : Rpc.str(company, "company_name"));
        row.addProperty("company_logo_url", company == null ? "" : Rpc.str(company, "company_logo_url"));
        return row;
    }

    /** Whether the user has sent a résumé to the position. */
    static boolean applied(StandIn s, String loginId, String jobId) {
        if (loginId.isEmpty()) {
            return false;
        }
        for (JsonElement e : array(s, "jobApplications")) {
            JsonObject a = e.getAsJsonObject();
            if (Rpc.str(a, "loginId").equals(loginId) && Rpc.str(a, "job_id").equals(jobId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loginId of a résumé's owner, from the résumé family's "resumes" when it is there;
     * without it, the shared convention (401 and 402 are the student 1001's). Null if unknown.
     */
    static String resumeOwner(StandIn s, String resumeId) {
        if (resumeId.trim().isEmpty()) {
            return null;
        }
        if (s.data.has("resumes") && s.data.get("resumes").isJsonArray()) {
            for (JsonElement e : s.data.getAsJsonArray("resumes")) {
                JsonObject r = e.getAsJsonObject();
                String id = first(r, "resumeId", "resume_id", "id");
                if (id.equals(resumeId.trim())) {
                    String owner = first(r, "stuUserId", "loginId", "stu_user_id");
                    return owner.isEmpty() ? null : owner;
                }
            }
            return null;
        }
        return resumeId.trim().equals("401") || resumeId.trim().equals("402") ? "1001" : null;
    }

    // ---- shared with Companies and Collect ----------------------------------------------------

    /** A user of the seed's "users", or null. */
    static JsonObject user(StandIn s, String loginId) {
        if (loginId.isEmpty() || !s.data.has("users")) {
            return null;
        }
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (Rpc.str(e.getAsJsonObject(), "loginId").equals(loginId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One of this family's arrays, made empty if it is missing. */
    static JsonArray array(StandIn s, String key) {
        if (!s.data.has(key) || !s.data.get(key).isJsonArray()) {
            s.data.add(key, new JsonArray());
        }
        return s.data.getAsJsonArray(key);
    }

    /** The record of {@code array} whose {@code key} is {@code id} and whose loginId is given. */
    static JsonObject find(JsonArray array, String key, String id, String loginId) {
        if (loginId.isEmpty()) {
            return null;
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (Rpc.str(o, key).equals(id) && Rpc.str(o, "loginId").equals(loginId)) {
                return o;
            }
        }
        return null;
    }

    /** The average "num" of the ratings of one record: "4", "3.5", or "" when none. */
    static String average(JsonArray scores, String key, String id) {
        int sum = 0;
        int n = 0;
        for (JsonElement e : scores) {
            JsonObject o = e.getAsJsonObject();
            if (Rpc.str(o, key).equals(id)) {
                sum += number(Rpc.str(o, "num"), 0);
                n++;
            }
        }
        if (n == 0) {
            return "";
        }
        double avg = Math.round(sum * 10.0 / n) / 10.0;
        return avg == Math.floor(avg) ? String.valueOf((int) avg) : String.valueOf(avg);
    }

    /** One page of rows (start: page from 1, limit: 20 unless given) with the paging fields. */
    static JsonObject paged(List<JsonObject> rows, JsonObject p) {
        int limit = Math.max(1, number(Rpc.str(p, "limit"), 20));
        int start = Math.max(1, number(Rpc.str(p, "start"), 1));
        int from = Math.min(rows.size(), (start - 1) * limit);
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + limit))) {
            data.add(row);
        }
        JsonObject answer = ok(data);
        answer.addProperty("currentPage", start);
        answer.addProperty("number", data.size());
        answer.addProperty("pageCount", (rows.size() + limit - 1) / limit);
        answer.addProperty("total", rows.size());
        answer.add("ortherdata", new JsonArray());
        answer.add("professions", new JsonArray());
        return answer;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(joined.split("[,、]"))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            String v = Rpc.str(o, key);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "000000");
        o.addProperty("msg", "成功");
        o.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "100001");
        o.addProperty("msg", msg);
        o.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /** A failure that still carries an empty list, for callers that read data whatever the code. */
    static JsonObject failList(String msg) {
        JsonObject o = fail(msg);
        o.add("data", new JsonArray());
        return o;
    }
}

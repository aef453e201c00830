package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The job fairs (fairs.json, key "fairs"), REST family: parameters as JSON in the form field
 * "(null)", answers in the envelope {code "000000", msg, stamp, data}. A fair has a type ("0"
 * campus, "1" social, "2" online), times "yyyy-MM-dd HH:mm", a stored status ("1" planned, "2"
 * published, "4" cancelled; a fair that is over reads as "3" ended), a place, the ids of the
 * companies attending and its followers (loginId to follower type: "1" student, "2" school staff,
 * "3" company). The companies and positions are another family's ("companies", "positions"); they
 * are read when present.
 */
final class Fairs {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] STATUS_TEXT = {"全部", "拟开", "已发布", "已结束", "已取消"};
    /** How far "nearby" reaches, in km. */
    private static final double NEAR_KM = 50;

    static void register(StandIn s) {
        s.merge("fairs.json");
        // jobFair/jobFairList/ (15500): one page of fairs of a kind, filtered by area, time, status
        s.route("/jobFair/jobFairList/", req -> StandIn.json(list(s, req.json())));
        // jobFair/jobFariNearby (15505): the fairs still to come around a point; success is msg "成功"
        s.route("/jobFair/jobFariNearby", req -> StandIn.json(nearby(s, req.json())));
        // jobFair/jobFariDetailsEnt/ (15501): the fair's own fields, flat, and a page of its companies
        s.route("/jobFair/jobFariDetailsEnt/", req -> StandIn.json(companies(s, req.json())));
        // jobFair/jobFairDetailsPost/ (15502): a page of the positions of the fair's companies
        s.route("/jobFair/jobFairDetailsPost/", req -> StandIn.json(positions(s, req.json())));
        // jobFair/jobFairAtterntion/ (15506) and cancelJobFairAtterntion/ (15507)
        s.route("/jobFair/jobFairAtterntion/", req -> StandIn.json(follow(s, req.json(), true)));
        s.route("/jobFair/cancelJobFairAtterntion/", req -> StandIn.json(follow(s, req.json(), false)));
    }

    // ---- the routes ---------------------------------------------------------------------------

    /**
     * Params: loginId, type, schoolId, areaid, time (days ahead, "0"/"" any), status ("0"/"" any),
     * start (page, from 1), limit. Student types: 0 campus, 2 online, 3 followed. Staff of a school
     * (4..7): 4 its own school's campus fairs, 5 other schools' campus fairs, 6 social and online
     * fairs, 7 followed. Other staff (8..11): 8 and 9 campus fairs, 10 social and online, 11
     * followed.
     */
    static JsonObject list(StandIn s, JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        String type = Rpc.str(p, "type");
        String area = Rpc.str(p, "areaid");
        String status = Rpc.str(p, "status");
        int days = number(Rpc.str(p, "time"), 0);
        JsonObject user = user(s, loginId);
        String schoolId = Rpc.str(p, "schoolId");
        String schoolName = user == null ? "" : Rpc.str(user, "schoolName");
        LocalDateTime now = LocalDateTime.now();

        if ((type.equals("3") || type.equals("7") || type.equals("11")) && user == null) {
            return fail("请先登录");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : fairs(s)) {
            JsonObject fair = e.getAsJsonObject();
            String kind = Rpc.str(fair, "type");
            boolean own = (!schoolId.isEmpty() && schoolId.equals(Rpc.str(fair, "schoolId")))
                    || (!schoolName.isEmpty() && schoolName.equals(Rpc.str(fair, "schoolName")));
            boolean wanted;
            switch (type) {
                case "0":
                case "8":
                case "9":
                    wanted = kind.equals("0");
                    break;
                case "2":
                    wanted = kind.equals("2");
                    break;
                case "4":
                    wanted = kind.equals("0") && own;
                    break;
                case "5":
                    wanted = kind.equals("0") && !own;
                    break;
                case "6":
                case "10":
                    wanted = !kind.equals("0");
                    break;
                case "3":
                case "7":
                case "11":
                    wanted = follows(fair, loginId);
                    break;
                default:
                    return fail("招聘会类型不正确");
            }
            if (!wanted) {
                continue;
            }
            if (!area.isEmpty() && !area.equals("0") && !area.equals(Rpc.str(fair, "areaId"))) {
                continue;
            }
            if (!status.isEmpty() && !status.equals("0") && !status.equals(status(fair, now))) {
                continue;
            }
            if (days > 0 && !within(fair, now, days)) {
                continue;
            }
            found.add(fair);
        }
        // the latest first
        found.sort(Comparator.comparing((JsonObject f) -> Rpc.str(f, "beginTime")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject fair : page(found, p)) {
            data.add(item(fair, loginId));
        }
        JsonObject answer = ok(data);
        paging(answer, found.size(), p);
        return answer;
    }

    /** Params: loginId, latitude, longitude. The fairs with a place within NEAR_KM, nearest first. */
    static JsonObject nearby(StandIn s, JsonObject p) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(Rpc.str(p, "latitude"));
            lng = Double.parseDouble(Rpc.str(p, "longitude"));
        } catch (NumberFormatException e) {
            return fail("无法获取当前位置");
        }
        String loginId = Rpc.str(p, "loginId");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = new ArrayList<>();
        List<Double> distance = new ArrayList<>();
        for (JsonElement e : fairs(s)) {
            JsonObject fair = e.getAsJsonObject();
            String state = status(fair, now);
            if (state.equals("3") || state.equals("4")) {
                continue;
            }
            double km;
            try {
                km = km(lat, lng, Double.parseDouble(Rpc.str(fair, "latitude")),
                        Double.parseDouble(Rpc.str(fair, "longitude")));
            } catch (NumberFormatException ex) {
                continue; // an online fair has no place
            }
            if (km <= NEAR_KM) {
                int at = 0;
                while (at < distance.size() && distance.get(at) <= km) {
                    at++;
                }
                found.add(at, fair);
                distance.add(at, km);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject fair : found) {
            JsonObject item = item(fair, loginId);
            item.add("latitude", fair.get("latitude"));
            item.add("longitude", fair.get("longitude"));
            item.add("locationUrl", fair.get("locationUrl"));
            item.addProperty("companycount", String.valueOf(attending(fair).size()));
            item.addProperty("status", status(fair, now));
            item.addProperty("statusText", statusText(status(fair, now)));
            data.add(item);
        }
        return ok(data);
    }

    /**
     * Params: loginId, type (follower type), job_fair_id, job_fair_type, industry (an industry id),
     * area_id (a city id), start, limit. The fair's fields stand flat beside data.
     */
    static JsonObject companies(StandIn s, JsonObject p) {
        JsonObject fair = fair(s, Rpc.str(p, "job_fair_id"));
        if (fair == null) {
            return fail("招聘会不存在");
        }
        String industry = Rpc.str(p, "industry");
        String area = Rpc.str(p, "area_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : attending(fair)) {
            JsonObject company = company(s, id.getAsString());
            if (company == null) {
                continue;
            }
            if (!industry.isEmpty() && !industry.equals("0")
                    && !industry.equals(Rpc.str(company, "sys_industry_id"))) {
                continue;
            }
            if (!area.isEmpty() && !area.equals("0") && !area.equals(Rpc.str(company, "city_id_2"))) {
                continue;
            }
            found.add(company);
        }
        JsonArray data = new JsonArray();
        for (JsonObject company : page(found, p)) {
            JsonObject row = new JsonObject();
            row.addProperty("ent_id", id(company));
            for (String key : new String[]{"company_name", "company_logo_url", "address", "nature_type",
                    "nature_type_text", "member_type", "member_type_text", "sys_industry_id", "sys_industry_text"}) {
                copy(company, row, key);
            }
            data.add(row);
        }
        JsonObject answer = ok(data);
        paging(answer, found.size(), p);
        LocalDateTime now = LocalDateTime.now();
        String loginId = Rpc.str(p, "loginId");
        answer.add("jobFairId", fair.get("jobFairId"));
        for (String key : new String[]{"title", "beginTime", "endTime", "address", "latitude", "longitude",
                "locationUrl", "organizers", "contractors", "coOrganizer", "memo"}) {
            copy(fair, answer, key);
        }
        answer.addProperty("companycount", String.valueOf(attending(fair).size()));
        answer.addProperty("status", status(fair, now));
        answer.addProperty("statusText", statusText(status(fair, now)));
        answer.addProperty("studentcount", String.valueOf(students(fair)));
        answer.addProperty("isAtterntionJobFair", follows(fair, loginId) ? "2" : "1");
        return answer;
    }

    /**
     * Params: loginId, job_fair_id, job_fair_type, type, worktype (an education: 1 专科, 2 本科,
     * 3 硕士, 4 博士, 5 其他), salaryid, professionids, start, limit.
     */
    static JsonObject positions(StandIn s, JsonObject p) {
        JsonObject fair = fair(s, Rpc.str(p, "job_fair_id"));
        if (fair == null) {
            return fail("招聘会不存在");
        }
        String education = education(Rpc.str(p, "worktype"));
        String salary = Rpc.str(p, "salaryid");
        String profession = Rpc.str(p, "professionids");
        JsonArray attending = attending(fair);
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = s.data.has("positions") ? s.data.getAsJsonArray("positions") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject job = e.getAsJsonObject();
            if (!attending.contains(new JsonPrimitive(owner(job)))) {
                continue;
            }
            if (!education.isEmpty() && !education.equals(Rpc.str(job, "education_id"))) {
                continue;
            }
            if (!salary.isEmpty() && !salary.equals("0") && !salary.equals(Rpc.str(job, "salary"))) {
                continue;
            }
            if (!profession.isEmpty() && !profession.equals("0") && !profession.equals(Rpc.str(job, "sys_position_id"))) {
                continue;
            }
            found.add(job);
        }
        JsonArray data = new JsonArray();
        for (JsonObject job : page(found, p)) {
            data.add(position(s, job));
        }
        JsonObject answer = ok(data);
        paging(answer, found.size(), p);
        return answer;
    }

    /** Params: loginId, Job_fair_id, type (follower type). Follows or unfollows the fair. */
    static JsonObject follow(StandIn s, JsonObject p, boolean on) {
        String loginId = Rpc.str(p, "loginId");
        if (user(s, loginId) == null) {
            return fail("请先登录");
        }
        JsonObject fair = fair(s, Rpc.str(p, "Job_fair_id"));
        if (fair == null) {
            return fail("招聘会不存在");
        }
        JsonObject followers = followers(fair);
        if (on) {
            if (followers.has(loginId)) {
                return fail("已关注该招聘会");
            }
            String type = Rpc.str(p, "type");
            followers.addProperty(loginId, type.isEmpty() ? "1" : type);
        } else {
            if (!followers.has(loginId)) {
                return fail("未关注该招聘会");
            }
            followers.remove(loginId);
        }
        JsonObject answer = ok(new JsonObject());
        answer.addProperty("msg", on ? "关注成功" : "取消关注成功");
        answer.addProperty("studentcount", String.valueOf(students(fair)));
        return answer;
    }

    // ---- the fairs ----------------------------------------------------------------------------

    private static JsonArray fairs(StandIn s) {
        return s.data.getAsJsonArray("fairs");
    }

    static JsonObject fair(StandIn s, String id) {
        for (JsonElement e : fairs(s)) {
            if (Rpc.str(e.getAsJsonObject(), "jobFairId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One row of a fair list (JobFairBean). */
    private static JsonObject item(JsonObject fair, String loginId) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"jobFairId", "type", "title", "beginTime", "endTime", "address"}) {
            copy(fair, item, key);
        }
        item.addProperty("studentcount", String.valueOf(students(fair)));
        item.addProperty("isAtterntionJobFair", follows(fair, loginId) ? "2" : "1");
        return item;
    }

    private static boolean follows(JsonObject fair, String loginId) {
        return !loginId.isEmpty() && followers(fair).has(loginId);
    }

    /** loginId to follower type; made empty when the fair has none yet. */
    private static JsonObject followers(JsonObject fair) {
        if (!fair.has("followers") || !fair.get("followers").isJsonObject()) {
            fair.add("followers", new JsonObject());
        }
        return fair.getAsJsonObject("followers");
    }

    /** The ids of the companies attending. */
    private static JsonArray attending(JsonObject fair) {
        JsonElement ids = fair.get("companies");
        return ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
    }

    /** The followers who are students. */
    private static int students(JsonObject fair) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : followers(fair).entrySet()) {
            if (e.getValue().getAsString().equals("1")) {
                n++;
            }
        }
        return n;
    }

    /** The status as seen now: a planned or published fair that is over has ended. */
    private static String status(JsonObject fair, LocalDateTime now) {
        String stored = Rpc.str(fair, "status");
        LocalDateTime end = time(Rpc.str(fair, "endTime"));
        if (!stored.equals("4") && end != null && end.isBefore(now)) {
            return "3";
        }
        return stored;
    }

    private static String statusText(String status) {
        int i = number(status, 0);
        return i > 0 && i < STATUS_TEXT.length ? STATUS_TEXT[i] : "";
    }

    /** Whether the fair is on at some time in the next {@code days} days. */
    private static boolean within(JsonObject fair, LocalDateTime now, int days) {
        LocalDateTime begin = time(Rpc.str(fair, "beginTime"));
        LocalDateTime end = time(Rpc.str(fair, "endTime"));
        return begin != null && !begin.isAfter(now.plusDays(days)) && (end == null || !end.isBefore(now));
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- the other families' records ----------------------------------------------------------

    private static JsonObject user(StandIn s, String loginId) {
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

    private static JsonObject company(StandIn s, String id) {
        if (!s.data.has("companies")) {
            return null;
        }
        for (JsonElement e : s.data.getAsJsonArray("companies")) {
            if (id(e.getAsJsonObject()).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String id(JsonObject company) {
        return Rpc.str(company, "ent_id");
    }

    /** One position as PositionDataBean, with its company's name and logo. */
    private static JsonObject position(StandIn s, JsonObject job) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"job_id", "title", "company_info_id", "education_id", "education_text",
                "salary", "salary_text", "work_type", "work_type_text", "city_id_1", "city_id_1_text", "city_id_2",
                "city_id_2_text", "city_id_3", "city_id_3_text", "address", "latitude", "longitude", "need_count",
                "job_description", "add_time", "status"}) {
            copy(job, row, key);
        }
        JsonObject company = company(s, owner(job));
        if (company != null) {
            copy(company, row, "company_name");
            copy(company, row, "company_logo_url");
        }
        return row;
    }

    /** The company that offers a position. */
    private static String owner(JsonObject job) {
        return Rpc.str(job, "company_info_id");
    }

    /**
     * The education_id (table t_degree: 2 大专 ... 6 其他) that the detail screen's picker stands
     * for: it sends its index, 1 专科, 2 本科, 3 硕士, 4 博士, 5 其他; "" or "0" for any.
     */
    private static String education(String index) {
        int i = number(index, 0);
        return i <= 0 ? "" : String.valueOf(i + 1);
    }

    // ---- the envelope -------------------------------------------------------------------------

    private static <T> List<T> page(List<T> all, JsonObject p) {
        int limit = Math.max(1, number(Rpc.str(p, "limit"), 20));
        int start = Math.max(1, number(Rpc.str(p, "start"), 1));
        int from = Math.min(all.size(), (start - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static void paging(JsonObject answer, int total, JsonObject p) {
        int limit = Math.max(1, number(Rpc.str(p, "limit"), 20));
        answer.addProperty("currentPage", Math.max(1, number(Rpc.str(p, "start"), 1)));
        answer.addProperty("total", total);
        answer.addProperty("pageCount", (total + limit - 1) / limit);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        JsonElement v = from.get(key);
        if (v != null && v.isJsonPrimitive()) {
            to.add(key, v);
        }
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
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older generation's (B) operations at the legacy RPC address, over the same data as the REST
 * family: its users and passwords ("users", a password kept as MD5(MD5) in "userPwd"), résumés,
 * positions and companies, applications ("jobApplications"), favourites (the followed positions,
 * "jobFollows"), followed companies, fairs and labels. B's own log-in keeps the user's loginId
 * (id), the default résumé (resume_id) and the base info id (info_id, the loginId, as the REST
 * family keys "resumeBaseInfo"); these are read from that data, not kept twice. What B reads
 * that the rest lacks comes from older.json: points and their log, the medals of a résumé, the
 * benefits and "hot" mark of a position, a company's photos and its booth at a fair.
 * B's screens show the names of a position's or company's ids (salary, education, city, work
 * type, nature, industry) in the id fields, so its rows carry the names there; its filters send
 * ids. A row's "status" is 0 while the position is open. Lists page 10 rows at a time.
 */
final class OlderRpc {
    private static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter FAIR_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** How far the fair map reaches, in km. */
    private static final double NEAR_KM = 50;
    /** How long after a fair a résumé may still be sent to it, in days. */
    private static final int AFTER_FAIR_DAYS = 30;

    private final StandIn s;
    /** Rows of datas.sql's city, t_sys_industry and t_sys_position: id to {name, parent}. */
    private final Map<String, String[]> cities = new HashMap<>();
    private final Map<String, String[]> industries = new HashMap<>();
    private final Map<String, String[]> positionTypes = new HashMap<>();

    static void register(StandIn s, Map<String, Function<JsonObject, JsonObject>> ops) {
        s.merge("older.json");
        OlderRpc b = new OlderRpc(s);
        // log-in and accounts (login.*, my.AmendPasswordActivity)
        ops.put("stu_login", b::login);
        ops.put("stu_reg_verify", b::sendCode);
        ops.put("stu_reg", b::register);
        ops.put("stu_find_password", b::findPassword);
        ops.put("stu_modify_newpassword", b::changePassword);
        // points (my.MyCoinActivity)
        ops.put("stu_points_list", b::points);
        ops.put("stu_points_signin", b::signIn);
        // favourites and applications (my.*, the position details screens)
        ops.put("stu_my_favorites_list", b::favourites);
        ops.put("stu_my_favorites_cancel", b::cancelFavourites);
        ops.put("stu_job_favorites", b::toggleFavourite);
        ops.put("stu_resume_apply", b::apply);
        ops.put("stu_my_apply_list", b::applications);
        ops.put("stu_my_apply_detail", b::application);
        ops.put("stu_my_follow", b::followedCompanies);
        // home (fragment.HomeFragment)
        ops.put("stu_focus_list", b::banners);
        ops.put("stu_job_list", b::jobs);
        // fairs (fragment.SchoolFairFragment, MapLocationFragment, CompanyListFragment, PositionListFragment)
        ops.put("stu_fair_list", b::fairList);
        ops.put("stu_fair_map_list", b::fairMap);
        ops.put("stu_fair_ent_list", b::fairCompanies);
        ops.put("stu_fair_job_list", b::fairJobs);
        ops.put("stu_fair_ent_view", b::company);
        ops.put("stu_fair_job_view", b::job);
        ops.put("stu_fair_qrcode_job_list", b::companyJobsAtFair);
        // résumé tab (fragment.SResumeFragment, resume.MyBadgeActivity)
        ops.put("stu_user_info_list", b::userInfo);
        ops.put("stu_resume_medal_my_medal", b::medals);
        ops.put("stu_resume_label_my_list", p -> Rpc.ok(ResumeLabels.chosen(s, Rpc.str(p, "resume_id"))));
    }

    private OlderRpc(StandIn s) {
        this.s = s;
        Pattern insert = Pattern.compile("INSERT INTO (\\w+) VALUES \\((\\d+), '([^']*)', (\\d+)(?:, (\\d+))?");
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets/databases/datas.sql"), StandardCharsets.UTF_8)) {
                Matcher m = insert.matcher(line);
                if (!m.lookingAt()) {
                    continue;
                }
                if (m.group(1).equals("city")) {
                    cities.put(m.group(2), new String[]{m.group(3), m.group(5)});
                } else if (m.group(1).equals("t_sys_industry")) {
                    industries.put(m.group(2), new String[]{m.group(3), m.group(4)});
                } else if (m.group(1).equals("t_sys_position")) {
                    positionTypes.put(m.group(2), new String[]{m.group(3), m.group(4)});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- log-in and accounts ------------------------------------------------------------------

    /** username, password (MD5(MD5)): {id, resume_id, info_id, percent, usersTicket, info}. */
    private JsonObject login(JsonObject p) {
        JsonObject user = Users.find(s, Rpc.str(p, "username"), "1");
        if (user == null || !Accounts.hash(user).equals(Rpc.str(p, "password"))) {
            return Rpc.fail("用户名或密码错误");
        }
        JsonObject data = ids(user);
        String loginId = Rpc.str(user, "loginId");
        JsonObject base = baseInfo(loginId);
        JsonObject info = new JsonObject();
        String name = Rpc.str(base, "real_name");
        info.addProperty("real_name", name.isEmpty() ? Rpc.str(user, "realName") : name);
        info.addProperty("head_pic", "");
        info.addProperty("schoolname", Rpc.str(user, "schoolName"));
        String sex = Rpc.str(base, "sex");
        info.addProperty("sex", sex.isEmpty() ? Rpc.str(user, "sex") : sex);
        data.add("info", info);
        return Rpc.ok(data);
    }

    /** phone, method_type (1 register, 3 forgotten password): the code goes to "captchas". */
    private JsonObject sendCode(JsonObject p) {
        String phone = Rpc.str(p, "phone");
        String method = Rpc.str(p, "method_type");
        if (!phone.matches("1\\d{10}")) {
            return Rpc.fail("手机号格式不正确");
        }
        JsonObject user = Users.find(s, phone, "1");
        if (method.equals("1") && user != null) {
            return Rpc.fail("该手机号已注册");
        }
        if (method.equals("3") && user == null) {
            return Rpc.fail("该手机号尚未注册");
        }
        if (!method.equals("1") && !method.equals("3")) {
            return Rpc.fail("不支持的验证码类型");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("methodType", method);
        sms.addProperty("userType", "1");
        s.data.getAsJsonObject("captchas").add(phone, sms);
        return Rpc.ok(new JsonPrimitive(""));
    }

    /**
     * phone, password, repassword (MD5(MD5)), verify: a new student with an empty default résumé;
     * answered with the ids B keeps.
     */
    private JsonObject register(JsonObject p) {
        String phone = Rpc.str(p, "phone");
        String pwd = Rpc.str(p, "password");
        if (Users.find(s, phone, "1") != null) {
            return Rpc.fail("该手机号已注册");
        }
        if (!pwd.equals(Rpc.str(p, "repassword"))) {
            return Rpc.fail("两次输入的密码不一致");
        }
        if (!Accounts.takeCaptcha(s, phone, "1", "1", Rpc.str(p, "verify"))) {
            return Rpc.fail("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("loginId", Accounts.nextLoginId(s, "1"));
        user.addProperty("loginname", phone);
        user.addProperty("userPwd", pwd);
        user.addProperty("userType", "1");
        user.addProperty("status", "1");
        for (String key : new String[]{"realName", "sex", "email", "schoolName"}) {
            user.addProperty(key, "");
        }
        user.addProperty("isAuthentication", "0");
        s.data.getAsJsonArray("users").add(user);
        JsonArray resumes = s.data.getAsJsonArray("resumes");
        int resumeId = 400;
        int otherId = 500;
        for (JsonElement e : resumes) {
            resumeId = Math.max(resumeId, e.getAsJsonObject().get("resumeId").getAsInt());
            otherId = Math.max(otherId, e.getAsJsonObject().get("otherId").getAsInt());
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("resumeId", resumeId + 1);
        resume.addProperty("otherId", otherId + 1);
        resume.addProperty("stuUserId", Rpc.str(user, "loginId"));
        resume.addProperty("resumeName", "我的简历");
        resume.addProperty("isdefult", "1");
        resume.addProperty("status", "1");
        resume.addProperty("addTime", LocalDateTime.now().format(FAIR_TIME));
        resume.addProperty("upTime", "");
        resumes.add(resume);
        return Rpc.ok(ids(user));
    }

    /** phone, password, repassword (MD5(MD5)), verify. */
    private JsonObject findPassword(JsonObject p) {
        String phone = Rpc.str(p, "phone");
        JsonObject user = Users.find(s, phone, "1");
        if (user == null) {
            return Rpc.fail("该手机号尚未注册");
        }
        if (!Rpc.str(p, "password").equals(Rpc.str(p, "repassword"))) {
            return Rpc.fail("两次输入的密码不一致");
        }
        if (!Accounts.takeCaptcha(s, phone, "3", "1", Rpc.str(p, "verify"))) {
            return Rpc.fail("验证码错误");
        }
        Accounts.setPassword(user, Rpc.str(p, "password"));
        return Rpc.ok(new JsonPrimitive(""));
    }

    /** uid, password (the old one), new_password, confirm_new_password, all MD5(MD5). */
    private JsonObject changePassword(JsonObject p) {
        JsonObject user = student(Rpc.str(p, "uid"));
        if (user == null) {
            return Rpc.fail("请先登录");
        }
        if (!Accounts.hash(user).equals(Rpc.str(p, "password"))) {
            return Rpc.fail("原密码错误");
        }
        if (!Rpc.str(p, "new_password").equals(Rpc.str(p, "confirm_new_password"))) {
            return Rpc.fail("两次输入的密码不一致");
        }
        Accounts.setPassword(user, Rpc.str(p, "new_password"));
        return Rpc.ok(new JsonPrimitive(""));
    }

    /** The ids B keeps for a user, with a new ticket. */
    private JsonObject ids(JsonObject user) {
        String loginId = Rpc.str(user, "loginId");
        JsonObject resume = defaultResume(loginId);
        JsonObject data = new JsonObject();
        data.addProperty("id", loginId);
        data.addProperty("resume_id", resume == null ? "0" : Rpc.str(resume, "resumeId"));
        data.addProperty("info_id", loginId);
        data.addProperty("percent", String.valueOf(percent(loginId, resume)));
        data.addProperty("usersTicket", UUID.randomUUID().toString());
        return data;
    }

    /**
     * How complete the résumé is, in per cent of its three parts that the REST family also asks
     * for before a résumé can be sent: the base info, an education and a job intention.
     */
    private int percent(String loginId, JsonObject resume) {
        if (resume == null) {
            return 0;
        }
        String rid = Rpc.str(resume, "resumeId");
        int parts = Rpc.str(baseInfo(loginId), "real_name").isEmpty() ? 0 : 1;
        for (JsonElement e : s.data.getAsJsonArray("resumeEducations")) {
            if (Rpc.str(e.getAsJsonObject(), "resume_id").equals(rid)) {
                parts++;
                break;
            }
        }
        parts += s.data.getAsJsonObject("resumeIntentions").has(rid) ? 1 : 0;
        return parts * 100 / 3;
    }

    // ---- points -------------------------------------------------------------------------------

    /** uid: {points, log[{action_type, time, value}]}, the latest first. */
    private JsonObject points(JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (student(uid) == null) {
            return Rpc.fail("请先登录");
        }
        List<JsonObject> log = new ArrayList<>();
        int total = 0;
        for (JsonElement e : pointLog(uid)) {
            log.add(e.getAsJsonObject());
            total += Jobs.number(Rpc.str(e.getAsJsonObject(), "value"), 0);
        }
        log.sort(Comparator.comparing((JsonObject o) -> Rpc.str(o, "time")).reversed());
        JsonArray rows = new JsonArray();
        log.forEach(rows::add);
        JsonObject data = new JsonObject();
        data.addProperty("points", String.valueOf(total));
        data.add("log", rows);
        return Rpc.ok(data);
    }

    /** uid: once a day, signinPoints more. */
    private JsonObject signIn(JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (student(uid) == null) {
            return Rpc.fail("请先登录");
        }
        String today = LocalDate.now().toString();
        JsonArray log = pointLog(uid);
        for (JsonElement e : log) {
            if (Rpc.str(e.getAsJsonObject(), "action_type").equals("签到")
                    && Rpc.str(e.getAsJsonObject(), "time").startsWith(today)) {
                return Rpc.fail("今天已经签到过了");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("action_type", "签到");
        entry.addProperty("time", LocalDateTime.now().format(Jobs.TIME));
        entry.addProperty("value", s.data.get("signinPoints").getAsString());
        log.add(entry);
        return Rpc.ok(new JsonPrimitive(""));
    }

    private JsonArray pointLog(String uid) {
        JsonObject all = s.data.getAsJsonObject("points");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    // ---- favourites and applications ----------------------------------------------------------

    /** page, uid, rid: the user's favourite positions, the latest first. */
    private JsonObject favourites(JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (student(uid) == null) {
            return Rpc.fail("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : Collect.jobFollows(s, uid, null)) {
            JsonObject job = Jobs.position(s, Rpc.str(follow, "job_id"));
            if (job != null) {
                String fairId = Rpc.str(follow, "fair_id");
                rows.add(jobView(job, uid, fairId.isEmpty() ? "0" : fairId));
            }
        }
        return Rpc.ok(page(rows, p));
    }

    /** uid: every favourite of the user goes. */
    private JsonObject cancelFavourites(JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (student(uid) == null) {
            return Rpc.fail("请先登录");
        }
        for (JsonObject follow : Collect.jobFollows(s, uid, null)) {
            Jobs.array(s, "jobFollows").remove(follow);
        }
        return Rpc.ok(new JsonPrimitive(""));
    }

    /**
     * ent_job_id, stu_user_id, dofav, fair_id: makes the position a favourite, or, when it is one,
     * no longer; the screens read the second as the message branch (result 0).
     */
    private JsonObject toggleFavourite(JsonObject p) {
        String uid = Rpc.str(p, "stu_user_id");
        if (student(uid) == null) {
            return Rpc.fail("请先登录");
        }
        JsonObject job = Jobs.position(s, Rpc.str(p, "ent_job_id"));
        if (job == null) {
            return Rpc.fail("职位不存在");
        }
        String jobId = Rpc.str(job, "job_id");
        JsonArray follows = Jobs.array(s, "jobFollows");
        JsonObject mine = Jobs.find(follows, "job_id", jobId, uid);
        if (mine != null) {
            follows.remove(mine);
            return Rpc.fail("已取消收藏");
        }
        String fairId = Rpc.str(p, "fair_id");
        boolean atFair = !fairId.isEmpty() && !fairId.equals("0");
        JsonObject follow = new JsonObject();
        follow.addProperty("loginId", uid);
        follow.addProperty("job_id", jobId);
        follow.addProperty("source", atFair ? "2" : "1");
        follow.addProperty("fair_id", atFair ? fairId : "0");
        follow.addProperty("time", LocalDateTime.now().format(Jobs.TIME));
        follows.add(follow);
        return Rpc.ok(new JsonPrimitive(""));
    }

    /**
     * jid, rid, applytype (0 a position, 2 at a fair), fair_id: the résumé goes to the position,
     * as the REST family's apply does; at a fair only while it takes résumés.
     */
    private JsonObject apply(JsonObject p) {
        String fairId = Rpc.str(p, "fair_id");
        if (!fairId.isEmpty() && !fairId.equals("0")) {
            JsonObject fair = Fairs.fair(s, fairId);
            if (fair == null) {
                return Rpc.fail("招聘会不存在");
            }
            if (resumeStatus(fair).equals("0")) {
                return Rpc.fail("该招聘会已停止投递简历");
            }
        }
        JsonObject rest = new JsonObject();
        rest.addProperty("resume_id", Rpc.str(p, "rid"));
        rest.addProperty("job_id", Rpc.str(p, "jid"));
        rest.addProperty("type", Rpc.str(p, "applytype"));
        rest.addProperty("fair_id", fairId);
        JsonObject answer = Jobs.apply(s, rest);
        return Rpc.str(answer, "code").equals("000000") ? Rpc.ok(new JsonPrimitive(Rpc.str(answer, "apply_id")))
                : Rpc.fail(Rpc.str(answer, "msg"));
    }

    /** page, status (0 those the company has not viewed, 1 those it viewed), resumeid: the latest first. */
    private JsonObject applications(JsonObject p) {
        String owner = Jobs.resumeOwner(s, Rpc.str(p, "resumeid"));
        if (owner == null) {
            return Rpc.fail("简历不存在");
        }
        boolean viewed = Rpc.str(p, "status").equals("1");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Jobs.array(s, "jobApplications")) {
            JsonObject a = e.getAsJsonObject();
            if (Rpc.str(a, "loginId").equals(owner) && viewed != Rpc.str(a, "view_time").isEmpty()) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparing((JsonObject a) -> Rpc.str(a, "apply_time")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mine) {
            JsonObject job = Jobs.position(s, Rpc.str(a, "job_id"));
            if (job != null) {
                rows.add(applicationView(job, a, owner));
            }
        }
        return Rpc.ok(page(rows, p));
    }

    /** applyid: [the position with the application's times]. */
    private JsonObject application(JsonObject p) {
        for (JsonElement e : Jobs.array(s, "jobApplications")) {
            JsonObject a = e.getAsJsonObject();
            if (Rpc.str(a, "apply_id").equals(Rpc.str(p, "applyid"))) {
                JsonObject job = Jobs.position(s, Rpc.str(a, "job_id"));
                if (job == null) {
                    break;
                }
                JsonArray data = new JsonArray();
                data.add(applicationView(job, a, Rpc.str(a, "loginId")));
                return Rpc.ok(data);
            }
        }
        return Rpc.fail("投递记录不存在");
    }

    private JsonObject applicationView(JsonObject job, JsonObject a, String owner) {
        JsonObject row = jobView(job, owner, Rpc.str(a, "fair_id"));
        row.add("apply_id", a.get("apply_id"));
        row.add("apply_time", a.get("apply_time"));
        for (String key : new String[]{"view_time", "invite_time"}) {
            String time = Rpc.str(a, key);
            row.add("apply_" + key, time.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(time));
        }
        return row;
    }

    /** resumeid: the companies the résumé's owner follows, the latest first. */
    private JsonObject followedCompanies(JsonObject p) {
        String owner = Jobs.resumeOwner(s, Rpc.str(p, "resumeid"));
        if (owner == null) {
            return Rpc.fail("简历不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject follow : Collect.companyFollows(s, owner, null)) {
            JsonObject company = Companies.company(s, Rpc.str(follow, "ent_id"));
            if (company != null) {
                data.add(companyView(company, null));
            }
        }
        return Rpc.ok(data);
    }

    // ---- home ---------------------------------------------------------------------------------

    /** uid, location (0 the home banners, 1 the fair banners): the newest first. */
    private JsonObject banners(JsonObject p) {
        String type = String.valueOf(Jobs.number(Rpc.str(p, "location"), 0) + 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Jobs.array(s, "carousel")) {
            if (Rpc.str(e.getAsJsonObject(), "type").equals(type)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> Rpc.str(o, "add_time")).reversed());
        JsonArray data = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            JsonObject banner = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("order_no", String.valueOf(i + 1));
            row.addProperty("jump_type", 4); // a web page
            row.add("img_url", banner.get("titl_img"));
            row.addProperty("source_id", Jobs.number(Rpc.str(banner, "figure_id"), 0));
            row.add("source_url", banner.get("href_url"));
            data.add(row);
        }
        return Rpc.ok(data);
    }

    /** page: the open positions, the newest first. */
    private JsonObject jobs(JsonObject p) {
        List<JsonObject> open = Jobs.open(s);
        open.sort(Comparator.comparing((JsonObject j) -> Rpc.str(j, "add_time")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : open) {
            rows.add(jobView(job, "", "0"));
        }
        return Rpc.ok(page(rows, p));
    }

    // ---- fairs --------------------------------------------------------------------------------

    /** page: the campus fairs that are not cancelled, the latest first. */
    private JsonObject fairList(JsonObject p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("fairs")) {
            JsonObject fair = e.getAsJsonObject();
            if (Rpc.str(fair, "type").equals("0") && !Rpc.str(fair, "status").equals("4")) {
                found.add(fair);
            }
        }
        found.sort(Comparator.comparing((JsonObject f) -> Rpc.str(f, "beginTime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fair : found) {
            rows.add(fairView(fair));
        }
        return Rpc.ok(page(rows, p));
    }

    /** latitude, longitude: the fairs still to come or on within NEAR_KM, nearest first. */
    private JsonObject fairMap(JsonObject p) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(Rpc.str(p, "latitude"));
            lng = Double.parseDouble(Rpc.str(p, "longitude"));
        } catch (NumberFormatException e) {
            return Rpc.fail("无法获取当前位置");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("fairs")) {
            JsonObject fair = e.getAsJsonObject();
            LocalDateTime end = time(Rpc.str(fair, "endTime"));
            if (Rpc.str(fair, "status").equals("4") || (end != null && end.isBefore(LocalDateTime.now()))) {
                continue;
            }
            double km;
            try {
                km = Jobs.km(lat, lng, Double.parseDouble(Rpc.str(fair, "latitude")),
                        Double.parseDouble(Rpc.str(fair, "longitude")));
            } catch (NumberFormatException ex) {
                continue; // an online fair has no place
            }
            if (km <= NEAR_KM) {
                JsonObject row = fairView(fair);
                row.addProperty("distance", String.format("%.1fkm", km));
                row.addProperty("km", km);
                found.add(row);
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> r.get("km").getAsDouble()));
        JsonArray data = new JsonArray();
        for (JsonObject row : found) {
            row.remove("km");
            data.add(row);
        }
        return Rpc.ok(data);
    }

    /** fair_id, page, city_id_1, city_id_2, sys_industry_id: the fair's companies. */
    private JsonObject fairCompanies(JsonObject p) {
        JsonObject fair = Fairs.fair(s, Rpc.str(p, "fair_id"));
        if (fair == null) {
            return Rpc.fail("招聘会不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : attending(fair)) {
            if (wanted(p, "city_id_1", Rpc.str(company, "city_id_1"))
                    && wanted(p, "city_id_2", Rpc.str(company, "city_id_2"))
                    && (wanted(p, "sys_industry_id", Rpc.str(company, "sys_industry_id"))
                    || wanted(p, "sys_industry_id", parent(industries, Rpc.str(company, "sys_industry_id"))))) {
                rows.add(companyView(company, fair));
            }
        }
        return Rpc.ok(page(rows, p));
    }

    /**
     * fair_id, page, city_id_1, city_id_2, education_id (1 college to 4 doctorate), work_type (1
     * full time, 2 part time, 3 internship), sys_position_id (a position type or its group): the
     * open positions of the fair's companies.
     */
    private JsonObject fairJobs(JsonObject p) {
        JsonObject fair = Fairs.fair(s, Rpc.str(p, "fair_id"));
        if (fair == null) {
            return Rpc.fail("招聘会不存在");
        }
        String education = Rpc.str(p, "education_id");
        // B's education choices count from college (1), the degrees of datas.sql from high school
        String degree = education.matches("[1-4]") ? String.valueOf(Integer.parseInt(education) + 1) : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : attending(fair)) {
            for (JsonObject job : Jobs.ofCompany(s, Rpc.str(company, "ent_id"))) {
                String type = Rpc.str(job, "sys_position_id");
                if (wanted(p, "city_id_1", Rpc.str(job, "city_id_1"))
                        && wanted(p, "city_id_2", Rpc.str(job, "city_id_2"))
                        && (degree.isEmpty() || degree.equals(Rpc.str(job, "education_id")))
                        && wanted(p, "work_type", Rpc.str(job, "work_type"))
                        && (wanted(p, "sys_position_id", type) || wanted(p, "sys_position_id", parent(positionTypes, type))
                        || wanted(p, "sys_position_id", parent(positionTypes, parent(positionTypes, type))))) {
                    rows.add(jobView(job, "", Rpc.str(fair, "jobFairId")));
                }
            }
        }
        return Rpc.ok(page(rows, p));
    }

    /**
     * fair_id (optional), fair_ent_id (the company): {info, imgcount, imglist, jobcount,
     * joblist}.
     */
    private JsonObject company(JsonObject p) {
        JsonObject company = Companies.company(s, Rpc.str(p, "fair_ent_id"));
        if (company == null) {
            return Rpc.fail("企业不存在");
        }
        JsonObject fair = Fairs.fair(s, Rpc.str(p, "fair_id"));
        JsonObject info = companyView(company, fair);
        info.addProperty("member_type", Rpc.str(company, "member_type_text"));
        info.add("homepage", company.get("homepage"));
        info.add("intro", company.get("intro"));
        JsonArray images = images(Rpc.str(company, "ent_id"));
        JsonArray jobs = new JsonArray();
        for (JsonObject job : Jobs.ofCompany(s, Rpc.str(company, "ent_id"))) {
            jobs.add(jobView(job, "", fair == null ? "0" : Rpc.str(fair, "jobFairId")));
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("imgcount", images.size());
        data.add("imglist", images);
        data.addProperty("jobcount", jobs.size());
        data.add("joblist", jobs);
        return Rpc.ok(data);
    }

    /** ent_job_id, stu_user_id, rid, fair_id (optional): [the position with the user's marks]. */
    private JsonObject job(JsonObject p) {
        JsonObject job = Jobs.position(s, Rpc.str(p, "ent_job_id"));
        if (job == null) {
            return Rpc.fail("职位不存在");
        }
        String fairId = Rpc.str(p, "fair_id");
        JsonArray data = new JsonArray();
        data.add(jobView(job, Rpc.str(p, "stu_user_id"), fairId.isEmpty() ? "0" : fairId));
        return Rpc.ok(data);
    }

    /** ent_user_id, fair_id, rid, stu_user_id (a fair's scanned code): {jobcount, data}. */
    private JsonObject companyJobsAtFair(JsonObject p) {
        JsonObject fair = Fairs.fair(s, Rpc.str(p, "fair_id"));
        if (fair == null) {
            return Rpc.fail("招聘会不存在");
        }
        String entId = Rpc.str(p, "ent_user_id");
        if (!fair.getAsJsonArray("companies").contains(new JsonPrimitive(entId))) {
            return Rpc.fail("该企业未参加此招聘会");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject job : Jobs.ofCompany(s, entId)) {
            rows.add(jobView(job, Rpc.str(p, "stu_user_id"), Rpc.str(fair, "jobFairId")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("jobcount", rows.size());
        data.add("data", rows);
        return Rpc.ok(data);
    }

    // ---- résumé tab ---------------------------------------------------------------------------

    /**
     * uid: [{real_name, age, education_id, majorname, schoolname (of the default résumé's latest
     * education), glamorous (the medals' sum), head_pic, sex}].
     */
    private JsonObject userInfo(JsonObject p) {
        String uid = Rpc.str(p, "uid");
        JsonObject user = student(uid);
        if (user == null) {
            return Rpc.fail("请先登录");
        }
        JsonObject base = baseInfo(uid);
        JsonObject row = new JsonObject();
        row.addProperty("real_name", Rpc.str(base, "real_name"));
        String age = "";
        try {
            age = String.valueOf(Period.between(LocalDate.parse(Rpc.str(base, "birthday")), LocalDate.now()).getYears());
        } catch (DateTimeParseException e) {
            // no birthday yet
        }
        row.addProperty("age", age);
        JsonObject resume = defaultResume(uid);
        String rid = resume == null ? "" : Rpc.str(resume, "resumeId");
        JsonObject edu = null;
        for (JsonElement e : s.data.getAsJsonArray("resumeEducations")) {
            JsonObject one = e.getAsJsonObject();
            if (Rpc.str(one, "resume_id").equals(rid)
                    && (edu == null || Rpc.str(one, "start_time").compareTo(Rpc.str(edu, "start_time")) > 0)) {
                edu = one;
            }
        }
        JsonObject dicts = s.data.getAsJsonObject("resumeDicts");
        row.addProperty("education_id", edu == null ? "" : name(dicts, "degrees", Rpc.str(edu, "education_id")));
        row.addProperty("majorname", edu == null ? "" : name(dicts, "majors", Rpc.str(edu, "major_id")));
        row.addProperty("schoolname", edu == null ? Rpc.str(user, "schoolName") : name(dicts, "schools", Rpc.str(edu, "school_id")));
        int glamorous = 0;
        for (JsonElement e : medalList(rid)) {
            if (Rpc.str(e.getAsJsonObject(), "status").equals("已获得")) {
                glamorous += Jobs.number(Rpc.str(e.getAsJsonObject(), "glamorous"), 0);
            }
        }
        row.addProperty("glamorous", String.valueOf(glamorous));
        row.addProperty("head_pic", "");
        row.addProperty("sex", Rpc.str(base, "sex").isEmpty() ? Rpc.str(user, "sex") : Rpc.str(base, "sex"));
        JsonArray data = new JsonArray();
        data.add(row);
        return Rpc.ok(data);
    }

    /** resume_id: every medal in order, {id, name, glamorous, status "已获得"/"未获得"}. */
    private JsonObject medals(JsonObject p) {
        if (Jobs.resumeOwner(s, Rpc.str(p, "resume_id")) == null) {
            return Rpc.fail("简历不存在");
        }
        return Rpc.ok(medalList(Rpc.str(p, "resume_id")));
    }

    private JsonArray medalList(String rid) {
        JsonElement awarded = s.data.getAsJsonObject("medalAwards").get(rid);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("medals")) {
            JsonObject medal = e.getAsJsonObject().deepCopy();
            boolean got = awarded != null && awarded.getAsJsonArray().contains(medal.get("id"));
            medal.addProperty("status", got ? "已获得" : "未获得");
            list.add(medal);
        }
        return list;
    }

    // ---- the rows -----------------------------------------------------------------------------

    /**
     * A position as B's screens read it (bean.DataEntity): the position with names in its id
     * fields, its company, the fair it is seen at ("0" none) with the booth and whether the fair
     * takes résumés, and the user's marks (favstatus, apply).
     */
    private JsonObject jobView(JsonObject job, String uid, String fairId) {
        String jobId = Rpc.str(job, "job_id");
        String entId = Rpc.str(job, "company_info_id");
        JsonObject company = Companies.company(s, entId);
        JsonObject row = new JsonObject();
        row.addProperty("id", jobId);
        for (String key : new String[]{"title", "need_count", "job_description", "add_time", "sys_position_id",
                "latitude", "longitude"}) {
            row.addProperty(key, Rpc.str(job, key));
        }
        row.addProperty("salary", Rpc.str(job, "salary_text"));
        row.addProperty("education_id", Rpc.str(job, "education_text"));
        row.addProperty("work_type", Rpc.str(job, "work_type_text"));
        for (String key : new String[]{"city_id_1", "city_id_2", "city_id_3"}) {
            row.addProperty(key, Rpc.str(job, key + "_text"));
        }
        row.addProperty("status", Rpc.str(job, "status").equals("1") ? 0 : 1);
        JsonElement benefits = s.data.getAsJsonObject("jobBenefits").get(jobId);
        row.add("benefit", benefits == null ? new JsonArray() : benefits.deepCopy());
        row.addProperty("is_hot", s.data.getAsJsonArray("hotJobs").contains(new JsonPrimitive(jobId)) ? "1" : "0");
        row.addProperty("imgcount", String.valueOf(images(entId).size()));
        row.addProperty("ent_info_id", entId);
        row.addProperty("ent_user_id", entId);
        row.addProperty("name", Rpc.str(company, "company_name"));
        row.addProperty("logo_url", Rpc.str(company, "company_logo_url"));
        row.addProperty("nature_type", Rpc.str(company, "nature_type_text"));
        row.addProperty("sys_industry_id", Rpc.str(company, "sys_industry_text"));
        row.addProperty("address", Rpc.str(company, "address"));
        row.addProperty("jobcount", String.valueOf(Jobs.ofCompany(s, entId).size()));
        JsonObject fair = fairId.equals("0") ? null : Fairs.fair(s, fairId);
        row.addProperty("fair_id", fair == null ? "0" : fairId);
        row.addProperty("fair_ent_position", booth(fair, entId));
        row.addProperty("begin_time", fair == null ? "" : Rpc.str(fair, "beginTime"));
        row.addProperty("end_time", fair == null ? "" : Rpc.str(fair, "endTime"));
        row.addProperty("resumeapplystatus", fair == null ? (Rpc.str(job, "status").equals("1") ? "3" : "0") : resumeStatus(fair));
        row.addProperty("favstatus", Collect.followsJob(s, uid, jobId) ? "1" : "0");
        row.addProperty("apply", Jobs.applied(s, uid, jobId) ? "1" : "0");
        return row;
    }

    /** A company row: names in the id fields, its open positions' count and photos, at a fair or not. */
    private JsonObject companyView(JsonObject company, JsonObject fair) {
        String entId = Rpc.str(company, "ent_id");
        JsonObject row = new JsonObject();
        row.addProperty("id", entId);
        row.addProperty("fair_ent_id", entId);
        row.add("name", company.get("company_name"));
        row.add("logo_url", company.get("company_logo_url"));
        row.add("nature_type", company.get("nature_type_text"));
        row.add("sys_industry_id", company.get("sys_industry_text"));
        row.add("address", company.get("address"));
        row.addProperty("city_id_1", city(Rpc.str(company, "city_id_1")));
        row.addProperty("city_id_2", city(Rpc.str(company, "city_id_2")));
        row.addProperty("jobcount", String.valueOf(Jobs.ofCompany(s, entId).size()));
        row.addProperty("imgcount", String.valueOf(images(entId).size()));
        boolean hot = false;
        for (JsonObject job : Jobs.ofCompany(s, entId)) {
            hot |= s.data.getAsJsonArray("hotJobs").contains(new JsonPrimitive(Rpc.str(job, "job_id")));
        }
        row.addProperty("is_hot", hot ? "1" : "0");
        row.addProperty("fair_ent_position", booth(fair, entId));
        row.addProperty("resumeapplystatus", fair == null ? "3" : resumeStatus(fair));
        return row;
    }

    /** A fair row: its times, place (city names), organisers and whether it takes résumés. */
    private JsonObject fairView(JsonObject fair) {
        JsonObject row = new JsonObject();
        row.add("id", fair.get("jobFairId"));
        row.add("title", fair.get("title"));
        row.add("begin_time", fair.get("beginTime"));
        row.add("end_time", fair.get("endTime"));
        String area = Rpc.str(fair, "areaId");
        row.addProperty("city_id_1", city(parent(cities, area)));
        row.addProperty("city_id_2", city(area));
        row.addProperty("city_id_3", "");
        row.add("address", fair.get("address"));
        row.add("organizers", fair.get("organizers"));
        row.add("contractors", fair.get("contractors"));
        row.addProperty("co_organizer", Rpc.str(fair, "coOrganizer").isEmpty() ? "NULL" : Rpc.str(fair, "coOrganizer"));
        row.add("recruitment_targets", fair.get("memo"));
        row.add("latitude", fair.get("latitude"));
        row.add("longitude", fair.get("longitude"));
        row.addProperty("companycount", String.valueOf(fair.getAsJsonArray("companies").size()));
        row.addProperty("resumeapplystatus", resumeStatus(fair));
        return row;
    }

    /**
     * Whether a fair takes résumés: "1" before it (sent ahead), "2" while it is on (at the booth),
     * "3" for AFTER_FAIR_DAYS after it, "0" once that is past or the fair is cancelled.
     */
    private static String resumeStatus(JsonObject fair) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime begin = time(Rpc.str(fair, "beginTime"));
        LocalDateTime end = time(Rpc.str(fair, "endTime"));
        if (Rpc.str(fair, "status").equals("4") || begin == null || end == null) {
            return "0";
        }
        if (now.isBefore(begin)) {
            return "1";
        }
        if (!now.isAfter(end)) {
            return "2";
        }
        return now.isBefore(end.plusDays(AFTER_FAIR_DAYS)) ? "3" : "0";
    }

    private List<JsonObject> attending(JsonObject fair) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : fair.getAsJsonArray("companies")) {
            JsonObject company = Companies.company(s, id.getAsString());
            if (company != null) {
                found.add(company);
            }
        }
        return found;
    }

    private String booth(JsonObject fair, String entId) {
        if (fair == null) {
            return "";
        }
        JsonObject booths = s.data.getAsJsonObject("fairBooths").getAsJsonObject(Rpc.str(fair, "jobFairId"));
        return booths == null ? "" : Rpc.str(booths, entId);
    }

    private JsonArray images(String entId) {
        JsonElement images = s.data.getAsJsonObject("companyImages").get(entId);
        return images == null ? new JsonArray() : images.getAsJsonArray().deepCopy();
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A student (user type 1) by loginId, or null. */
    private JsonObject student(String loginId) {
        JsonObject user = Jobs.user(s, loginId);
        return user != null && Rpc.str(user, "userType").equals("1") ? user : null;
    }

    /** The student's default résumé, else the first one, or null. */
    private JsonObject defaultResume(String loginId) {
        JsonObject first = null;
        for (JsonElement e : s.data.getAsJsonArray("resumes")) {
            JsonObject resume = e.getAsJsonObject();
            if (Rpc.str(resume, "stuUserId").equals(loginId)) {
                if (Rpc.str(resume, "isdefult").equals("1")) {
                    return resume;
                }
                first = first == null ? resume : first;
            }
        }
        return first;
    }

    private JsonObject baseInfo(String loginId) {
        JsonObject base = s.data.getAsJsonObject("resumeBaseInfo").getAsJsonObject(loginId);
        return base == null ? new JsonObject() : base;
    }

    /** Whether a filter parameter is empty, "0", or the value. */
    private static boolean wanted(JsonObject p, String key, String value) {
        String want = Rpc.str(p, key).trim();
        return want.isEmpty() || want.equals("0") || want.equals(value);
    }

    private static String parent(Map<String, String[]> table, String id) {
        String[] row = table.get(id);
        return row == null || row[1] == null ? "" : row[1];
    }

    private String city(String id) {
        String[] row = cities.get(id);
        return row == null ? "" : row[0];
    }

    private static String name(JsonObject dicts, String dict, String id) {
        JsonObject names = dicts.getAsJsonObject(dict);
        return names == null ? "" : Rpc.str(names, id);
    }

    /** One page (the parameter "page", from 1) of PAGE rows. */
    private static JsonArray page(List<JsonObject> rows, JsonObject p) {
        int page = Math.max(1, Jobs.number(Rpc.str(p, "page"), 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + PAGE))) {
            data.add(row);
        }
        return data;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, FAIR_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}

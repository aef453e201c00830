package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import okhttp3.mockwebserver.MockResponse;

/**
 * Accounts beside log-in (REST, parameters as JSON in the form field "(null)"): the SMS captcha,
 * registering, the forgotten and the changed password, the real-name check and its school list.
 * The "SMS" is the stand-in's data: "captchas" maps a phone number to the last code sent to it,
 * {code, methodType, userType}, so that a test can read it. A password travels and is kept as
 * MD5(MD5(password)) in the user's "userPwd"; seed users keep their plain "password".
 * "schools" lists the schools open to the real-name check {code, name, type}, "studentRecords"
 * their enrolment records {schoolcode, studentcode, name, loginId once verified}.
 */
final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandIn s) {
        s.merge("accounts.json");

        // user/sendCaptcha (phoneNum, userType, methodType 1 register / 3 forgotten password)
        s.route("/user/sendCaptcha", req -> {
            JsonObject p = req.json();
            String phone = Rpc.str(p, "phoneNum");
            String userType = Rpc.str(p, "userType");
            String method = Rpc.str(p, "methodType");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            JsonObject user = Users.find(s, phone, userType);
            if ("1".equals(method) && user != null) {
                return fail("该手机号已注册");
            }
            if ("3".equals(method) && user == null) {
                return fail("该手机号尚未注册");
            }
            if (!"1".equals(method) && !"3".equals(method)) {
                return fail("不支持的验证码类型");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("methodType", method);
            sms.addProperty("userType", userType);
            s.data.getAsJsonObject("captchas").add(phone, sms);
            return ok(null);
        });

        // user/register (loginName, userPwd as MD5(MD5), captcha, userType)
        s.route("/user/register", req -> {
            JsonObject p = req.json();
            String phone = Rpc.str(p, "loginName");
            String userType = Rpc.str(p, "userType");
            String pwd = Rpc.str(p, "userPwd");
            if (Users.find(s, phone, userType) != null) {
                return fail("该手机号已注册");
            }
            if (!takeCaptcha(s, phone, "1", userType, Rpc.str(p, "captcha"))) {
                return fail("验证码错误");
            }
            if (pwd.isEmpty()) {
                return fail("密码不能为空");
            }
            JsonObject user = new JsonObject();
            user.addProperty("loginId", nextLoginId(s, userType));
            user.addProperty("loginname", phone);
            user.addProperty("userPwd", pwd);
            user.addProperty("userType", userType);
            user.addProperty("status", "1");
            user.addProperty("realName", "");
            user.addProperty("sex", "");
            user.addProperty("email", "");
            user.addProperty("schoolName", "");
            user.addProperty("isAuthentication", "0");
            s.data.getAsJsonArray("users").add(user);
            return ok(null);
        });

        // user/findPwd (loginName, newPwd as MD5(MD5), captcha, userType)
        s.route("/user/findPwd", req -> {
            JsonObject p = req.json();
            String phone = Rpc.str(p, "loginName");
            String userType = Rpc.str(p, "userType");
            JsonObject user = Users.find(s, phone, userType);
            if (user == null) {
                return fail("该手机号尚未注册");
            }
            if (!takeCaptcha(s, phone, "3", userType, Rpc.str(p, "captcha"))) {
                return fail("验证码错误");
            }
            if (Rpc.str(p, "newPwd").isEmpty()) {
                return fail("密码不能为空");
            }
            setPassword(user, Rpc.str(p, "newPwd"));
            return ok(null);
        });

        // user/updatePwd (loginName, oldPwd, newPwd, both MD5(MD5), userType): code 0 on success
        s.route("/user/updatePwd", req -> {
            JsonObject p = req.json();
            JsonObject user = Users.find(s, Rpc.str(p, "loginName"), Rpc.str(p, "userType"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!hash(user).equals(Rpc.str(p, "oldPwd"))) {
                return fail("原密码错误");
            }
            if (Rpc.str(p, "newPwd").isEmpty()) {
                return fail("密码不能为空");
            }
            setPassword(user, Rpc.str(p, "newPwd"));
            return ok(null);
        });

        // auth/realname (bynf, schoolcode, schoolname, name, studentcode, loginid): code 0 on success
        s.route("/auth/realname", req -> {
            JsonObject p = req.json();
            JsonObject user = byLoginId(s, Rpc.str(p, "loginid"));
            if (user == null) {
                return fail("用户不存在");
            }
            if ("1".equals(Rpc.str(user, "isAuthentication"))) {
                return fail("您已通过实名认证");
            }
            String schoolCode = Rpc.str(p, "schoolcode");
            JsonObject school = school(s, schoolCode);
            if (school == null || !Rpc.str(school, "name").equals(Rpc.str(p, "schoolname").trim())) {
                return fail("您输入的学校未开通实名认证");
            }
            String name = Rpc.str(p, "name").replace(" ", "");
            String code = Rpc.str(p, "studentcode").trim();
            JsonObject record = null;
            for (JsonElement e : s.data.getAsJsonArray("studentRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (Rpc.str(r, "schoolcode").equals(schoolCode) && Rpc.str(r, "studentcode").equals(code)) {
                    record = r;
                }
            }
            if (record == null || !Rpc.str(record, "name").equals(name)) {
                return fail("学籍信息不符，请核对姓名和证件号");
            }
            String bound = Rpc.str(record, "loginId");
            if (!bound.isEmpty() && !bound.equals(Rpc.str(user, "loginId"))) {
                return fail("该学籍信息已被其他账号认证");
            }
            record.add("loginId", user.get("loginId"));
            user.addProperty("isAuthentication", "1");
            user.addProperty("realName", name);
            user.addProperty("schoolName", Rpc.str(school, "name"));
            JsonObject info = new JsonObject();
            info.addProperty("bynf", Rpc.str(p, "bynf"));
            info.addProperty("schoolcode", schoolCode);
            info.addProperty("schoolname", Rpc.str(school, "name"));
            info.addProperty("name", name);
            info.addProperty("studentid", code);
            user.add("qualification", info);
            return ok(null);
        });

        // auth/getSchoolList (type): data [{name, code}] of the schools of that type
        s.route("/auth/getSchoolList", req -> {
            String type = Rpc.str(req.json(), "type");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("schools")) {
                JsonObject school = e.getAsJsonObject();
                if (type.isEmpty() || type.equals(Rpc.str(school, "type"))) {
                    JsonObject row = new JsonObject();
                    row.add("name", school.get("name"));
                    row.add("code", school.get("code"));
                    list.add(row);
                }
            }
            return ok(list);
        });
    }

    /** The user's password as the app sends it: the kept hash, or MD5(MD5) of a seed password. */
    static String hash(JsonObject user) {
        return user.has("userPwd") ? user.get("userPwd").getAsString()
                : Users.md5(Users.md5(user.get("password").getAsString()));
    }

    static void setPassword(JsonObject user, String hash) {
        user.remove("password");
        user.addProperty("userPwd", hash);
    }

    /** True when code is the one last sent to phone for this purpose; a code serves only once. */
    static boolean takeCaptcha(StandIn s, String phone, String method, String userType, String code) {
        JsonObject captchas = s.data.getAsJsonObject("captchas");
        JsonElement sent = captchas.get(phone);
        if (sent == null || !sent.isJsonObject()) {
            return false;
        }
        JsonObject sms = sent.getAsJsonObject();
        if (!Rpc.str(sms, "methodType").equals(method) || !Rpc.str(sms, "userType").equals(userType)
                || !Rpc.str(sms, "code").equals(code.trim())) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    /**
     * The next loginId in the user type's range: past the highest one of that type and past the ids
     * that the seed's rows (follows, ratings) give to users who do not log in.
     */
    static String nextLoginId(StandIn s, String userType) {
        long max = 0;
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (Rpc.str(user, "userType").equals(userType)) {
                max = Math.max(max, Long.parseLong(Rpc.str(user, "loginId")));
            }
        }
        if (max == 0) {
            max = Long.parseLong(userType.matches("\\d+") ? userType : "9") * 1000;
        }
        String named = s.data.toString();
        do {
            max++;
        } while (named.contains("\"" + max + "\""));
        return String.valueOf(max);
    }

    static JsonObject byLoginId(StandIn s, String loginId) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (Rpc.str(e.getAsJsonObject(), "loginId").equals(loginId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject school(StandIn s, String code) {
        for (JsonElement e : s.data.getAsJsonArray("schools")) {
            if (Rpc.str(e.getAsJsonObject(), "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {code "000000", msg, stamp, data}; BaseCallBack reads code and msg, the I0 callers getInt("code"). */
    static MockResponse ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000000");
        answer.addProperty("msg", "成功");
        answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        if (data != null) {
            answer.add("data", data);
        }
        return StandIn.json(answer);
    }

    /** A failure: a numeric non-zero code (some callers read it with getInt) and the reason. */
    static MockResponse fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000001");
        answer.addProperty("msg", msg);
        answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        return StandIn.json(answer);
    }
}

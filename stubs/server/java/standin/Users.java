package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** The user family of the REST endpoints (parameters as JSON in the form field "(null)"). */
final class Users {

    static void register(StandIn s) {
        // user/login: the app sends MD5(MD5(password)); answered as CommonTwoBean, code "1" on success
        s.route("/user/login", req -> {
            JsonObject p = req.json();
            JsonObject user = find(s, p.get("loginName").getAsString(), p.get("userType").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
            if (user == null || !(user.has("userPwd") ? user.get("userPwd").getAsString() : md5(md5(user.get("password").getAsString()))).equals(p.get("userPwd").getAsString())) {
                answer.addProperty("code", "0");
                answer.addProperty("context", "用户名或密码错误");
                return StandIn.json(answer);
            }
            answer.addProperty("code", "1");
            answer.addProperty("context", "登录成功");
            answer.addProperty("msg", UUID.randomUUID().toString());
            answer.add("data", userInfo(user));
            return StandIn.json(answer);
        });
    }

    static JsonObject find(StandIn s, String loginName, String userType) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("loginname").getAsString().equals(loginName) && user.get("userType").getAsString().equals(userType)) {
                return user;
            }
        }
        return null;
    }

    /** UserInfoBean: the login record, the student record, the school and the school record. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject login = new JsonObject();
        for (String key : new String[]{"loginId", "loginname", "userType", "status"}) {
            login.add(key, user.get(key));
        }
        JsonObject stu = new JsonObject();
        stu.add("id", user.get("loginId"));
        stu.add("stuUserId", user.get("loginId"));
        stu.add("realName", user.get("realName"));
        stu.add("sex", user.get("sex"));
        stu.add("email", user.get("email"));
        stu.add("phone", user.get("loginname"));
        JsonObject school = new JsonObject();
        school.add("schoolName", user.get("schoolName"));
        JsonObject data = new JsonObject();
        data.addProperty("userTicket", UUID.randomUUID().toString());
        data.add("isAuthentication", user.get("isAuthentication"));
        data.add("logininfo", login);
        data.add("stuUserInfo", stu);
        data.add("schoolInfo", school);
        // the student's record at the school, once verified (seed, or auth/realname)
        if (user.has("qualification")) {
            data.add("qualificationInfo", user.get("qualification"));
        }
        return data;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

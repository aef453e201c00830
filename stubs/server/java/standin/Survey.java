package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

/**
 * The survey service at diaoyan_url (http://survey-api.example/RestFulWebServices/rs/...), which the
 * oldest generation's survey screens (com.syreno.activity.diaoyan) call: a POST carries JSON in the
 * form field "jsonInfo"; every answer is JSON whose "message" tells the outcome ("1" done, "-7" the
 * user's survey codes are unknown: log in, "0" refused). Also the RPC operation stu_diaoyan_login,
 * which gives a logged-in user those codes.
 * <p>
 * Data (survey.json): "surveyUsers" {uid, userCode, ssoUid, ssoSFUid, sfIPAddr}; "surveyProjects"
 * {prcode, scodes, type, isSFProject, proName, finishCount (papers wanted), prEndTime, users (the
 * userCodes it is sent to), redPackets {red question's number ("" for a page's packet without a
 * question): amount}, paper}; "surveyAnswers" {prcode, userCode, answers}, whose count per project
 * is its sampleFinishedCount; "redPacketRecords" {prcode, userCode, questionNO, amount}.
 */
final class Survey {
    private static final String ROOT = "/RestFulWebServices/rs/";

    static void register(StandIn s) {
        s.merge("survey.json");
        s.route(ROOT + "ProjectService/getClientProjects", req -> answer(projects(s, params(req))));
        s.route(ROOT + "PaperService/getPaper", req -> answer(paper(s, params(req))));
        s.route(ROOT + "AnswerService/submitAnswers", req -> answer(submit(s, params(req))));
        s.route(ROOT + "RedPacketService/sendResult", req -> answer(redPacket(s, params(req))));
    }

    /** RPC stu_diaoyan_login (uid): the user's codes at the survey service. */
    static JsonObject login(StandIn s, JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (uid.isEmpty()) {
            return Rpc.fail("请先登录");
        }
        for (JsonElement e : s.data.getAsJsonArray("surveyUsers")) {
            JsonObject user = e.getAsJsonObject();
            if (uid.equals(Rpc.str(user, "uid"))) {
                JsonObject codes = user.deepCopy();
                codes.remove("uid");
                return Rpc.ok(codes);
            }
        }
        return Rpc.fail("您还没有开通调研账号");
    }

    /** The user's projects of the type asked (userCode, ssoUid, type), each with its counts. */
    private static JsonObject projects(StandIn s, JsonObject p) {
        String user = user(s, p);
        if (user == null) {
            return message("-7");
        }
        String type = Rpc.str(p, "type").isEmpty() ? "0" : Rpc.str(p, "type");
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("surveyProjects")) {
            JsonObject project = e.getAsJsonObject();
            if (!type.equals(Rpc.str(project, "type")) || !sentTo(project, user)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"prcode", "scodes", "isSFProject", "proName", "finishCount", "prEndTime"}) {
                row.add(key, project.get(key));
            }
            row.addProperty("sampleFinishedCount", finished(s, Rpc.str(project, "prcode")));
            rows.add(row);
        }
        JsonObject o = message("1");
        o.add("clientProject", rows);
        return o;
    }

    /** A project's paper for a user it is sent to (prcode, scodes, userCode, ssoUid). */
    private static JsonObject paper(StandIn s, JsonObject p) {
        String user = user(s, p);
        if (user == null) {
            return message("-7");
        }
        JsonObject project = project(s, Rpc.str(p, "prcode"));
        if (project == null || !sentTo(project, user) || !Rpc.str(project, "scodes").equals(Rpc.str(p, "scodes"))) {
            return message("0");
        }
        JsonObject o = message("1");
        o.add("paper", project.get("paper").deepCopy());
        return o;
    }

    /** Stores a finished paper (prcode, userCode, ssoUid, answers): its project counts it. */
    private static JsonObject submit(StandIn s, JsonObject p) {
        String user = user(s, p);
        if (user == null) {
            return message("-7");
        }
        JsonObject project = project(s, Rpc.str(p, "prcode"));
        if (project == null || !sentTo(project, user) || !p.has("answers") || !p.get("answers").isJsonObject()) {
            return message("0");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("prcode", Rpc.str(project, "prcode"));
        stored.addProperty("userCode", user);
        stored.add("answers", p.getAsJsonObject("answers"));
        s.data.getAsJsonArray("surveyAnswers").add(stored);
        JsonObject o = message("1");
        o.addProperty("sampleFinishedCount", finished(s, Rpc.str(project, "prcode")));
        return o;
    }

    /**
     * Records a red packet won (prcode, answerResult "true", userCode, ssoUid, questionNO: the red
     * question's number, none for a page's packet without one) and answers its amount; a packet is
     * paid once to a user: a second claim is refused.
     */
    private static JsonObject redPacket(StandIn s, JsonObject p) {
        String user = user(s, p);
        if (user == null) {
            return message("-7");
        }
        JsonObject project = project(s, Rpc.str(p, "prcode"));
        String question = Rpc.str(p, "questionNO");
        if (project == null || !sentTo(project, user) || !"true".equals(Rpc.str(p, "answerResult"))
                || !project.getAsJsonObject("redPackets").has(question)) {
            return message("0");
        }
        String amount = Rpc.str(project.getAsJsonObject("redPackets"), question);
        JsonObject record = new JsonObject();
        record.addProperty("prcode", Rpc.str(project, "prcode"));
        record.addProperty("userCode", user);
        record.addProperty("questionNO", question);
        for (JsonElement e : s.data.getAsJsonArray("redPacketRecords")) {
            JsonObject paid = e.getAsJsonObject().deepCopy();
            paid.remove("amount");
            if (paid.equals(record)) {
                return message("0");
            }
        }
        record.addProperty("amount", amount);
        s.data.getAsJsonArray("redPacketRecords").add(record);
        JsonObject o = message("1");
        o.addProperty("amount", amount);
        return o;
    }

    /** The userCode when it and the ssoUid name one survey user; null otherwise. */
    private static String user(StandIn s, JsonObject p) {
        for (JsonElement e : s.data.getAsJsonArray("surveyUsers")) {
            JsonObject user = e.getAsJsonObject();
            if (!Rpc.str(p, "userCode").isEmpty() && Rpc.str(p, "userCode").equals(Rpc.str(user, "userCode"))
                    && Rpc.str(p, "ssoUid").equals(Rpc.str(user, "ssoUid"))) {
                return Rpc.str(user, "userCode");
            }
        }
        return null;
    }

    private static JsonObject project(StandIn s, String prcode) {
        for (JsonElement e : s.data.getAsJsonArray("surveyProjects")) {
            if (prcode.equals(Rpc.str(e.getAsJsonObject(), "prcode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean sentTo(JsonObject project, String user) {
        for (JsonElement e : project.getAsJsonArray("users")) {
            if (user.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int finished(StandIn s, String prcode) {
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("surveyAnswers")) {
            n += prcode.equals(Rpc.str(e.getAsJsonObject(), "prcode")) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject params(Req req) {
        String raw = req.form.get("jsonInfo");
        return raw == null ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static MockResponse answer(JsonObject body) {
        return StandIn.json(body);
    }
}

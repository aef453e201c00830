package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;

/**
 * The legacy RPC address (UserBusines: http://203.0.113.10/ezz3/interface_stu/, UserBusinesTest:
 * http://api.survey.example/). A POST carries the form field "json"; its "type" picks the
 * operation. Every answer is the envelope {result, data, message}: result 1 with the payload in
 * data on success, result 0 with the reason in message on failure (HttpRequests passes on data
 * when result > 0, message otherwise).
 */
final class Rpc {
    private final StandIn s;
    private final Map<String, Function<JsonObject, JsonObject>> ops = new HashMap<>();

    static void register(StandIn s) {
        Rpc rpc = new Rpc(s);
        s.route("/ezz3/interface_stu/", rpc::handle);
        s.route("/", rpc::handle);
    }

    private Rpc(StandIn s) {
        this.s = s;
        // appraisal (bistonesurvey.appraisal.*)
        ops.put("stu_eval_list", this::evalList);
        ops.put("stu_eval_subject", this::evalSubject);
        ops.put("stu_eval_answer", this::evalAnswer);
        ops.put("stu_eval_reset", this::evalReset);
        ops.put("stu_eval_calc", this::evalCalc);
        OldestResumes.register(s, ops); // the oldest screens' résumé (com.syreno.activity)
        // résumé labels (student.ui.activity.EditLableInfoActivity)
        ops.put("stu_resume_label_list", p -> ResumeLabels.list(s, p));
        ops.put("stu_resume_label_update", p -> ResumeLabels.update(s, p));
        ops.put("stu_resume_label_add", p -> ResumeLabels.add(s, p));
        OldestProfile.register(s, ops); // the oldest screens' password (com.syreno.activity)
        ops.put("stu_diaoyan_login", p -> Survey.login(s, p)); // the survey's log-in (activity.diaoyan)
        RpcJobs.register(s, ops); // the oldest screens' company, nearby, recommendation and shop operations
        OlderRpc.register(s, ops); // the older generation's (B) operations
    }

    private MockResponse handle(Req req) {
        if (s.data.has("maintenance") && s.data.get("maintenance").getAsBoolean()) {
            // the web server's own page while the interface is down, not the envelope
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body>系统维护中</body></html>");
        }
        JsonObject p = req.rpc();
        Function<JsonObject, JsonObject> op = ops.get(str(p, "type"));
        return StandIn.json(op == null ? fail("未知的操作: " + str(p, "type")) : op.apply(p));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.add("data", data);
        o.addProperty("message", "");
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("data", "");
        o.addProperty("message", message);
        return o;
    }

    /** A parameter as text; "" when it is missing or null. */
    static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- appraisal ----------------------------------------------------------------------------

    /**
     * Every evaluation with the user's progress. The appraisal screens send mold "0" and no page,
     * and take their entry by position (0 career, 1 ability), so without a page the list holds all
     * of them in seed order. The oldest screens (ceping.CePingList) send a page (from 1): then the
     * list holds that page, ten a page, of the evaluations of that mold.
     * Params: uid, mold, page.
     */
    private JsonObject evalList(JsonObject p) {
        String uid = str(p, "uid");
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        boolean paged = !str(p, "page").isEmpty();
        int skip = paged ? (Integer.parseInt(str(p, "page")) - 1) * 10 : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("evaluations")) {
            JsonObject eval = e.getAsJsonObject();
            if (paged && (!eval.get("mold").getAsString().equals(str(p, "mold")) || skip-- > 0 || list.size() == 10)) {
                continue;
            }
            String id = eval.get("id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("title", eval.get("title").getAsString());
            item.addProperty("intro", eval.get("intro").getAsString());
            item.addProperty("head_img", eval.get("head_img").getAsString());
            item.addProperty("join_count", String.valueOf(joinCount(id)));
            item.addProperty("count_num", String.valueOf(eval.getAsJsonArray("subjects").size()));
            JsonObject mine = answers(uid, id, false);
            item.addProperty("rate", String.valueOf(mine == null ? 0 : mine.size()));
            item.addProperty("time_limit", eval.get("time_limit").getAsString());
            item.addProperty("points", eval.get("points").getAsString());
            list.add(item);
        }
        return ok(list);
    }

    /**
     * The questions of one evaluation in order, each with its options and the user's answer
     * (option_history: the chosen option's number, "0" if unanswered). Params: id, uid.
     */
    private JsonObject evalSubject(JsonObject p) {
        String uid = str(p, "uid");
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        JsonObject eval = evaluation(str(p, "id"));
        if (eval == null) {
            return fail("测评不存在");
        }
        JsonObject mine = answers(uid, str(p, "id"), false);
        JsonArray list = new JsonArray();
        for (JsonElement e : eval.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            String no = subject.get("order_no").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("order_no", no);
            item.addProperty("subject", subject.get("subject").getAsString());
            item.addProperty("option_history", mine != null && mine.has(no) ? mine.get(no).getAsString() : "0");
            JsonArray options = subject.getAsJsonArray("options").deepCopy();
            for (JsonElement option : options) {
                option.getAsJsonObject().remove("points"); // the scoring stays on the server
            }
            item.add("options", options);
            list.add(item);
        }
        return ok(list);
    }

    /**
     * Stores the user's answer to one question, replacing an earlier one. Params: uid, sid
     * (evaluation), sno (the question's order_no), option (the option's number, from 1).
     */
    private JsonObject evalAnswer(JsonObject p) {
        String uid = str(p, "uid");
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        String sid = str(p, "sid");
        JsonObject eval = evaluation(sid);
        if (eval == null) {
            return fail("测评不存在");
        }
        String sno = str(p, "sno");
        JsonObject subject = null;
        for (JsonElement e : eval.getAsJsonArray("subjects")) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(sno)) {
                subject = e.getAsJsonObject();
            }
        }
        if (subject == null) {
            return fail("题目不存在");
        }
        String option = str(p, "option");
        boolean known = false;
        for (JsonElement e : subject.getAsJsonArray("options")) {
            known |= e.getAsJsonObject().get("no").getAsString().equals(option);
        }
        if (!known) {
            return fail("请选择答案");
        }
        answers(uid, sid, true).addProperty(sno, option);
        return ok(new JsonPrimitive(""));
    }

    /** Clears the user's answers to one evaluation, so it starts again. Params: uid, sid. */
    private JsonObject evalReset(JsonObject p) {
        String uid = str(p, "uid");
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        String sid = str(p, "sid");
        if (evaluation(sid) == null) {
            return fail("测评不存在");
        }
        JsonObject byUser = s.data.getAsJsonObject("evalAnswers").getAsJsonObject(uid);
        if (byUser != null) {
            byUser.remove(sid);
        }
        return ok(new JsonPrimitive(""));
    }

    /**
     * The report of one evaluation: each of its traits with the count the user's answers give
     * it, the sum of the chosen options' points for that trait. In seed order; the screen sorts.
     * Params: uid, sid.
     */
    private JsonObject evalCalc(JsonObject p) {
        String uid = str(p, "uid");
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        JsonObject eval = evaluation(str(p, "sid"));
        if (eval == null) {
            return fail("测评不存在");
        }
        Map<String, Integer> counts = new HashMap<>();
        JsonObject mine = answers(uid, str(p, "sid"), false);
        for (JsonElement e : eval.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            String no = subject.get("order_no").getAsString();
            if (mine == null || !mine.has(no)) {
                continue;
            }
            for (JsonElement o : subject.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                if (option.get("no").getAsString().equals(mine.get(no).getAsString()) && option.has("points")) {
                    for (Map.Entry<String, JsonElement> point : option.getAsJsonObject("points").entrySet()) {
                        counts.merge(point.getKey(), point.getValue().getAsInt(), Integer::sum);
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        if (eval.has("traits")) {
            for (JsonElement e : eval.getAsJsonArray("traits")) {
                JsonObject trait = e.getAsJsonObject();
                String name = trait.get("name").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                item.addProperty("content", trait.get("content").getAsString());
                item.addProperty("count", counts.getOrDefault(name, 0));
                list.add(item);
            }
        }
        return ok(list);
    }

    private JsonObject evaluation(String id) {
        for (JsonElement e : s.data.getAsJsonArray("evaluations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** evalAnswers[uid][sid]: order_no to option; created on demand when create is set. */
    private JsonObject answers(String uid, String sid, boolean create) {
        JsonObject all = s.data.getAsJsonObject("evalAnswers");
        JsonObject byUser = all.getAsJsonObject(uid);
        if (byUser == null) {
            if (!create) {
                return null;
            }
            byUser = new JsonObject();
            all.add(uid, byUser);
        }
        JsonObject mine = byUser.getAsJsonObject(sid);
        if (mine == null && create) {
            mine = new JsonObject();
            byUser.add(sid, mine);
        }
        return mine;
    }

    /** How many users have answered at least one question of the evaluation. */
    private int joinCount(String sid) {
        int n = 0;
        for (Map.Entry<String, JsonElement> user : s.data.getAsJsonObject("evalAnswers").entrySet()) {
            JsonObject mine = user.getValue().getAsJsonObject().getAsJsonObject(sid);
            if (mine != null && mine.size() > 0) {
                n++;
            }
        }
        return n;
    }
}

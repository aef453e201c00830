package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The labels of a résumé. "labels" holds every label {id, label_name, label_type} (2 interest,
 * 3 skill, 4 certificate; a label of one's own also carries its resume_id), "resumeLabels" maps a
 * résumé id to the ids of its chosen labels. The RPC ops serve EditLableInfoActivity; the REST
 * route serves MyResumeActivity.
 */
final class ResumeLabels {

    static void register(StandIn s) {
        // resume/loadResumeLabel (rc 19014): the résumé's chosen labels, code 0 on success
        s.route("/resume/loadResumeLabel", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", chosen(s, Rpc.str(req.json(), "resume_id")));
            return StandIn.json(answer);
        });
    }

    /**
     * stu_resume_label_list (resumeid): {all, userlab}. all[0] certificates, all[1] skills,
     * all[2] interests, each {label_name: [labels]} without the chosen ones; userlab the chosen.
     */
    static JsonObject list(StandIn s, JsonObject p) {
        String rid = Rpc.str(p, "resumeid");
        if (rid.isEmpty()) {
            return Rpc.fail("简历不存在");
        }
        JsonArray mine = ids(s, rid);
        JsonArray all = new JsonArray();
        for (int type : new int[]{4, 3, 2}) {
            JsonArray group = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("labels")) {
                JsonObject label = e.getAsJsonObject();
                if (label.get("label_type").getAsInt() == type && visible(label, rid)
                        && !mine.contains(label.get("id"))) {
                    group.add(view(label));
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("label_name", group);
            all.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("all", all);
        data.add("userlab", chosen(s, rid));
        return Rpc.ok(data);
    }

    /** stu_resume_label_update (resumeid, ids "1, 7"): the chosen labels become exactly these. */
    static JsonObject update(StandIn s, JsonObject p) {
        String rid = Rpc.str(p, "resumeid");
        if (rid.isEmpty()) {
            return Rpc.fail("简历不存在");
        }
        JsonArray chosen = new JsonArray();
        for (String id : Rpc.str(p, "ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject label = label(s, id.trim());
            if (label == null || !visible(label, rid)) {
                return Rpc.fail("标签不存在");
            }
            if (!chosen.contains(label.get("id"))) {
                chosen.add(label.get("id"));
            }
        }
        s.data.getAsJsonObject("resumeLabels").add(rid, chosen);
        return Rpc.ok(new JsonPrimitive(""));
    }

    /** stu_resume_label_add (label_name, label_type, resume_id): [{id}] of the new label. */
    static JsonObject add(StandIn s, JsonObject p) {
        String rid = Rpc.str(p, "resume_id");
        String name = Rpc.str(p, "label_name").trim();
        String type = Rpc.str(p, "label_type");
        if (rid.isEmpty()) {
            return Rpc.fail("简历不存在");
        }
        if (name.isEmpty()) {
            return Rpc.fail("请输入标签名称");
        }
        if (!type.equals("2") && !type.equals("3") && !type.equals("4")) {
            return Rpc.fail("标签类型不正确");
        }
        int id = 0;
        for (JsonElement e : s.data.getAsJsonArray("labels")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject label = new JsonObject();
        label.addProperty("id", id + 1);
        label.addProperty("label_name", name);
        label.addProperty("label_type", Integer.parseInt(type));
        label.addProperty("resume_id", rid);
        s.data.getAsJsonArray("labels").add(label);
        JsonObject created = new JsonObject();
        created.addProperty("id", id + 1);
        JsonArray answer = new JsonArray();
        answer.add(created);
        return Rpc.ok(answer);
    }

    /** The chosen labels of a résumé, in the order they were saved. */
    static JsonArray chosen(StandIn s, String rid) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids(s, rid)) {
            JsonObject label = label(s, id.getAsString());
            if (label != null) {
                list.add(view(label));
            }
        }
        return list;
    }

    private static JsonArray ids(StandIn s, String rid) {
        JsonElement ids = s.data.getAsJsonObject("resumeLabels").get(rid);
        return ids == null ? new JsonArray() : ids.getAsJsonArray();
    }

    private static JsonObject label(StandIn s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A shared label, or one of this résumé's own. */
    private static boolean visible(JsonObject label, String rid) {
        return !label.has("resume_id") || label.get("resume_id").getAsString().equals(rid);
    }

    private static JsonObject view(JsonObject label) {
        JsonObject item = new JsonObject();
        item.add("id", label.get("id"));
        item.add("label_name", label.get("label_name"));
        item.add("label_type", label.get("label_type"));
        return item;
    }
}

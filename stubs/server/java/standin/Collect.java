package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What a user follows (jobs.json): positions ("jobFollows") and companies ("companyFollows"),
 * each {loginId, job_id or ent_id, source ("1" from the normal screens, "2" from a job fair),
 * time}. REST family: parameters as JSON in the form field "(null)", answers in the envelope
 * {code "000000", msg, stamp, data}; a follow or unfollow answers with the new follower count.
 */
final class Collect {

    static void register(StandIn s) {
        // enterprise/addPositionConcern (15016) and delPositionConcern (15017)
        s.route("/enterprise/addPositionConcern", req -> StandIn.json(followJob(s, req.json(), true)));
        s.route("/enterprise/delPositionConcern", req -> StandIn.json(followJob(s, req.json(), false)));
        // enterprise/addEnterpriseConcern (15014) and delEnterpriseConcern (15015)
        s.route("/enterprise/addEnterpriseConcern", req -> StandIn.json(followCompany(s, req.json(), true)));
        s.route("/enterprise/delEnterpriseConcern", req -> StandIn.json(followCompany(s, req.json(), false)));
        // enterprise/sleenterpriseList (15012): B_type 1, the companies the user (B_ids) follows
        s.route("/enterprise/sleenterpriseList", req -> StandIn.json(companies(s, req.json())));
        // jobFair/attenJobFairEnt (15503) and attenJobFairPost (15504): what the user followed at job fairs
        s.route("/jobFair/attenJobFairEnt", req -> StandIn.json(fairCompanies(s, req.json())));
        s.route("/jobFair/attenJobFairPost", req -> StandIn.json(fairJobs(s, req.json())));
    }

    // ---- the routes ---------------------------------------------------------------------------

    /** Params: loginId, job_id, source (on follow). */
    static JsonObject followJob(StandIn s, JsonObject p, boolean on) {
        String loginId = Rpc.str(p, "loginId");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.fail("请先登录");
        }
        JsonObject job = Jobs.position(s, Rpc.str(p, "job_id"));
        if (job == null) {
            return Jobs.fail("职位不存在");
        }
        return toggle(p, on, Jobs.array(s, "jobFollows"), "job_id", Rpc.str(job, "job_id"), "职位");
    }

    /** Params: loginId, ent_id, source (on follow). */
    static JsonObject followCompany(StandIn s, JsonObject p, boolean on) {
        String loginId = Rpc.str(p, "loginId");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.fail("请先登录");
        }
        JsonObject company = Companies.company(s, Rpc.str(p, "ent_id"));
        if (company == null) {
            return Jobs.fail("企业不存在");
        }
        return toggle(p, on, Jobs.array(s, "companyFollows"), "ent_id", Rpc.str(company, "ent_id"), "企业");
    }

    /** Follows (on) or unfollows the record whose key is id; answers with its new follower count. */
    private static JsonObject toggle(JsonObject p, boolean on, JsonArray follows, String key, String id, String noun) {
        String loginId = Rpc.str(p, "loginId");
        JsonObject mine = Jobs.find(follows, key, id, loginId);
        if (on) {
            if (mine != null) {
                return Jobs.fail("已关注该" + noun);
            }
            follows.add(record(loginId, key, id, Rpc.str(p, "source")));
        } else {
            if (mine == null) {
                return Jobs.fail("未关注该" + noun);
            }
            follows.remove(mine);
        }
        JsonObject answer = Jobs.ok(new JsonArray());
        answer.addProperty("msg", on ? "关注成功" : "已取消关注");
        answer.addProperty("count", count(follows, key, id));
        return answer;
    }

    /** Params: B_type (1), B_ids (the loginId), start (page, from 1), limit. Latest first. */
    static JsonObject companies(StandIn s, JsonObject p) {
        if (!Rpc.str(p, "B_type").equals("1")) {
            return Jobs.failList("查询类型不正确");
        }
        String loginId = Rpc.str(p, "B_ids");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.failList("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : companyFollows(s, loginId, null)) {
            JsonObject company = Companies.company(s, Rpc.str(follow, "ent_id"));
            if (company != null) {
                rows.add(Companies.row(company));
            }
        }
        return Jobs.paged(rows, p);
    }

    /** Params: loginId. The companies followed from a job fair (source 2), latest first. */
    static JsonObject fairCompanies(StandIn s, JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.failList("请先登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject follow : companyFollows(s, loginId, "2")) {
            JsonObject company = Companies.company(s, Rpc.str(follow, "ent_id"));
            if (company != null) {
                data.add(Companies.row(company));
            }
        }
        JsonObject answer = Jobs.ok(data);
        answer.addProperty("total", data.size());
        return answer;
    }

    /** Params: loginId. The positions followed from a job fair (source 2), latest first. */
    static JsonObject fairJobs(StandIn s, JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.failList("请先登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject follow : jobFollows(s, loginId, "2")) {
            JsonObject job = Jobs.position(s, Rpc.str(follow, "job_id"));
            if (job != null) {
                data.add(Jobs.row(s, job));
            }
        }
        JsonObject answer = Jobs.ok(data);
        answer.addProperty("total", data.size());
        answer.add("ortherdata", new JsonArray());
        answer.add("professions", new JsonArray());
        return answer;
    }

    // ---- the follows --------------------------------------------------------------------------

    /** The user's follows of positions, latest first; of one source unless it is null. */
    static List<JsonObject> jobFollows(StandIn s, String loginId, String source) {
        return mine(Jobs.array(s, "jobFollows"), loginId, source);
    }

    /** The user's follows of companies, latest first; of one source unless it is null. */
    static List<JsonObject> companyFollows(StandIn s, String loginId, String source) {
        return mine(Jobs.array(s, "companyFollows"), loginId, source);
    }

    static boolean followsJob(StandIn s, String loginId, String jobId) {
        return Jobs.find(Jobs.array(s, "jobFollows"), "job_id", jobId, loginId) != null;
    }

    static boolean followsCompany(StandIn s, String loginId, String entId) {
        return Jobs.find(Jobs.array(s, "companyFollows"), "ent_id", entId, loginId) != null;
    }

    private static List<JsonObject> mine(JsonArray follows, String loginId, String source) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : follows) {
            JsonObject f = e.getAsJsonObject();
            if (!loginId.isEmpty() && Rpc.str(f, "loginId").equals(loginId)
                    && (source == null || Rpc.str(f, "source").equals(source))) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparing((JsonObject f) -> Rpc.str(f, "time")).reversed());
        return found;
    }

    private static JsonObject record(String loginId, String key, String id, String source) {
        JsonObject f = new JsonObject();
        f.addProperty("loginId", loginId);
        f.addProperty(key, id);
        f.addProperty("source", source.equals("2") ? "2" : "1");
        f.addProperty("time", LocalDateTime.now().format(Jobs.TIME));
        return f;
    }

    private static int count(JsonArray follows, String key, String id) {
        int n = 0;
        for (JsonElement e : follows) {
            if (Rpc.str(e.getAsJsonObject(), key).equals(id)) {
                n++;
            }
        }
        return n;
    }
}

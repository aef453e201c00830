package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies (jobs.json, key "companies", ids by "ent_id") with their positions and ratings
 * ("companyScores"), REST family: parameters as JSON in the form field "(null)", answers in the
 * envelope {code "000000", msg, stamp, data}.
 */
final class Companies {
    /** The company fields a detail answer (CompanyDetailsBean) carries as stored. */
    private static final String[] DETAIL = {"ent_id", "company_name", "company_short_name", "company_logo_url",
            "nature_type", "nature_type_text", "sys_industry_id", "sys_industry_text", "member_type",
            "member_type_text", "address", "homepage", "intro", "memo", "contact_name", "contact_no", "email",
            "ent_code", "contact_img", "licence_url", "accredit_url"};
    /** The fields of a company list row (JobFairDetailsBean, CompanyListBean). */
    private static final String[] ROW = {"ent_id", "company_name", "company_logo_url", "address", "nature_type",
            "nature_type_text", "member_type", "member_type_text", "sys_industry_id", "sys_industry_text"};

    static void register(StandIn s) {
        // enterprise/selDetais (15013): a company, the user's marks, and a page of its positions
        s.route("/enterprise/selDetais", req -> StandIn.json(details(s, req.json())));
        // enterprise/getJobListByFairIdAndEntInfoId: the positions a company brings to a job fair
        s.route("/enterprise/getJobListByFairIdAndEntInfoId", req -> StandIn.json(atFair(s, req.json())));
        // enterprise/addEnterprisescore (15003): rate a company once, answered with the new average
        s.route("/enterprise/addEnterprisescore", req -> StandIn.json(score(s, req.json())));
    }

    // ---- the routes ---------------------------------------------------------------------------

    /**
     * Params: loginId, Ent_user_id, start (page, from 1), limit. data[0] is the company with
     * is_atterntion ("已关注"/"没有关注"), is_num ("1" if the user rated it) with num, the average
     * rating and is_deliver (whether the user applied to any of its positions); jobdata its
     * positions.
     */
    static JsonObject details(StandIn s, JsonObject p) {
        JsonObject company = company(s, Rpc.str(p, "Ent_user_id"));
        if (company == null) {
            return Jobs.fail("企业不存在");
        }
        String loginId = Rpc.str(p, "loginId");
        String entId = Rpc.str(company, "ent_id");
        JsonObject item = new JsonObject();
        for (String key : DETAIL) {
            item.addProperty(key, Rpc.str(company, key));
        }
        item.addProperty("stu_id", loginId);
        item.addProperty("is_atterntion", Collect.followsCompany(s, loginId, entId) ? "已关注" : "没有关注");
        JsonArray scores = Jobs.array(s, "companyScores");
        JsonObject mine = Jobs.find(scores, "ent_id", entId, loginId);
        item.addProperty("is_num", mine == null ? "0" : "1");
        item.addProperty("num", mine == null ? "0" : Rpc.str(mine, "num"));
        item.addProperty("average", Jobs.average(scores, "ent_id", entId));
        List<JsonObject> jobs = Jobs.ofCompany(s, entId);
        boolean delivered = false;
        for (JsonObject job : jobs) {
            delivered |= Jobs.applied(s, loginId, Rpc.str(job, "job_id"));
        }
        item.addProperty("is_deliver", delivered ? "1" : "0");
        JsonArray data = new JsonArray();
        data.add(item);

        int limit = Math.max(1, Jobs.number(Rpc.str(p, "limit"), 20));
        int start = Math.max(1, Jobs.number(Rpc.str(p, "start"), 1));
        int from = Math.min(jobs.size(), (start - 1) * limit);
        JsonArray jobdata = new JsonArray();
        for (JsonObject job : jobs.subList(from, Math.min(jobs.size(), from + limit))) {
            jobdata.add(Jobs.row(s, job));
        }
        JsonObject answer = Jobs.ok(data);
        answer.add("jobdata", jobdata);
        answer.addProperty("total", jobs.size());
        return answer;
    }

    /**
     * Params: entInfoId, fairId. The company's open positions, if it attends the fair (the fair
     * family's "fairs", when present). The screen reads data whatever the code.
     */
    static JsonObject atFair(StandIn s, JsonObject p) {
        JsonObject company = company(s, Rpc.str(p, "entInfoId"));
        if (company == null) {
            return Jobs.failList("企业不存在");
        }
        String entId = Rpc.str(company, "ent_id");
        if (s.data.has("fairs") && s.data.get("fairs").isJsonArray()) {
            JsonObject fair = null;
            for (JsonElement e : s.data.getAsJsonArray("fairs")) {
                if (Rpc.str(e.getAsJsonObject(), "jobFairId").equals(Rpc.str(p, "fairId"))) {
                    fair = e.getAsJsonObject();
                }
            }
            if (fair == null) {
                return Jobs.failList("招聘会不存在");
            }
            JsonElement attending = fair.get("companies");
            if (attending == null || !attending.isJsonArray()
                    || !attending.getAsJsonArray().contains(new JsonPrimitive(entId))) {
                return Jobs.failList("该企业未参加此招聘会");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : Jobs.ofCompany(s, entId)) {
            rows.add(Jobs.row(s, job));
        }
        return Jobs.paged(rows, new JsonObject());
    }

    /** Params: loginId, Ent_user_id, Num (1 to 5). One rating per user; answered with the average. */
    static JsonObject score(StandIn s, JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (Jobs.user(s, loginId) == null) {
            return Jobs.fail("请先登录");
        }
        JsonObject company = company(s, Rpc.str(p, "Ent_user_id"));
        if (company == null) {
            return Jobs.fail("企业不存在");
        }
        int num = Jobs.number(Rpc.str(p, "Num"), 0);
        if (num < 1 || num > 5) {
            return Jobs.fail("评分须为1到5星");
        }
        String entId = Rpc.str(company, "ent_id");
        JsonArray scores = Jobs.array(s, "companyScores");
        if (Jobs.find(scores, "ent_id", entId, loginId) != null) {
            return Jobs.fail("您已评过分");
        }
        JsonObject record = new JsonObject();
        record.addProperty("loginId", loginId);
        record.addProperty("ent_id", entId);
        record.addProperty("num", num);
        scores.add(record);
        JsonObject answer = Jobs.ok(new JsonArray());
        answer.addProperty("msg", "评分成功");
        answer.addProperty("average", Jobs.average(scores, "ent_id", entId));
        return answer;
    }

    // ---- the companies ------------------------------------------------------------------------

    static JsonObject company(StandIn s, String id) {
        for (JsonElement e : Jobs.array(s, "companies")) {
            if (!id.isEmpty() && Rpc.str(e.getAsJsonObject(), "ent_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One company list row (JobFairDetailsBean / CompanyListBean). */
    static JsonObject row(JsonObject company) {
        JsonObject row = new JsonObject();
        for (String key : ROW) {
            row.addProperty(key, Rpc.str(company, key));
        }
        return row;
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The oldest screens' job operations on the legacy RPC address (Rpc.java): a company and its
 * jobs, jobs near a point (for the map and as a paged list), the recommendations for the user's
 * job intentions, and the shop's orders. They read the same companies and positions (jobs.json),
 * users (seed.json) and résumés (resumes.json) as the REST family; the shop's goods and orders
 * are in shop.json ("goods", "shopOrders"). The user is "uid", the loginId. Beside them, the
 * oldest main screen's unread count, over the messages of the REST family (messages.json).
 */
final class RpcJobs {
    /** Rows of a nearby list page (AutoListView's default page). */
    private static final int NEAR_PAGE = 10;
    /** Rows of a recommendation page. */
    private static final int RECOMMEND_PAGE = 4;
    private static final Pattern MONEY = Pattern.compile("\\d+");

    static void register(StandIn s, Map<String, Function<JsonObject, JsonObject>> ops) {
        s.merge("shop.json");
        ops.put("stu_job_ent_init", p -> companyInit(s, p));
        ops.put("stu_job_ent_list", p -> companyJobs(s, p));
        ops.put("stu_job_lbs", p -> nearby(s, p));
        ops.put("stu_job_lbs_list", p -> nearbyList(s, p));
        ops.put("stu_job_recommend_init_android", p -> recommendInit(s, p));
        ops.put("stu_job_recommend", p -> recommend(s, p));
        ops.put("stu_shop_order", p -> order(s, p));
        ops.put("stu_message_unread", p -> unread(s, p));
    }

    /** Params: uid, company_info_id. The company's name, introduction and address. */
    static JsonObject companyInit(StandIn s, JsonObject p) {
        JsonObject company = Companies.company(s, Rpc.str(p, "company_info_id"));
        if (company == null) {
            return Rpc.fail("企业不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("company_info_id", Rpc.str(company, "ent_id"));
        data.addProperty("company_name", Rpc.str(company, "company_name"));
        data.addProperty("intro", Rpc.str(company, "intro"));
        data.addProperty("address", Rpc.str(company, "address"));
        return Rpc.ok(data);
    }

    /**
     * Params: uid, company_info_id. The company's open jobs, newest first: id, title, salary_min
     * and salary_max (from the salary text, "" where open-ended), refresh_time, work_type (its
     * name), industry_name (the company's), city_name.
     */
    static JsonObject companyJobs(StandIn s, JsonObject p) {
        JsonObject company = Companies.company(s, Rpc.str(p, "company_info_id"));
        if (company == null) {
            return Rpc.fail("企业不存在");
        }
        List<JsonObject> jobs = Jobs.ofCompany(s, Rpc.str(company, "ent_id"));
        jobs.sort(Comparator.comparing((JsonObject j) -> Rpc.str(j, "add_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject job : jobs) {
            String text = Rpc.str(job, "salary_text");
            List<String> money = new ArrayList<>();
            for (Matcher m = MONEY.matcher(text); m.find();) {
                money.add(m.group());
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Rpc.str(job, "job_id"));
            row.addProperty("title", Rpc.str(job, "title"));
            row.addProperty("salary_min", money.isEmpty() || text.contains("以下") ? "" : money.get(0));
            row.addProperty("salary_max", money.isEmpty() || text.contains("以上") ? "" : money.get(money.size() - 1));
            row.addProperty("refresh_time", Rpc.str(job, "add_time"));
            row.addProperty("work_type", Rpc.str(job, "work_type_text"));
            row.addProperty("industry_name", Rpc.str(company, "sys_industry_text"));
            row.addProperty("city_name", Rpc.str(job, "city_id_2_text"));
            list.add(row);
        }
        return Rpc.ok(list);
    }

    /**
     * Params: longitude, latitude, range (km), limit. The open jobs within range of the point,
     * nearest first, at most limit: id, title, lat, lng, company_name, distance (km).
     */
    static JsonObject nearby(StandIn s, JsonObject p) {
        List<JsonObject> rows = near(s, p);
        if (rows == null) {
            return Rpc.fail("无法获取当前位置");
        }
        int limit = Math.max(1, Jobs.number(Rpc.str(p, "limit"), 20));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(limit, rows.size()))) {
            list.add(row);
        }
        return Rpc.ok(list);
    }

    /** Params: uid, longitude, latitude, range (km), page (from 1). A page of the same jobs as stu_job_lbs. */
    static JsonObject nearbyList(StandIn s, JsonObject p) {
        List<JsonObject> rows = near(s, p);
        if (rows == null) {
            return Rpc.fail("无法获取当前位置");
        }
        int page = Math.max(1, Jobs.number(Rpc.str(p, "page"), 1));
        int from = Math.min(rows.size(), (page - 1) * NEAR_PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + NEAR_PAGE))) {
            list.add(row);
        }
        return Rpc.ok(list);
    }

    /** The open jobs within range of the point, nearest first; null when the point is not a number. */
    private static List<JsonObject> near(StandIn s, JsonObject p) {
        double lat;
        double lng;
        double range;
        try {
            lat = Double.parseDouble(Rpc.str(p, "latitude"));
            lng = Double.parseDouble(Rpc.str(p, "longitude"));
            range = Double.parseDouble(Rpc.str(p, "range"));
        } catch (NumberFormatException e) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : Jobs.open(s)) {
            double jobLat;
            double jobLng;
            try {
                jobLat = Double.parseDouble(Rpc.str(job, "latitude"));
                jobLng = Double.parseDouble(Rpc.str(job, "longitude"));
            } catch (NumberFormatException e) {
                continue;
            }
            double km = Jobs.km(lat, lng, jobLat, jobLng);
            if (km <= range) {
                JsonObject row = listRow(s, job);
                row.addProperty("lat", jobLat);
                row.addProperty("lng", jobLng);
                row.addProperty("km", km);
                row.addProperty("distance", String.format("%.1f", km));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("km").getAsDouble()));
        for (JsonObject row : rows) {
            row.remove("km");
        }
        return rows;
    }

    /**
     * Params: uid. One recommendation set for each of the user's résumés with a job intention
     * (recommend_id the résumé, recommend_name the intended position), and the first set's summary
     * for the top bar: count (jobs recommended), rate (their share of the open jobs, in percent),
     * tip.
     */
    static JsonObject recommendInit(StandIn s, JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (Jobs.user(s, uid) == null) {
            return Rpc.fail("请先登录");
        }
        JsonArray sets = new JsonArray();
        for (JsonElement e : Jobs.array(s, "resumes")) {
            JsonObject resume = e.getAsJsonObject();
            String rid = Rpc.str(resume, "resumeId");
            if (Rpc.str(resume, "stuUserId").equals(uid) && intention(s, rid) != null) {
                JsonObject set = new JsonObject();
                set.addProperty("recommend_id", rid);
                set.addProperty("recommend_name", positionName(s, intention(s, rid)));
                sets.add(set);
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommend", sets);
        int count = sets.size() == 0 ? 0 : recommended(s, Rpc.str(sets.get(0).getAsJsonObject(), "recommend_id")).size();
        int open = Jobs.open(s).size();
        data.addProperty("count", count);
        data.addProperty("rate", open == 0 ? 0 : count * 100 / open);
        data.addProperty("tip", sets.size() == 0 ? "完善求职意向后为你推荐职位"
                : "根据求职意向「" + Rpc.str(sets.get(0).getAsJsonObject(), "recommend_name") + "」为你推荐");
        return Rpc.ok(data);
    }

    /**
     * Params: uid, recommend_id (a résumé), page (from 1); filters, each optional: work_type (0
     * full-time, 1 part-time, 2 internship: the jobs' own codes less one), keyword (in the title),
     * job_type_id (a job type or its class), city_id_1 (province), city_id_2 (city); orderby (0
     * newest first, 1 best paid first). A page of the jobs in the intention's position family:
     * list, pageCount, total.
     */
    static JsonObject recommend(StandIn s, JsonObject p) {
        String uid = Rpc.str(p, "uid");
        String rid = Rpc.str(p, "recommend_id");
        JsonObject resume = null;
        for (JsonElement e : Jobs.array(s, "resumes")) {
            if (Rpc.str(e.getAsJsonObject(), "resumeId").equals(rid)) {
                resume = e.getAsJsonObject();
            }
        }
        if (resume == null || !Rpc.str(resume, "stuUserId").equals(uid) || intention(s, rid) == null) {
            return Rpc.fail("没有可推荐的职位");
        }
        String workType = Rpc.str(p, "work_type");
        String keyword = Rpc.str(p, "keyword");
        String jobType = Rpc.str(p, "job_type_id");
        String province = Rpc.str(p, "city_id_1");
        String city = Rpc.str(p, "city_id_2");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : recommended(s, rid)) {
            String type = Rpc.str(job, "job_type_id");
            if ((!workType.isEmpty() && !String.valueOf(Jobs.number(workType, -2) + 1).equals(Rpc.str(job, "work_type")))
                    || (!keyword.isEmpty() && !Rpc.str(job, "title").contains(keyword))
                    || (!jobType.isEmpty() && !jobType.equals(type)
                            && !jobType.equals(String.valueOf(Jobs.number(type, 0) / 100)))
                    || (!province.isEmpty() && !province.equals(Rpc.str(job, "city_id_1")))
                    || (!city.isEmpty() && !city.equals(Rpc.str(job, "city_id_2")))) {
                continue;
            }
            found.add(job);
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject j) -> Rpc.str(j, "add_time")).reversed();
        found.sort("1".equals(Rpc.str(p, "orderby"))
                ? Comparator.comparingInt((JsonObject j) -> -Jobs.number(Rpc.str(j, "salary"), 0)).thenComparing(newest)
                : newest);
        int page = Math.max(1, Jobs.number(Rpc.str(p, "page"), 1));
        int from = Math.min(found.size(), (page - 1) * RECOMMEND_PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject job : found.subList(from, Math.min(found.size(), from + RECOMMEND_PAGE))) {
            list.add(listRow(s, job));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageCount", (found.size() + RECOMMEND_PAGE - 1) / RECOMMEND_PAGE);
        data.addProperty("total", found.size());
        return Rpc.ok(data);
    }

    /** The open jobs in the same position family (the first level of sys_position) as the résumé's intention. */
    private static List<JsonObject> recommended(StandIn s, String rid) {
        String family = intention(s, rid).substring(0, 1);
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : Jobs.open(s)) {
            if (Rpc.str(job, "sys_position_id").startsWith(family)) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    /** The position id of a résumé's job intention, or null when it has none. */
    private static String intention(StandIn s, String rid) {
        JsonObject all = s.data.has("resumeIntentions") ? s.data.getAsJsonObject("resumeIntentions") : null;
        JsonObject wish = all == null ? null : all.getAsJsonObject(rid);
        String position = wish == null ? "" : Rpc.str(wish, "job_id");
        return position.isEmpty() ? null : position;
    }

    private static String positionName(StandIn s, String id) {
        JsonElement name = s.data.getAsJsonObject("resumeDicts").getAsJsonObject("positions").get(id);
        return name == null ? "" : name.getAsString();
    }

    /** A job row of the lists: id, title, company_name, salary, city_name, work_type, refresh_time. */
    private static JsonObject listRow(StandIn s, JsonObject job) {
        JsonObject company = Companies.company(s, Rpc.str(job, "company_info_id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", Rpc.str(job, "job_id"));
        row.addProperty("title", Rpc.str(job, "title"));
        row.addProperty("company_name", company == null ? "" : Rpc.str(company, "company_name"));
        row.addProperty("salary", Rpc.str(job, "salary_text"));
        row.addProperty("city_name", Rpc.str(job, "city_id_2_text"));
        row.addProperty("work_type", Rpc.str(job, "work_type_text"));
        row.addProperty("refresh_time", Rpc.str(job, "add_time"));
        return row;
    }

    /**
     * Params: uid, id (goods), count, name, tel, zip_code, city_id_1..3, address. The order is
     * stored with its total (price times count) and the goods' stock goes down; a count below one
     * or above the stock, or a receiver without name, phone or address, is refused.
     */
    static JsonObject order(StandIn s, JsonObject p) {
        String uid = Rpc.str(p, "uid");
        if (Jobs.user(s, uid) == null) {
            return Rpc.fail("请先登录");
        }
        JsonObject goods = null;
        for (JsonElement e : Jobs.array(s, "goods")) {
            if (Rpc.str(e.getAsJsonObject(), "id").equals(Rpc.str(p, "id"))) {
                goods = e.getAsJsonObject();
            }
        }
        if (goods == null) {
            return Rpc.fail("商品不存在");
        }
        int count = Jobs.number(Rpc.str(p, "count"), 0);
        if (count < 1) {
            return Rpc.fail("购买数量不能小于1");
        }
        if (count > goods.get("stock").getAsInt()) {
            return Rpc.fail("库存不足");
        }
        if (Rpc.str(p, "name").trim().isEmpty() || Rpc.str(p, "tel").trim().isEmpty()
                || Rpc.str(p, "address").trim().isEmpty()) {
            return Rpc.fail("请填写收货信息");
        }
        JsonArray orders = Jobs.array(s, "shopOrders");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(orders.size() + 1));
        order.addProperty("uid", uid);
        order.addProperty("goods_id", Rpc.str(goods, "id"));
        order.addProperty("count", count);
        order.addProperty("total", Jobs.number(Rpc.str(goods, "price"), 0) * count);
        for (String key : new String[]{"name", "tel", "zip_code", "city_id_1", "city_id_2", "city_id_3", "address"}) {
            order.addProperty(key, Rpc.str(p, key));
        }
        order.addProperty("time", LocalDateTime.now().format(Jobs.TIME));
        orders.add(order);
        goods.addProperty("stock", goods.get("stock").getAsInt() - count);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", Rpc.str(order, "order_id"));
        data.addProperty("total", order.get("total").getAsInt());
        return Rpc.ok(data);
    }

    /**
     * Params: uid, rid. How many messages the user has not opened (an empty seeTime in its
     * receipt) and how many chat replies to the user are unread (status "0").
     */
    static JsonObject unread(StandIn s, JsonObject p) {
        JsonObject user = Jobs.user(s, Rpc.str(p, "uid"));
        if (user == null) {
            return Rpc.fail("请先登录");
        }
        String me = Rpc.str(user, "loginname");
        int count = 0;
        for (JsonElement e : Jobs.array(s, "messages")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("receivers")) {
                if (me.equals(Rpc.str(r.getAsJsonObject(), "loginName"))
                        && Rpc.str(r.getAsJsonObject(), "seeTime").isEmpty()) {
                    count++;
                }
            }
        }
        for (JsonElement e : Jobs.array(s, "imMessages")) {
            JsonObject im = e.getAsJsonObject();
            if (me.equals(Rpc.str(im, "receiveLoginName")) && "0".equals(Rpc.str(im, "status"))) {
                count++;
            }
        }
        return Rpc.ok(new JsonPrimitive(count));
    }
}

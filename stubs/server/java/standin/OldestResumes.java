package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.function.Function;

/**
 * The oldest screens' résumé operations (com.syreno.activity: PreviewMyInfo, EduExperience,
 * ModifyEduExperience, CertificateList, CertificateEdit) on the legacy RPC address. They work on
 * the same résumés as the REST family (Resumes: resumeBaseInfo, resumeEducations,
 * resumeIntentions, resumeInternships, resumePrizes, resumeCerts, and the chosen labels), so what
 * one generation changes the other reads. The oldest screens name months ("yyyy-MM"); the stored
 * dates keep the REST family's "yyyy-MM-dd", the first of the month.
 */
final class OldestResumes {
    private final StandIn s;

    private OldestResumes(StandIn s) {
        this.s = s;
    }

    static void register(StandIn s, Map<String, Function<JsonObject, JsonObject>> ops) {
        OldestResumes r = new OldestResumes(s);
        ops.put("stu_resume_user_info_view", r::userInfo);
        ops.put("stu_resume_job_objective_view", r::objective);
        ops.put("stu_resume_degree_list", r::degreeList);
        ops.put("stu_resume_degree_view", r::degreeView);
        ops.put("stu_resume_degree_edit", r::degreeEdit);
        ops.put("stu_resume_degree_del", r::degreeDelete);
        // work experience: the résumés hold none besides internships, so the list is empty
        ops.put("stu_resume_position_view", p -> r.resume(p) == null ? Rpc.fail("简历不存在") : Rpc.ok(new JsonArray()));
        ops.put("stu_resume_internships_list", r::internships);
        ops.put("stu_resume_interest_view", r::interests);
        // a self-appraisal is no part of the stored résumés: always empty
        ops.put("stu_resume_self_appraisal_view", p -> r.resume(p) == null ? Rpc.fail("简历不存在") : Rpc.ok(new JsonPrimitive("")));
        ops.put("stu_resume_reward_view", r::rewards);
        ops.put("stu_resume_certify_list", r::certList);
        ops.put("stu_resume_certify_view", r::certView);
        ops.put("stu_resume_certify_edit", r::certEdit);
        ops.put("stu_resume_certify_del", r::certDelete);
    }

    /** user_info_view (uid): the student's base info {name, sex "男"/"女", birthday, age, email, phone}. */
    private JsonObject userInfo(JsonObject p) {
        JsonObject base = s.data.getAsJsonObject("resumeBaseInfo").getAsJsonObject(Rpc.str(p, "uid"));
        if (base == null) {
            return Rpc.fail("请先填写个人信息");
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", Rpc.str(base, "real_name"));
        String sex = Rpc.str(base, "sex");
        info.addProperty("sex", sex.equals("0") ? "男" : sex.equals("1") ? "女" : "");
        String birthday = Rpc.str(base, "birthday");
        info.addProperty("birthday", birthday);
        try {
            info.addProperty("age", String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()));
        } catch (DateTimeParseException e) {
            info.addProperty("age", "");
        }
        info.addProperty("email", Rpc.str(base, "email"));
        info.addProperty("phone", Rpc.str(base, "phone"));
        return Rpc.ok(info);
    }

    /** job_objective_view (rid): {job_name, city_name, salary_name}, or a failure when there is none. */
    private JsonObject objective(JsonObject p) {
        JsonObject wish = s.data.getAsJsonObject("resumeIntentions").getAsJsonObject(Rpc.str(p, "rid"));
        if (wish == null) {
            return Rpc.fail("未填写求职意向");
        }
        JsonObject item = new JsonObject();
        item.addProperty("job_name", name("positions", Rpc.str(wish, "job_id")));
        String city = Rpc.str(wish, "city_id_2");
        item.addProperty("city_name", city.equals("0") ? "不限" : name("cities", city));
        item.addProperty("salary_name", name("salaries", Rpc.str(wish, "salary")));
        return Rpc.ok(item);
    }

    /** degree_list (rid): the résumé's educations as degree_view gives each. */
    private JsonObject degreeList(JsonObject p) {
        if (resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumeEducations")) {
            if (Rpc.str(e.getAsJsonObject(), "resume_id").equals(Rpc.str(p, "rid"))) {
                list.add(degree(e.getAsJsonObject()));
            }
        }
        return Rpc.ok(list);
    }

    /** degree_view (id). */
    private JsonObject degreeView(JsonObject p) {
        JsonObject edu = first("resumeEducations", "edu_id", Rpc.str(p, "id"));
        return edu == null ? Rpc.fail("教育经历不存在") : Rpc.ok(degree(edu));
    }

    private JsonObject degree(JsonObject edu) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Rpc.str(edu, "edu_id"));
        item.addProperty("start_time", month(Rpc.str(edu, "start_time")));
        item.addProperty("end_time", month(Rpc.str(edu, "end_time")));
        item.addProperty("school_id", Rpc.str(edu, "school_id"));
        item.addProperty("school_name", name("schools", Rpc.str(edu, "school_id")));
        item.addProperty("major_id", Rpc.str(edu, "major_id"));
        item.addProperty("major_name", name("majors", Rpc.str(edu, "major_id")));
        item.addProperty("degree_id", Rpc.str(edu, "education_id"));
        item.addProperty("degree_name", name("degrees", Rpc.str(edu, "education_id")));
        item.addProperty("college", Rpc.str(edu, "college"));
        return item;
    }

    /**
     * degree_edit (id, start_year, start_month, end_year, end_month, school_id, college, major_id,
     * certificate_type): changes the education; without an id it adds one to the résumé rid.
     */
    private JsonObject degreeEdit(JsonObject p) {
        String id = Rpc.str(p, "id");
        JsonObject edu = first("resumeEducations", "edu_id", id);
        if (edu == null && !id.isEmpty() && !id.equals("null")) {
            return Rpc.fail("教育经历不存在");
        }
        if (edu == null && resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        String school = Rpc.str(p, "school_id");
        String major = Rpc.str(p, "major_id");
        String degree = Rpc.str(p, "certificate_type");
        String college = Rpc.str(p, "college").trim();
        if (name("schools", school).isEmpty() || name("majors", major).isEmpty() || name("degrees", degree).isEmpty()) {
            return Rpc.fail("请选择学校、专业和学历");
        }
        if (college.isEmpty()) {
            return Rpc.fail("院系不能为空");
        }
        String start = date(Rpc.str(p, "start_year"), Rpc.str(p, "start_month"));
        String end = Rpc.str(p, "end_year").isEmpty() || Rpc.str(p, "end_year").equals("null") ? ""
                : date(Rpc.str(p, "end_year"), Rpc.str(p, "end_month"));
        if (start == null || end == null || (!end.isEmpty() && !LocalDate.parse(end).isAfter(LocalDate.parse(start)))) {
            return Rpc.fail("结束时间应在开始时间之后");
        }
        if (edu == null) {
            edu = new JsonObject();
            edu.addProperty("edu_id", String.valueOf(nextId("resumeEducations", "edu_id", 600)));
            edu.addProperty("resume_id", Rpc.str(p, "rid"));
            edu.addProperty("recommended", "");
            array("resumeEducations").add(edu);
        }
        edu.addProperty("school_id", school);
        edu.addProperty("major_id", major);
        edu.addProperty("education_id", degree);
        edu.addProperty("start_time", start);
        edu.addProperty("end_time", end);
        edu.addProperty("college", college);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Rpc.str(edu, "edu_id"));
        return Rpc.ok(answer);
    }

    /** degree_del (id, rid): the education must belong to the résumé. */
    private JsonObject degreeDelete(JsonObject p) {
        return remove("resumeEducations", "edu_id", "resume_id", p, "教育经历不存在");
    }

    /** internships_list (rid): [{id, company, position, start_time, end_time, description}]. */
    private JsonObject internships(JsonObject p) {
        if (resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumeInternships")) {
            JsonObject intern = e.getAsJsonObject();
            if (Rpc.str(intern, "resume_id").equals(Rpc.str(p, "rid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Rpc.str(intern, "experience_id"));
                item.addProperty("company", Rpc.str(intern, "company"));
                item.addProperty("position", Rpc.str(intern, "position"));
                item.addProperty("start_time", month(Rpc.str(intern, "start_time")));
                item.addProperty("end_time", month(Rpc.str(intern, "end_time")));
                item.addProperty("description", Rpc.str(intern, "job_description"));
                list.add(item);
            }
        }
        return Rpc.ok(list);
    }

    /** interest_view (rid): the names of the résumé's chosen interest labels, joined by "、". */
    private JsonObject interests(JsonObject p) {
        if (resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        StringBuilder names = new StringBuilder();
        JsonElement chosen = s.data.has("resumeLabels") ? s.data.getAsJsonObject("resumeLabels").get(Rpc.str(p, "rid")) : null;
        if (chosen != null) {
            for (JsonElement e : s.data.getAsJsonArray("labels")) {
                JsonObject label = e.getAsJsonObject();
                if (label.get("label_type").getAsInt() == 2 && chosen.getAsJsonArray().contains(label.get("id"))) {
                    names.append(names.length() == 0 ? "" : "、").append(Rpc.str(label, "label_name"));
                }
            }
        }
        return Rpc.ok(new JsonPrimitive(names.toString()));
    }

    /** reward_view (rid): the résumé's prizes [{id, title}]. */
    private JsonObject rewards(JsonObject p) {
        if (resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumePrizes")) {
            JsonObject prize = e.getAsJsonObject();
            if (Rpc.str(prize, "resumeId").equals(Rpc.str(p, "rid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Rpc.str(prize, "id"));
                item.addProperty("title", Rpc.str(prize, "getPrize"));
                list.add(item);
            }
        }
        return Rpc.ok(list);
    }

    /** certify_list (rid): [{id, certify_title, certify_url}]. */
    private JsonObject certList(JsonObject p) {
        if (resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumeCerts")) {
            if (Rpc.str(e.getAsJsonObject(), "resumeId").equals(Rpc.str(p, "rid"))) {
                list.add(cert(e.getAsJsonObject()));
            }
        }
        return Rpc.ok(list);
    }

    /** certify_view (id). */
    private JsonObject certView(JsonObject p) {
        JsonObject cert = first("resumeCerts", "id", Rpc.str(p, "id"));
        return cert == null ? Rpc.fail("证书不存在") : Rpc.ok(cert(cert));
    }

    private static JsonObject cert(JsonObject cert) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Rpc.str(cert, "id"));
        item.addProperty("certify_title", Rpc.str(cert, "certDesc"));
        item.addProperty("certify_url", Rpc.str(cert, "certSrc"));
        return item;
    }

    /**
     * certify_edit (id, certify_title, certify_url): renames the certificate and sets its
     * picture's address; without an id it adds one to the résumé rid.
     */
    private JsonObject certEdit(JsonObject p) {
        String id = Rpc.str(p, "id");
        JsonObject cert = first("resumeCerts", "id", id);
        if (cert == null && !id.isEmpty() && !id.equals("null")) {
            return Rpc.fail("证书不存在");
        }
        if (cert == null && resume(p) == null) {
            return Rpc.fail("简历不存在");
        }
        String title = Rpc.str(p, "certify_title").trim();
        if (title.isEmpty()) {
            return Rpc.fail("证书名称不能为空");
        }
        String url = Rpc.str(p, "certify_url").equals("null") ? "" : Rpc.str(p, "certify_url");
        if (cert == null) {
            cert = new JsonObject();
            cert.addProperty("id", nextId("resumeCerts", "id", 950));
            cert.add("resumeId", resume(p).get("resumeId"));
            cert.addProperty("status", 1);
            array("resumeCerts").add(cert);
        }
        cert.addProperty("certDesc", title);
        cert.addProperty("certSrc", url);
        cert.addProperty("absolutPath", url);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Rpc.str(cert, "id"));
        return Rpc.ok(answer);
    }

    /** certify_del (id, rid): the certificate must belong to the résumé. */
    private JsonObject certDelete(JsonObject p) {
        return remove("resumeCerts", "id", "resumeId", p, "证书不存在");
    }

    // ---- helpers ------------------------------------------------------------------------------

    private JsonObject remove(String list, String idKey, String ridKey, JsonObject p, String missing) {
        JsonObject part = first(list, idKey, Rpc.str(p, "id"));
        if (part == null || !Rpc.str(part, ridKey).equals(Rpc.str(p, "rid"))) {
            return Rpc.fail(missing);
        }
        array(list).remove(part);
        return Rpc.ok(new JsonPrimitive(""));
    }

    /** The résumé that the parameter rid names, or null. */
    private JsonObject resume(JsonObject p) {
        return first("resumes", "resumeId", Rpc.str(p, "rid"));
    }

    private JsonArray array(String key) {
        return s.data.getAsJsonArray(key);
    }

    private JsonObject first(String list, String key, String value) {
        for (JsonElement e : array(list)) {
            if (Rpc.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int nextId(String list, String key, int floor) {
        int id = floor;
        for (JsonElement e : array(list)) {
            id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        }
        return id + 1;
    }

    private String name(String dict, String id) {
        JsonElement name = s.data.getAsJsonObject("resumeDicts").getAsJsonObject(dict).get(id);
        return name == null ? "" : name.getAsString();
    }

    /** "2014-09-01" as "2014-09"; "" stays "". */
    private static String month(String date) {
        return date.length() >= 7 ? date.substring(0, 7) : date;
    }

    /** A year and a month as the first of that month ("yyyy-MM-dd"); null when they are no date. */
    private static String date(String year, String month) {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), 1).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

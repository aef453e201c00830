package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * The student's résumés and their parts (REST family: parameters as JSON in the form field
 * "(null)"). Seed keys, from resumes.json:
 * <ul>
 * <li>resumes: {resumeId, otherId, stuUserId, resumeName, isdefult, status, addTime, upTime}</li>
 * <li>resumeBaseInfo: stu_info_id to {real_name, sex (0 man, 1 woman), birthday, email, phone,
 * is_current}; the base info belongs to the student and shows on each of their résumés</li>
 * <li>resumeEducations: {edu_id, resume_id, school_id, major_id, education_id, start_time,
 * end_time, recommended}</li>
 * <li>resumeIntentions: resume id to {job_intension_id, job_id, city_id_2 ("0" any city),
 * salary}</li>
 * <li>resumeInternships: {experience_id, resume_id, company, position, start_time, end_time,
 * job_description}</li>
 * <li>resumePrizes: {id, resumeId, getPrize, status}; resumeCerts: {id, resumeId, certDesc,
 * certSrc, absolutPath, status}</li>
 * <li>resumeDicts: the degrees of the education screen; the names behind the ids that the edit
 * screens pick from the app's asset database (schools, majors, positions, cities, salaries) are
 * read from the same data, datas.sql</li>
 * </ul>
 * Every answer carries code "000000" on success (the callers test the string, or getInt == 0), or
 * code "1" with the reason in msg. A résumé is complete ("complete" "1") when its student's base
 * info, an education and a job intention are filled in; only complete ones can be sent to a job.
 */
final class Resumes {
    /** ResumeFragment shows the add entry only below this many résumés. */
    private static final int MAX_RESUMES = 5;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final StandIn s;
    /** The last résumé id given out, so that a deleted résumé's id is never given again. */
    private int lastResumeId = 400;
    private int lastOtherId = 500;

    private Resumes(StandIn s) {
        this.s = s;
    }

    static void register(StandIn s) {
        s.merge("resumes.json");
        loadDicts(s);
        Resumes r = new Resumes(s);
        // the résumé list (ResumeFragment, PositionDetailsActivity)
        r.route("/job/getResumeList", r::list);
        r.route("/job/addResume", r::add);
        r.route("/job/updateRemuseTitleByOtherId", r::rename);
        r.route("/job/deleteRemuse", r::delete);
        r.route("/job/getFullRemuseList", r::fullList);
        // base info (MyResumeActivity, EditBaseInfoActivity)
        r.route("/info/loadBasicInfo", r::baseInfo);
        r.route("/info/basicInfoEdit", r::baseInfoEdit);
        // education (EditEduInfoActivity)
        r.route("/education/loadEducationUndergo", r::eduList);
        r.route("/education/addEducationUndergo", p -> r.eduSave(p, false));
        r.route("/education/alterEducationUndergo", p -> r.eduSave(p, true));
        r.route("/education/delEducationUndergo", r::eduDelete);
        // job intention (EditIntentionInfoActivity)
        r.route("/qzz/job/loadJobIntension", r::intention);
        r.route("/qzz/job/addOrAlterJob", r::intentionSave);
        // internships (EditIntershipInfoActivity)
        r.route("/practice/loadPracticeUndergo", r::internList);
        r.route("/practice/addPracticeUndergo", p -> r.internSave(p, false));
        r.route("/practice/alterPracticeUndergo", p -> r.internSave(p, true));
        r.route("/practice/delPracticeUndergo", r::internDelete);
        // certificates and prizes (EditSkillInfoActivity, EditPrizeInfoActivity)
        r.route("/job/getCertList", p -> r.partsOf("resumeCerts", p));
        r.route("/job/insertCert", r::certSave);
        r.route("/resume/getPrizeList", p -> r.partsOf("resumePrizes", p));
        r.route("/resume/insertPrize", r::prizeSave);
    }

    private void route(String path, Function<JsonObject, JsonObject> op) {
        s.route(path, req -> StandIn.json(op.apply(req.json())));
    }

    // ---- the résumé list ----------------------------------------------------------------------

    /** getResumeList (loginId): the student's résumés as ResumeBean, oldest first. */
    private JsonObject list(JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (!isStudent(loginId)) {
            return fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumes")) {
            JsonObject resume = e.getAsJsonObject();
            if (resume.get("stuUserId").getAsString().equals(loginId)) {
                list.add(view(resume));
            }
        }
        return ok(list);
    }

    /** addResume (loginId, resumeTitle): a new empty résumé, the default if it is the first. */
    private JsonObject add(JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        String title = Rpc.str(p, "resumeTitle").trim();
        if (!isStudent(loginId)) {
            return fail("用户不存在");
        }
        if (title.isEmpty()) {
            return fail("请填写简历名称");
        }
        int count = 0;
        int resumeId = lastResumeId;
        int otherId = lastOtherId;
        for (JsonElement e : array("resumes")) {
            JsonObject resume = e.getAsJsonObject();
            count += resume.get("stuUserId").getAsString().equals(loginId) ? 1 : 0;
            resumeId = Math.max(resumeId, resume.get("resumeId").getAsInt());
            otherId = Math.max(otherId, resume.get("otherId").getAsInt());
        }
        if (count >= MAX_RESUMES) {
            return fail("最多只能添加" + MAX_RESUMES + "份简历");
        }
        lastResumeId = resumeId + 1;
        lastOtherId = otherId + 1;
        JsonObject resume = new JsonObject();
        resume.addProperty("resumeId", lastResumeId);
        resume.addProperty("otherId", lastOtherId);
        resume.addProperty("stuUserId", loginId);
        resume.addProperty("resumeName", title);
        resume.addProperty("isdefult", count == 0 ? "1" : "0");
        resume.addProperty("status", "1");
        resume.addProperty("addTime", LocalDateTime.now().format(STAMP));
        resume.addProperty("upTime", "");
        array("resumes").add(resume);
        return ok(view(resume));
    }

    /** updateRemuseTitleByOtherId (otherId, resumeName): renames the résumé. */
    private JsonObject rename(JsonObject p) {
        JsonObject resume = null;
        for (JsonElement e : array("resumes")) {
            if (e.getAsJsonObject().get("otherId").getAsString().equals(Rpc.str(p, "otherId"))) {
                resume = e.getAsJsonObject();
            }
        }
        if (resume == null) {
            return fail("简历不存在");
        }
        String name = Rpc.str(p, "resumeName").trim();
        if (name.isEmpty()) {
            return fail("请填写简历名称");
        }
        resume.addProperty("resumeName", name);
        touch(resume);
        return ok(view(resume));
    }

    /**
     * deleteRemuse (resumeId, otherId, which must belong together): removes the résumé with its
     * parts. When it was the default, the student's oldest remaining one becomes the default.
     */
    private JsonObject delete(JsonObject p) {
        String rid = Rpc.str(p, "resumeId");
        JsonObject resume = resume(rid);
        if (resume == null || !resume.get("otherId").getAsString().equals(Rpc.str(p, "otherId"))) {
            return fail("简历不存在");
        }
        array("resumes").remove(resume);
        if (resume.get("isdefult").getAsString().equals("1")) {
            for (JsonElement e : array("resumes")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("stuUserId").equals(resume.get("stuUserId"))) {
                    other.addProperty("isdefult", "1");
                    break;
                }
            }
        }
        removeAll(array("resumeEducations"), "resume_id", rid);
        removeAll(array("resumeInternships"), "resume_id", rid);
        removeAll(array("resumePrizes"), "resumeId", rid);
        removeAll(array("resumeCerts"), "resumeId", rid);
        s.data.getAsJsonObject("resumeIntentions").remove(rid);
        if (s.data.has("resumeLabels") && s.data.get("resumeLabels").isJsonObject()) {
            s.data.getAsJsonObject("resumeLabels").remove(rid); // its chosen labels go with it
        }
        return ok(new JsonArray());
    }

    /**
     * getFullRemuseList (loginId): the résumés that can be sent to a job, the complete ones, each
     * as {resume, resumeOther}; resumeOther is the ResumeBean the screen lists.
     */
    private JsonObject fullList(JsonObject p) {
        String loginId = Rpc.str(p, "loginId");
        if (!isStudent(loginId)) {
            return fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("resumes")) {
            JsonObject resume = e.getAsJsonObject();
            if (!resume.get("stuUserId").getAsString().equals(loginId) || !complete(resume)) {
                continue;
            }
            JsonObject full = new JsonObject();
            full.add("resumeId", resume.get("resumeId"));
            full.add("stuUserId", resume.get("stuUserId"));
            full.add("status", resume.get("status"));
            JsonObject item = new JsonObject();
            item.add("resume", full);
            item.add("resumeOther", view(resume));
            list.add(item);
        }
        return ok(list);
    }

    /** ResumeBean: the stored record with its completeness. */
    private JsonObject view(JsonObject resume) {
        JsonObject item = resume.deepCopy();
        item.addProperty("id", resume.get("otherId").getAsString());
        item.addProperty("complete", complete(resume) ? "1" : "0");
        return item;
    }

    private boolean complete(JsonObject resume) {
        String rid = resume.get("resumeId").getAsString();
        JsonObject base = baseInfos().getAsJsonObject(resume.get("stuUserId").getAsString());
        return base != null && !Rpc.str(base, "real_name").isEmpty()
                && !find(array("resumeEducations"), "resume_id", rid).isEmpty()
                && s.data.getAsJsonObject("resumeIntentions").has(rid);
    }

    // ---- base info ----------------------------------------------------------------------------

    /**
     * loadBasicInfo (stu_info_id): BaseInfoRoot with the one base info record, every field empty
     * while the student has not filled it in.
     */
    private JsonObject baseInfo(JsonObject p) {
        String id = Rpc.str(p, "stu_info_id");
        if (!isStudent(id)) {
            return fail("学生不存在");
        }
        JsonObject base = baseInfos().getAsJsonObject(id);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"real_name", "sex", "birthday", "email", "phone", "is_current"}) {
            item.addProperty(key, base == null ? "" : Rpc.str(base, key));
        }
        item.addProperty("sex_text", sexText(item.get("sex").getAsString()));
        item.addProperty("is_current_text", currentText(item.get("is_current").getAsString()));
        JsonArray list = new JsonArray();
        list.add(item);
        return ok(list);
    }

    /** basicInfoEdit (stu_info_id, real_name, sex, birthday, email, phone, is_current). */
    private JsonObject baseInfoEdit(JsonObject p) {
        String id = Rpc.str(p, "stu_info_id");
        if (!isStudent(id)) {
            return fail("学生不存在");
        }
        String name = Rpc.str(p, "real_name").trim();
        String sex = Rpc.str(p, "sex");
        String current = Rpc.str(p, "is_current");
        String birthday = Rpc.str(p, "birthday");
        if (name.isEmpty() || Rpc.str(p, "phone").isEmpty() || Rpc.str(p, "email").isEmpty()) {
            return fail("请填写完整的基本信息");
        }
        if (sexText(sex).isEmpty() || currentText(current).isEmpty()) {
            return fail("请选择性别和是否应届");
        }
        if (!birthday.isEmpty() && !isDate(birthday)) {
            return fail("出生日期格式不正确");
        }
        JsonObject base = baseInfos().getAsJsonObject(id);
        if (base == null) {
            base = new JsonObject();
            baseInfos().add(id, base);
        }
        base.addProperty("real_name", name);
        base.addProperty("sex", sex);
        if (!birthday.isEmpty() || !base.has("birthday")) {
            base.addProperty("birthday", birthday);
        }
        base.addProperty("email", Rpc.str(p, "email"));
        base.addProperty("phone", Rpc.str(p, "phone"));
        base.addProperty("is_current", current);
        return ok(new JsonArray());
    }

    private static String sexText(String sex) {
        return sex.equals("0") ? "男" : sex.equals("1") ? "女" : "";
    }

    private static String currentText(String current) {
        return current.equals("1") ? "是" : current.equals("0") ? "否" : "";
    }

    // ---- education ----------------------------------------------------------------------------

    /** loadEducationUndergo (resume_id): EduListBean, each with the names of its ids. */
    private JsonObject eduList(JsonObject p) {
        String rid = Rpc.str(p, "resume_id");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject edu : find(array("resumeEducations"), "resume_id", rid)) {
            JsonObject item = edu.deepCopy();
            item.addProperty("rid", rid);
            item.addProperty("school_text", name("schools", Rpc.str(edu, "school_id")));
            item.addProperty("major_text", name("majors", Rpc.str(edu, "major_id")));
            item.addProperty("education_text", name("degrees", Rpc.str(edu, "education_id")));
            list.add(item);
        }
        return ok(list);
    }

    /**
     * addEducationUndergo (resume_id, Schoolid, Major_id, Begintime, Endtime, education,
     * recommended) and alterEducationUndergo (Edu_id and the same fields, without resume_id).
     * An empty Endtime means up to now.
     */
    private JsonObject eduSave(JsonObject p, boolean alter) {
        JsonObject edu;
        if (alter) {
            edu = first(array("resumeEducations"), "edu_id", Rpc.str(p, "Edu_id"));
            if (edu == null) {
                return fail("教育经历不存在");
            }
        } else {
            if (resume(Rpc.str(p, "resume_id")) == null) {
                return fail("简历不存在");
            }
            edu = new JsonObject();
        }
        String school = Rpc.str(p, "Schoolid");
        String major = Rpc.str(p, "Major_id");
        String degree = Rpc.str(p, "education");
        if (name("schools", school).isEmpty()) {
            return fail("学校不存在");
        }
        if (name("majors", major).isEmpty()) {
            return fail("专业不存在");
        }
        if (name("degrees", degree).isEmpty()) {
            return fail("请选择学历");
        }
        String error = checkPeriod(Rpc.str(p, "Begintime"), Rpc.str(p, "Endtime"));
        if (error != null) {
            return fail(error);
        }
        if (!alter) {
            edu.addProperty("edu_id", String.valueOf(nextId(array("resumeEducations"), "edu_id", 600)));
            edu.addProperty("resume_id", Rpc.str(p, "resume_id"));
            array("resumeEducations").add(edu);
        }
        edu.addProperty("school_id", school);
        edu.addProperty("major_id", major);
        edu.addProperty("education_id", degree);
        edu.addProperty("start_time", Rpc.str(p, "Begintime"));
        edu.addProperty("end_time", Rpc.str(p, "Endtime"));
        edu.addProperty("recommended", Rpc.str(p, "recommended"));
        touch(resume(edu.get("resume_id").getAsString()));
        return ok(new JsonArray());
    }

    /** delEducationUndergo (Edu_id). */
    private JsonObject eduDelete(JsonObject p) {
        JsonObject edu = first(array("resumeEducations"), "edu_id", Rpc.str(p, "Edu_id"));
        if (edu == null) {
            return fail("教育经历不存在");
        }
        array("resumeEducations").remove(edu);
        touch(resume(edu.get("resume_id").getAsString()));
        return ok(new JsonArray());
    }

    // ---- job intention ------------------------------------------------------------------------

    /** loadJobIntension (resume_id): BaseInfoRoot holding the intention, or no entry at all. */
    private JsonObject intention(JsonObject p) {
        String rid = Rpc.str(p, "resume_id");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject wish = s.data.getAsJsonObject("resumeIntentions").getAsJsonObject(rid);
        if (wish != null) {
            JsonObject item = wish.deepCopy();
            item.addProperty("job_text", name("positions", Rpc.str(wish, "job_id")));
            String city = Rpc.str(wish, "city_id_2");
            item.addProperty("city_id_2_text", city.equals("0") ? "不限" : name("cities", city));
            item.addProperty("salary_text", name("salaries", Rpc.str(wish, "salary")));
            list.add(item);
        }
        return ok(list);
    }

    /** addOrAlterJob (resume_id, Job_id, city_id_2, salary, type: 0 add, 1 alter). */
    private JsonObject intentionSave(JsonObject p) {
        String rid = Rpc.str(p, "resume_id");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonObject all = s.data.getAsJsonObject("resumeIntentions");
        String type = Rpc.str(p, "type");
        if (type.equals("0") && all.has(rid)) {
            return fail("求职意向已存在");
        }
        if (type.equals("1") && !all.has(rid)) {
            return fail("求职意向不存在");
        }
        if (!type.equals("0") && !type.equals("1")) {
            return fail("操作类型不正确");
        }
        String job = Rpc.str(p, "Job_id");
        String city = Rpc.str(p, "city_id_2");
        String salary = Rpc.str(p, "salary");
        if (name("positions", job).isEmpty()) {
            return fail("职位不存在");
        }
        if (!city.equals("0") && name("cities", city).isEmpty()) {
            return fail("城市不存在");
        }
        if (name("salaries", salary).isEmpty()) {
            return fail("请选择期望薪资");
        }
        JsonObject wish = all.getAsJsonObject(rid);
        if (wish == null) {
            int id = 700;
            for (String key : all.keySet()) {
                id = Math.max(id, all.getAsJsonObject(key).get("job_intension_id").getAsInt());
            }
            wish = new JsonObject();
            wish.addProperty("job_intension_id", String.valueOf(id + 1));
            all.add(rid, wish);
        }
        wish.addProperty("job_id", job);
        wish.addProperty("city_id_2", city);
        wish.addProperty("salary", salary);
        touch(resume(rid));
        return ok(new JsonArray());
    }

    // ---- internships --------------------------------------------------------------------------

    /** loadPracticeUndergo (resume_id): IntershipListBean. */
    private JsonObject internList(JsonObject p) {
        String rid = Rpc.str(p, "resume_id");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject intern : find(array("resumeInternships"), "resume_id", rid)) {
            JsonObject item = intern.deepCopy();
            item.remove("resume_id");
            item.add("position_text", intern.get("position"));
            list.add(item);
        }
        return ok(list);
    }

    /**
     * addPracticeUndergo (resume_id, company, position, begintime, endtime, jobdescription) and
     * alterPracticeUndergo (experience_id and the same fields, without resume_id).
     */
    private JsonObject internSave(JsonObject p, boolean alter) {
        JsonObject intern;
        if (alter) {
            intern = first(array("resumeInternships"), "experience_id", Rpc.str(p, "experience_id"));
            if (intern == null) {
                return fail("实习经历不存在");
            }
        } else {
            if (resume(Rpc.str(p, "resume_id")) == null) {
                return fail("简历不存在");
            }
            intern = new JsonObject();
        }
        String company = Rpc.str(p, "company").trim();
        String position = Rpc.str(p, "position").trim();
        String description = Rpc.str(p, "jobdescription").trim();
        if (company.isEmpty() || position.isEmpty() || description.isEmpty()) {
            return fail("请填写完整的实习经历");
        }
        String error = checkPeriod(Rpc.str(p, "begintime"), Rpc.str(p, "endtime"));
        if (error != null) {
            return fail(error);
        }
        if (!alter) {
            intern.addProperty("experience_id",
                    String.valueOf(nextId(array("resumeInternships"), "experience_id", 800)));
            intern.addProperty("resume_id", Rpc.str(p, "resume_id"));
            array("resumeInternships").add(intern);
        }
        intern.addProperty("company", company);
        intern.addProperty("position", position);
        intern.addProperty("start_time", Rpc.str(p, "begintime"));
        intern.addProperty("end_time", Rpc.str(p, "endtime"));
        intern.addProperty("job_description", description);
        touch(resume(intern.get("resume_id").getAsString()));
        return ok(new JsonArray());
    }

    /** delPracticeUndergo (experience_id). */
    private JsonObject internDelete(JsonObject p) {
        JsonObject intern = first(array("resumeInternships"), "experience_id", Rpc.str(p, "experience_id"));
        if (intern == null) {
            return fail("实习经历不存在");
        }
        array("resumeInternships").remove(intern);
        touch(resume(intern.get("resume_id").getAsString()));
        return ok(new JsonArray());
    }

    // ---- certificates and prizes --------------------------------------------------------------

    /** getCertList / getPrizeList (resumeId): the résumé's certificates or prizes (SkillListBean, PrizeListBean). */
    private JsonObject partsOf(String parts, JsonObject p) {
        String rid = Rpc.str(p, "resumeId");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject part : find(array(parts), "resumeId", rid)) {
            list.add(part.deepCopy());
        }
        return ok(list);
    }

    /**
     * insertCert (resumeId, certDesc and certSrc, each comma-joined, paired by position): the
     * résumé's certificates become exactly these. certSrc is the picture the phone chose, an
     * absolute URI, so it is also the path the list shows.
     */
    private JsonObject certSave(JsonObject p) {
        String rid = Rpc.str(p, "resumeId");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        String[] descs = Rpc.str(p, "certDesc").split(",", -1);
        String[] srcs = Rpc.str(p, "certSrc").split(",", -1);
        JsonArray certs = array("resumeCerts");
        int id = nextId(certs, "id", 950);
        removeAll(certs, "resumeId", rid);
        for (int i = 0; i < descs.length; i++) {
            String desc = descs[i].trim();
            if (desc.isEmpty()) {
                continue;
            }
            String src = i < srcs.length ? srcs[i].trim() : "";
            JsonObject cert = new JsonObject();
            cert.addProperty("id", id++);
            cert.add("resumeId", resume(rid).get("resumeId"));
            cert.addProperty("certDesc", desc);
            cert.addProperty("certSrc", src);
            cert.addProperty("absolutPath", src);
            cert.addProperty("status", 1);
            certs.add(cert);
        }
        touch(resume(rid));
        return ok(new JsonArray());
    }

    /** insertPrize (resumeId, getPrize comma-joined): the résumé's prizes become exactly these. */
    private JsonObject prizeSave(JsonObject p) {
        String rid = Rpc.str(p, "resumeId");
        if (resume(rid) == null) {
            return fail("简历不存在");
        }
        JsonArray prizes = array("resumePrizes");
        int id = nextId(prizes, "id", 900);
        removeAll(prizes, "resumeId", rid);
        for (String name : Rpc.str(p, "getPrize").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            JsonObject prize = new JsonObject();
            prize.addProperty("id", id++);
            prize.add("resumeId", resume(rid).get("resumeId"));
            prize.addProperty("getPrize", name.trim());
            prize.addProperty("status", 1);
            prizes.add(prize);
        }
        touch(resume(rid));
        return ok(new JsonArray());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private JsonArray array(String key) {
        return s.data.getAsJsonArray(key);
    }

    private JsonObject baseInfos() {
        return s.data.getAsJsonObject("resumeBaseInfo");
    }

    private JsonObject resume(String rid) {
        return first(array("resumes"), "resumeId", rid);
    }

    /**
     * A student's login id: one of the users of type 1, or, while no users are loaded, one that
     * owns résumés or base info.
     */
    private boolean isStudent(String id) {
        if (id.isEmpty()) {
            return false;
        }
        if (s.data.has("users") && s.data.get("users").isJsonArray()) {
            for (JsonElement e : array("users")) {
                JsonObject user = e.getAsJsonObject();
                if (Rpc.str(user, "loginId").equals(id) && Rpc.str(user, "userType").equals("1")) {
                    return true;
                }
            }
            return false;
        }
        return baseInfos().has(id) || first(array("resumes"), "stuUserId", id) != null;
    }

    /** Marks the résumé as just updated. */
    private void touch(JsonObject resume) {
        if (resume != null) {
            resume.addProperty("upTime", LocalDateTime.now().format(STAMP));
        }
    }

    /** Fills resumeDicts from the app's own reference data, so that every choice its pickers offer is known. */
    private static void loadDicts(StandIn s) {
        Map<String, String> tables = Map.of("city", "cities", "t_sys_school", "schools", "t_major", "majors",
                "t_sys_position", "positions", "t_salary", "salaries");
        JsonObject dicts = s.data.getAsJsonObject("resumeDicts");
        Pattern insert = Pattern.compile("INSERT INTO (\\w+) VALUES \\((\\d+), '([^']*)', (\\d+)");
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets/databases/datas.sql"), StandardCharsets.UTF_8)) {
                Matcher m = insert.matcher(line);
                // cities are the regions of type 2
                if (m.lookingAt() && tables.containsKey(m.group(1)) && !(m.group(1).equals("city") && !m.group(4).equals("2"))) {
                    String dict = tables.get(m.group(1));
                    if (!dicts.has(dict)) {
                        dicts.add(dict, new JsonObject());
                    }
                    dicts.getAsJsonObject(dict).addProperty(m.group(2), m.group(3));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The name behind an id in one of the dictionaries; "" for an unknown id. */
    private String name(String dict, String id) {
        JsonElement name = s.data.getAsJsonObject("resumeDicts").getAsJsonObject(dict).get(id);
        return name == null ? "" : name.getAsString();
    }

    /** A start date and an end date ("" for up to now), as yyyy-MM-dd, the end after the start. */
    private static String checkPeriod(String begin, String end) {
        if (!isDate(begin)) {
            return "请选择开始时间";
        }
        if (!end.isEmpty() && (!isDate(end) || !LocalDate.parse(end).isAfter(LocalDate.parse(begin)))) {
            return "结束时间应在开始时间之后";
        }
        return null;
    }

    private static boolean isDate(String text) {
        try {
            LocalDate.parse(text);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static JsonObject first(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (Rpc.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> find(JsonArray list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list) {
            if (Rpc.str(e.getAsJsonObject(), key).equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static void removeAll(JsonArray list, String key, String value) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (Rpc.str(it.next().getAsJsonObject(), key).equals(value)) {
                it.remove();
            }
        }
    }

    /** One more than the largest numeric id in the list, at least floor + 1. */
    private static int nextId(JsonArray list, String key, int floor) {
        int id = floor;
        for (JsonElement e : list) {
            id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        }
        return id + 1;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000000");
        answer.addProperty("msg", "成功");
        answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", msg);
        answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        answer.add("data", new JsonArray());
        return answer;
    }
}

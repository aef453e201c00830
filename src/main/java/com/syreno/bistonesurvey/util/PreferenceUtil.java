/*
 * Stores and reads the app's login, user, province, school, qualification and flag values in one
 * SharedPreferences file through a process-wide instance. getInstance records the file name and
 * builds the instance on the first call, and init opens the file and keeps one editor that every
 * setter writes through. Most setters commit at once, but saveString only stages its value until
 * commit() runs. The bean getters build new objects from individual keys and use an empty string
 * for any key not stored. destroy() drops the instance, so the next getInstance opens the file
 * again under the latest name.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syreno.bistonesurvey.bean.ProvinceInfoBean;
import com.syreno.bistonesurvey.bean.SchoolInfoBean;
import com.syreno.bistonesurvey.teacher.bean.LoginInfo;
import com.syreno.bistonesurvey.teacher.bean.QualificationInfo;
import com.syreno.bistonesurvey.teacher.bean.UserInfo;

public class PreferenceUtil {
    private final static String TAG = "PreferenceUtil";
    private static PreferenceUtil preferenceUtil;
    /**
     * Static and overwritten by every getInstance call, but only read when the file is opened.
     */
    private static String PREFERENCE_NAME;
    private SharedPreferences shareditorPreferences;
    /**
     * One editor is shared by all setters, so values staged with saveString are written by the
     * next commit from any setter.
     */
    private SharedPreferences.Editor editor;


    private PreferenceUtil(Context context) {
        init(context);
    }

    /**
     * Later calls with another name return the instance still bound to the first file. The new
     * name takes effect only after destroy(), or when the preference fields are null.
     */
    public static PreferenceUtil getInstance(Context context, String PN) {
        PREFERENCE_NAME = PN;
        if (preferenceUtil == null) {
            preferenceUtil = new PreferenceUtil(context);
        }

        return preferenceUtil;
    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo() {
        // Writes empty strings instead of removing keys, so getLoginInfo afterwards returns a bean
        // of empty strings; schschoolId, which setLoginInfo stores, is left as it is.
        editor.putString("loginId", "");
        editor.putString("loginname", "");
        editor.putString("vcpassword", "");
        editor.putString("otherSystemId", "");
        editor.putString("userType", "");
        editor.putString("registerTime", "");
        editor.putString("lastLoginTime", "");
        // The status key is shared with the user info, so this also blanks the status that
        // getUserInfo returns.
        editor.putString("status", "");
        editor.commit();
    }

    public void cleantUserInfo() {
        editor.putString("id", "");
        editor.putString("stuUserId", "");
        editor.putString("realName", "");
        editor.putString("sex", "");
        editor.putString("birthday", "");
        editor.putString("email", "");
        editor.putString("phone", "");
        editor.putString("sysNationId", "");
        editor.putString("headPic", "");
        editor.putString("isCurrent", "");
        editor.putString("glamorous", "");
        editor.putString("status", "");
        editor.putString("cityId1", "");
        editor.putString("cityId2", "");
        editor.putString("cityId3", "");
        editor.putString("isImport", "");
        editor.commit();
    }

    public void clearData() {
        // Uses a fresh editor and removes every key in the file, not only the login and user
        // entries.
        shareditorPreferences.edit().clear().commit();
    }

    public void commit() {
        // Needed after saveString calls; commit writes to disk synchronously.
        editor.commit();
    }

    /**
     * A reference obtained before this call keeps null fields, and most of its methods then throw
     * NullPointerException, so callers must fetch a new instance through getInstance.
     */
    public void destroy() {
        shareditorPreferences = null;
        editor = null;
        preferenceUtil = null;
    }

    public boolean getAuthentication() {
        return shareditorPreferences.getBoolean("authentication", false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return shareditorPreferences.getBoolean(key, defValue);
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return shareditorPreferences.getInt(key, defValue);
    }

    public LoginInfo getLoginInfo() {
        // Builds a new bean on each call; keys never saved come back as empty strings, the same
        // values cleanLoginInfo writes.
        LoginInfo info = new LoginInfo();
        info.setLoginId(shareditorPreferences.getString("loginId", ""));
        info.setLoginname(shareditorPreferences.getString("loginname", ""));
        info.setVcpassword(shareditorPreferences.getString("vcpassword", ""));
        info.setOtherSystemId(shareditorPreferences.getString("otherSystemId", ""));
        info.setUserType(shareditorPreferences.getString("userType", ""));
        info.setRegisterTime(shareditorPreferences.getString("registerTime", ""));
        info.setLastLoginTime(shareditorPreferences.getString("lastLoginTime", ""));
        info.setStatus(shareditorPreferences.getString("status", ""));
        return info;
    }

    public boolean getLoginState() {
        return shareditorPreferences.getBoolean("loginState", false);
    }

    public long getLong(String key, long defValue) {
        return shareditorPreferences.getLong(key, defValue);
    }

    public ProvinceInfoBean getProvinceInfo() {
        ProvinceInfoBean provinceInfoBean = new ProvinceInfoBean();
        // cityId is a key separate from the cityId1 to cityId3 entries of the user info.
        provinceInfoBean.setCityId(shareditorPreferences.getString("cityId", ""));
        provinceInfoBean.setLogoUrl(shareditorPreferences.getString("logoUrl", ""));
        provinceInfoBean.setProvinceName(shareditorPreferences.getString("provinceName", ""));
        return provinceInfoBean;
    }

    public String getPsw() {
        // loginPsw is kept apart from the vcpassword key stored with the login info.
        return shareditorPreferences.getString("loginPsw", "");
    }

    /**
     * 获取学生资格信息
     */
    public QualificationInfo getQualificationInfo(){
        QualificationInfo qualificationInfo = new QualificationInfo();
        // Keys are case-sensitive, so "schoolname" here and "schoolName" in getTeacher are
        // separate entries.
        qualificationInfo.setStudentid(shareditorPreferences.getString("studentid", ""));
        qualificationInfo.setBynf(shareditorPreferences.getString("bynf", ""));
        qualificationInfo.setPersonalsum((shareditorPreferences.getString("personalsum", "")));
        qualificationInfo.setSchool_logo_url(shareditorPreferences.getString("school_logo_url", ""));
        qualificationInfo.setName(shareditorPreferences.getString("name", ""));
        qualificationInfo.setSchoolcode(shareditorPreferences.getString("schoolcode", ""));
        qualificationInfo.setSchoolname(shareditorPreferences.getString("schoolname", ""));
        return qualificationInfo;
    }

    public String getString(Context context, String key, String def) {
        if (shareditorPreferences == null || editor == null) {
            // Unlike the other getters, this one reopens the file with MODE_PRIVATE when the
            // fields are null. It therefore still works on an instance cleared by destroy() or
            // whose init failed.
            shareditorPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = shareditorPreferences.edit();
        }
        if (shareditorPreferences != null) {
            return shareditorPreferences.getString(key, def);
        }

        return def;
    }

    public String getString(String key, String defValue) {
        return shareditorPreferences.getString(key, defValue);
    }

    public SchoolInfoBean getTeacher() {
        SchoolInfoBean schoolInfoBean = new SchoolInfoBean();
        schoolInfoBean.setSchoolName(shareditorPreferences.getString("schoolName", ""));
        schoolInfoBean.setSchoolLogoUrl(shareditorPreferences.getString("schoolLogoUrl", ""));
        return schoolInfoBean;
    }

    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        info.setId(shareditorPreferences.getString("id", ""));
        info.setStuUserId(shareditorPreferences.getString("stuUserId", ""));
        info.setRealName(shareditorPreferences.getString("realName", ""));
        info.setSex(shareditorPreferences.getString("sex", ""));
        info.setBirthday(shareditorPreferences.getString("birthday", ""));
        info.setEmail(shareditorPreferences.getString("email", ""));
        info.setPhone(shareditorPreferences.getString("phone", ""));
        info.setSysNationId(shareditorPreferences.getString("sysNationId", ""));
        info.setHeadPic(shareditorPreferences.getString("headPic", ""));
        info.setIsCurrent(shareditorPreferences.getString("isCurrent", ""));
        info.setGlamorous(shareditorPreferences.getString("glamorous", ""));
        info.setStatus(shareditorPreferences.getString("status", ""));
        info.setCityId1(shareditorPreferences.getString("cityId1", ""));
        info.setCityId2(shareditorPreferences.getString("cityId2", ""));
        info.setCityId3(shareditorPreferences.getString("cityId3", ""));
        info.setImport(shareditorPreferences.getString("isImport", ""));
        return info;
    }

    public String getUserTicket() {
        return shareditorPreferences.getString("userTicket", "");
    }

    public void init(Context context) {
        if (shareditorPreferences == null || editor == null) {
            try {
                // If opening throws, the error is logged and both fields stay null. Most methods
                // then fail, except saveInt, which skips the write, and getString(Context, ...),
                // which reopens the file.
                shareditorPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_APPEND);
                editor = shareditorPreferences.edit();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value) {
        // Only this setter checks for a missing editor; it drops the value silently instead of
        // throwing.
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void saveLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    // 不提交，需另行调用 commit()
    public void saveString(String key, String value) {
        editor.putString(key, value);
    }

    public void setAuthentication(String string) {
        boolean flag;
        // Any value but "0" counts as authenticated, so "1" and even an empty string both store
        // true; a null argument throws NullPointerException.
        if (!string.equals("0")) {
            flag = true;
        } else {
            flag = false;
        }
        editor.putBoolean("authentication", flag);
        editor.commit();
    }

    public void setLoginInfo(LoginInfo info) {
        editor.putString("loginId", info.getLoginId());
        editor.putString("loginname", info.getLoginname());
        editor.putString("vcpassword", info.getVcpassword());
        editor.putString("otherSystemId", info.getOtherSystemId());
        editor.putString("userType", info.getUserType());
        editor.putString("registerTime", info.getRegisterTime());
        editor.putString("lastLoginTime", info.getLastLoginTime());
        editor.putString("status", info.getStatus());
        // schschoolId is written here but getLoginInfo does not read it back.
        editor.putString("schschoolId",info.getSchschoolId());
        editor.commit();
    }

    public void setLoginState(boolean loginState) {
        editor.putBoolean("loginState", loginState);
        editor.commit();
    }


    public void setProvinceInfo(ProvinceInfoBean provinceInfoBean) {
        editor.putString("cityId", provinceInfoBean.getCityId());
        editor.putString("logoUrl", provinceInfoBean.getLogoUrl());
        editor.putString("provinceName", provinceInfoBean.getProvinceName());
        editor.commit();
    }

    public void setPsw(String str) {
        editor.putString("loginPsw", str);
        editor.commit();
    }

    public void setQualificationInfo(QualificationInfo qualificationInfo){
        editor.putString("studentid", qualificationInfo.getStudentid());
        editor.putString("bynf", qualificationInfo.getBynf());
        editor.putString("personalsum", qualificationInfo.getPersonalsum());
        editor.putString("school_logo_url", qualificationInfo.getSchool_logo_url());
        editor.putString("name", qualificationInfo.getName());
        editor.putString("schoolcode", qualificationInfo.getSchoolcode());
        editor.putString("schoolname", qualificationInfo.getSchoolname());
        editor.commit();
    }

    public void setTeacher(SchoolInfoBean schoolInfoBean) {
        editor.putString("schoolName", schoolInfoBean.getSchoolName());
        editor.putString("schoolLogoUrl", schoolInfoBean.getSchoolLogoUrl());
        editor.commit();
    }

    public void setUserInfo(UserInfo info) {
        editor.putString("id", info.getId());
        editor.putString("stuUserId", info.getStuUserId());
        editor.putString("realName", info.getRealName());
        editor.putString("sex", info.getSex());
        editor.putString("birthday", info.getBirthday());
        editor.putString("email", info.getEmail());
        editor.putString("phone", info.getPhone());
        editor.putString("sysNationId", info.getSysNationId());
        editor.putString("headPic", info.getHeadPic());
        editor.putString("isCurrent", info.getIsCurrent());
        editor.putString("glamorous", info.getGlamorous());
        // Overwrites the status that setLoginInfo stored under the same key, so whichever of the
        // two runs last decides what both getters return.
        editor.putString("status", info.getStatus());
        editor.putString("cityId1", info.getCityId1());
        editor.putString("cityId2", info.getCityId2());
        editor.putString("cityId3", info.getCityId3());
        editor.putString("isImport", info.isImport());
        editor.commit();
    }

    public void setUserTicket(String str) {
        editor.putString("userTicket", str);
        editor.commit();
    }
}

/*
 * Collects string tags and fixed texts shared across the program as static constants. Callers
 * compare against or pass these literal values, so editing one changes every place that matches on
 * it. Fair tags, publish types and invitation states are grouped by the section comments.
 */
package com.syreno.bean;

/**
 * 文件描述：整个程序中的常量
 */
public class Constants {
    //---------------------------------------- 用于招聘会保存过来的值 ------------------------------------

    public static final String TAG_FAIR_LIST = "ONE";
    public static final String TAG_FAIR_MAP = "MAP";
    public static final String TAG_FAIR_POSITION = "NORMALFAIR";
    public static final String TAG_NET_FAIR = "NETFAIR";
    public static final String TAG_XIAO_FAIR = "XIAOFAIR";
    public static final String TAG_NORMAL ="NORMAL";

    /**
     * 发布类型
     */
    public static final String TAG_CHECK = "CHECK";
    public static final String TAG_POST = "POST";
    public static final String TAG_COMPANY = "COMPANY";
    public static final String TAG_COMPANY_DETAIL ="COMPANYDETAIL";
    public static final String TAG_COLLECT = "COLLECT";
    public static final String TAG_POSITON_DETAIL = "POSIDETAIL";
    public static final String TAG_FAIRCOLLECT ="FAIRCOLLECT";
    public static final String TAG__HAVE_DATE ="NO";

    //--------------------------------------邀请状态类型----------------------------
    public static final String TAG_MEET = "MEET";
    /**
     * Each invitation-state tag has its own distinct value, so the states can be told apart with
     * equals.
     */
    public static final String TAG_OVERDUE = "OVERDUE";
    public static final String TAG_REGIST = "REGIST";
    public static final String TAG_ACCEPT = "ACCEPT";
    public static final String TAG_REFUSE = "REFUSE";
    public static final String TAG_CARE = "CARE";
    public static final String TAG_WAIT = "WAIT";

    static final public int DIALOG_SHOW_TIME = 700;    //显示dialog的延时时间
    /**
     * Written as one literal rather than built from TIPS and END_TIPS, so editing those two does
     * not change this message.
     */
    public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
    /**
     * The sharing texts below stand alone. The link also appears inside SOCIAL_CONTENT, so
     * changing SOCIAL_LINK does not update that text.
     */
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    /**
     * Private, so only this class can reach these two pieces of text.
     */
    private static final String END_TIPS = ", 查看相关说明.";
    private static final String TIPS = "请移步官方网站 ";
    public static final String DESCRIPTOR = "com.umeng.share";

}

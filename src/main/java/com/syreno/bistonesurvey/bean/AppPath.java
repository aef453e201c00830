/*
 * Public URL constants for the app's web pages. STUDY_PATH and ST_PATH end in '?', so a query
 * string can be appended directly; GX_VIDEO and MESSAGE_DETAILS already carry a parameter, so
 * further ones join with '&'.
 */
package com.syreno.bistonesurvey.bean;

public class AppPath {

    //找新鲜
    public static final String FIND_PATH = "http://portal.example/ezz3/cms/";
    //调研界面
    public static final String DY_PATH = "http://portal.example/ezz3/cms/index.php?s=/Home/Diaoyan/index.html";

    //学习界面
    public static final String STUDY_PATH = "http://app.example/recVideo/toVideo?";
    public static final String ST_PATH = "http://app.example/lyk_cms/?";    //品味人生，多面发展

    //技能学习，开拓视野
    public static final String GX_VIDEO = "http://app.example/bsym/toBsym?test=test";

    //消息
    public static final String MESSAGE_DETAILS = "http://app.example/message/getMessageById?test=test";

    //FAQ界面
    public static final String FAQ_PATH = "http://app.example/faq/faq_stu.html";

}

/*
 * Keeps server addresses as public string constants for the rest of the program; GX_PATH and
 * DY_PATH are built by appending a path to HOM0_PATH.
 */
package com.syreno.bean;

public class AppPath {


    /**
     * Base for GX_PATH and DY_PATH; its trailing slash separates the host from the appended path.
     */
    public static final String HOM0_PATH = "http://interface.recruit.example/";

    public static final String FIND_PATH = "http://203.0.113.10/ezz3/cms/";

    /**
     * 高校信息地址
     */
    public static final String GX_PATH = HOM0_PATH + "ezz3/cms/index.php?s=/Home/Gaoxiao/index.html";

    /**
     * 调研信息地址
     */
    public static final String DY_PATH = HOM0_PATH + "ezz3/cms/index.php?s=/Home/Diaoyan/index.html";

    /**
     * 图片上传地址
     */
    public static final String IMAGE_UPLOAD_PATH = "http://interface.recruit.example/upload_file_0a20ece95e098dd38621410f5a3f8dda.php";

    public static final String ESTUDY_PATH = "http://www.estudy.example/";

    public static final String ST_PATH = "http://203.0.113.20:8013/lyk_cms/index.jsp";


}

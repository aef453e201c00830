package com.syreno.bistonesurvey.bean;

import java.util.regex.Pattern;

/**
 * 公共的校验规则
 */
public class Comon {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static final Pattern patternPhone = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码：6-16 位，只含字母和数字，且两者都要有
     */
    public static final Pattern patternPassword =
            Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
}

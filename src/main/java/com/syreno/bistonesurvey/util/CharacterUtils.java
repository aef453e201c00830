/*
 * Checks phone, password, verification-code and password-confirmation input, and reports each
 * result both as a boolean and through a caller-supplied TextView. On failure every method makes
 * the TextView visible with an error text. On success it sets the TextView to GONE, so one label
 * can act as a field's error line across repeated checks. checkPasswordNew runs checkPassword
 * first, then compares a double MD5 of the new password with the stored old value.
 */
package com.syreno.bistonesurvey.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syreno.bistonesurvey.bean.Comon;

import java.util.regex.Matcher;

public class CharacterUtils {
    /**
     * 手机号验证
     *
     * @return
     */
    public static boolean checkPhone(String str, TextView tw) {
        boolean phoneTure = false;
        if (TextUtils.isEmpty(str)) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("手机号不能为空！");
        } else {
            // The whole string must match Comon.patternPhone, since matches() rejects partial
            // hits. An empty string never reaches the pattern because the empty branch catches it
            // first.
            Matcher m = Comon.patternPhone.matcher(str);
            if (!m.matches()) {
                tw.setVisibility(View.VISIBLE);
                tw.setText("此号码无效!");
            } else {
                tw.setVisibility(View.GONE);
                phoneTure = true;
            }
        }
        return phoneTure;
    }

    /**
     * 密码验证 验证密码 字母和数字6-16位
     *
     * @return
     */
    public static boolean checkPassword(String str, TextView tw) {
        boolean psw = false;
        Matcher mPassword = Comon.patternPassword.matcher(str);
        // The length checks come before the pattern so the user gets the most specific message;
        // for example, "abc12" (5 chars) stops at the under-6 branch.
        if (TextUtils.isEmpty(str)) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("密码不能为空");
        } else if (str.length() < 6) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("密码不能小于6位数");
        } else if (str.length() > 16) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("密码不能大于16位");
        } else if (!mPassword.matches()) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("请输入6-16位字母和数字组合的密码");
        } else {
            tw.setVisibility(View.GONE);
            psw = true;
        }
        return psw;
    }

    /**
     * 验证码验证
     *
     * @return
     */
    public static boolean checkCode(String str, TextView tw) {
        boolean code = false;
        if (TextUtils.isEmpty(str)) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("验证码不能为空");
        } else {
            tw.setVisibility(View.GONE);
            code = true;
        }
        return code;
    }

    /**
     * 两次密码一致性验证
     *
     * @param str1 新密码
     * @param str2 确认密码
     * @param tw
     * @return
     */
    public static boolean confirmPsw(String str1, String str2, TextView tw) {
        boolean psw = false;
        // The comparison is exact and case-sensitive, and str1 must be non-null. Two empty strings
        // count as equal here.
        if (!str1.equals(str2)) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("两次密码输入不一致！");
        } else {
            tw.setVisibility(View.GONE);
            psw = true;
        }
        return psw;
    }

    /**
     * 新密码验证：规则同 checkPassword，且不能与原密码相同
     *
     * @param oldPsw 原密码（两次 MD5 后保存的值）
     * @param str    新密码
     * @param tw
     * @return
     */
    public static boolean checkPasswordNew(String oldPsw, String str, TextView tw) {
        // When checkPassword fails it has already set the message and visibility, so returning at
        // once leaves that message on screen.
        if (!checkPassword(str, tw)) {
            return false;
        }
        // The new password is hashed twice, the same way oldPsw was stored, so equal hashes mean
        // the same plain text. The label is shown again here, overriding the GONE that
        // checkPassword just set.
        if (MD5Utils.encode(MD5Utils.encode(str)).equals(oldPsw)) {
            tw.setVisibility(View.VISIBLE);
            tw.setText("新密码不能与原密码相同");
            return false;
        }
        return true;
    }
}

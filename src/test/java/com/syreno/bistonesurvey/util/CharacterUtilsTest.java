/*
 * Calls the static checks of CharacterUtils directly, with one shared error TextView. Each
 * assertion checks the return value and the message the check wrote into that view. The message is
 * read right after each call, since the next call writes into the same view.
 */
package com.syreno.bistonesurvey.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input checks of the log-in, register and password screens, with the message each shows. */
@RunWith(RobolectricTestRunner.class)
public class CharacterUtilsTest {
    /**
     * JUnit makes a new instance for each test, so one test's messages never reach another.
     */
    private final TextView error = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void phoneMustBeAMobileNumber() {
        assertFalse(CharacterUtils.checkPhone("", error));
        assertEquals("手机号不能为空！", error.getText().toString());
        // This number has eleven digits yet is refused, so the check looks at more than the
        // length.
        assertFalse(CharacterUtils.checkPhone("12345678901", error));
        assertEquals("此号码无效!", error.getText().toString());
        assertTrue(CharacterUtils.checkPhone("13800000001", error));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void passwordIsSixToSixteenLettersAndDigits() {
        assertFalse(CharacterUtils.checkPassword("", error));
        assertEquals("密码不能为空", error.getText().toString());
        // The cases run in this order: empty, under 6, over 16, then the letter-and-digit mix.
        // "abcdefgh123456789" is 8 + 9 = 17 characters, so the upper bound rejects it. "abcdefgh"
        // has a valid length but no digit, so only the last rule rejects it.
        assertFalse(CharacterUtils.checkPassword("ab12", error));
        assertEquals("密码不能小于6位数", error.getText().toString());
        assertFalse(CharacterUtils.checkPassword("abcdefgh123456789", error));
        assertEquals("密码不能大于16位", error.getText().toString());
        assertFalse(CharacterUtils.checkPassword("abcdefgh", error));
        assertEquals("请输入6-16位字母和数字组合的密码", error.getText().toString());
        assertTrue(CharacterUtils.checkPassword("abc123", error));
    }

    @Test
    public void confirmationAndNewPassword() {
        assertFalse(CharacterUtils.confirmPsw("abc123", "abc124", error));
        assertEquals("两次密码输入不一致！", error.getText().toString());
        assertTrue(CharacterUtils.confirmPsw("abc123", "abc123", error));
        // The stored form is the MD5 of the MD5 of the plain text. A new password equal to the old
        // one is refused only if checkPasswordNew hashes it twice the same way before comparing.
        String stored = MD5Utils.encode(MD5Utils.encode("abc123"));
        assertFalse(CharacterUtils.checkPasswordNew(stored, "abc123", error));
        assertEquals("新密码不能与原密码相同", error.getText().toString());
        assertTrue(CharacterUtils.checkPasswordNew(stored, "abc456", error));
        assertFalse(CharacterUtils.checkCode("", error));
    }
}

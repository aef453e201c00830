package com.syreno.bistonesurvey.appraisal;

import android.content.Context;
import android.text.TextUtils;

import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.utils.SystemInfo;

/**
 * The user whose evaluations the appraisal screens show. The current app logs in through
 * PreferenceUtil ("temp"); the older screens stored their user through SystemInfo. The current
 * log-in wins when there is one, so the screens work from either generation's entry.
 */
public class EvalUser {

    /** The user id sent as "uid"; "" when nobody is logged in. */
    public static String uid(Context context) {
        PreferenceUtil account = PreferenceUtil.getInstance(context, "temp");
        // A log-in with an empty id falls back to the older store.
        if (account.getLoginState() && !TextUtils.isEmpty(account.getLoginInfo().getLoginId())) {
            return account.getLoginInfo().getLoginId();
        }
        // Returns whatever the older store holds for the user.
        return SystemInfo.getCurrentUser(context).uID;
    }

    /** The address of the user's head picture; "" when there is none. */
    public static String headImg(Context context) {
        PreferenceUtil account = PreferenceUtil.getInstance(context, "temp");
        // Unlike uid, this does not fall back: while the current log-in holds, its picture wins
        // even when empty.
        if (account.getLoginState()) {
            String head = account.getUserInfo().getHeadPic();
            return head == null ? "" : head;
        }
        String head = SystemInfo.getCurrentUser(context).uHeadImg;
        return head == null ? "" : head;
    }
}

package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng social's WXCallbackActivity (not served): the activity WeChat calls back
 * into. There is no WeChat here, so it is a plain Activity.
 */
public class WXCallbackActivity extends Activity {
}

package com.syreno.utils;

/**
 * Base of the oldest survey screens (activity.diaoyan). The app's own base; it sets no content.
 */
public class BaseActivity extends com.syreno.bistonesurvey.base.BaseActivity {

}

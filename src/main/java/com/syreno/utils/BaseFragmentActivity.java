package com.syreno.utils;

/**
 * Base of the oldest screens that hold fragments (GpsCityActivity, FragmentMainActivity): the
 * app's own FragmentActivity base, so getSupportFragmentManager is there. It sets no content.
 */
public class BaseFragmentActivity extends com.syreno.bistonesurvey.base.BaseFragmentActivity {

}

package com.syreno.activity;

/**
 * Second base of the oldest screens (the pickers, ceping, the survey list). Like BaseActivity it
 * is the app's own base and sets no content.
 */
public class BaseActivity2 extends com.syreno.bistonesurvey.base.BaseActivity {

}

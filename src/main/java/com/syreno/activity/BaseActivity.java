package com.syreno.activity;

/**
 * Base of the oldest screens (com.syreno.activity). They use only the Activity API, so this is
 * the app's own base (activity manager, EventBus, analytics). It sets no content: several screens
 * request window features after super.onCreate and set their own layout.
 */
public class BaseActivity extends com.syreno.bistonesurvey.base.BaseActivity {

}

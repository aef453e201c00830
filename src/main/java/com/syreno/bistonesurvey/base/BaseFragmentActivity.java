package com.syreno.bistonesurvey.base;

/**
 * FragmentActivity base of BaseNoStatusBarFragmentActivity. BaseActivity is already a
 * FragmentActivity with the app's common setup (activity manager, EventBus, analytics), so this
 * class only gives that setup the name its subclass extends.
 */
public class BaseFragmentActivity extends BaseActivity {

}

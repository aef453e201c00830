/*
 * Base activity that, on creation, passes itself to pushActivity on the app's getActivityManager()
 * and registers with the default EventBus, and unregisters on destroy. On resume and pause it
 * passes its simple class name and itself to MobclickAgent. Subclasses override onEventMainThread
 * to handle Message events.
 */
package com.syreno.bistonesurvey.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syreno.bistonesurvey.EZZApp;
import com.syreno.bistonesurvey.bean.Message;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements IBaseEventBus {

    /**
     * Empty by default; EventBus calls it on the main thread for each posted Message between
     * onCreate and onDestroy.
     */
    public void onEventMainThread(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EZZApp.getInstance().getActivityManager().pushActivity(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.b(this.getClass().getSimpleName());
        MobclickAgent.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.a(this.getClass().getSimpleName());
        MobclickAgent.b(this);
    }
}

package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng push's UmengBaseIntentService (not served): the service that receives push
 * messages. There is no push channel; each intent started on the service is handed to
 * {@link #onMessage(Context, Intent)} on its worker thread.
 */
public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    /** One push message arrived; subclasses override this and call super. */
    protected void onMessage(Context context, Intent intent) {
    }
}

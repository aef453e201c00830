/*
 * Callback for Message events posted on the default EventBus, delivered on the main thread.
 */
package com.syreno.bistonesurvey.base;

import com.syreno.bistonesurvey.bean.Message;

public abstract  interface IBaseEventBus {
    public void onEventMainThread(Message message);
}

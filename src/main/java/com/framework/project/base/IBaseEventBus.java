/*
 * Main-thread EventBus callback for Message events, implemented by both base containers.
 */
package com.framework.project.base;

import com.framework.project.utils.Message;

public interface IBaseEventBus
{
	public void onEventMainThread(Message event);
}

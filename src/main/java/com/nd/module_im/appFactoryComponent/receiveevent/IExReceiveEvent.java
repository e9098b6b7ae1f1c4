/*
 * Adds two interception flags that ReceiveEventFactory checks when dispatching with interceptable
 * set.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

public interface IExReceiveEvent extends IReceiveEvent{

	/**
	 * 是否能忽略IM消息拦截
	 */
	boolean isCanIgnoreIntercepted();

	/**
	 * 当触发了IM消息拦截的时候是否需要提示一下用户
	 */
	boolean isWhenInterceptedNeedToast();
}

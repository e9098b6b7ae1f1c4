/*
 * Activities implementing this are finished while IM functions are intercepted.
 */
package com.nd.module_im.common.interceptor;

/**
 * 拦截器接口：实现这个接口的Activity，在IM功能被拦截时，该Activity将被关闭
 * 当IM功能被拦截时依然需要使用的Activity，则不要实现这个接口
 */

public interface IActivityInterceptor {

    void onActivityInterceptor();

}

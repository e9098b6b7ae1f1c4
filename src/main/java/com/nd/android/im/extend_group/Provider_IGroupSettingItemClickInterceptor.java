/*
 * Lists the interceptors the service loader registers for clicks on group setting items: member
 * list, group transfer and add member. provide returns them in that order.
 */
package com.nd.android.im.extend_group;

import com.nd.module_im.group.setting.impl.AddMemberInterceptor;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.view.interceptor.GoMemberActivityInterceptor;
import com.nd.sdp.im.bigconv.view.interceptor.TransferGroupInterceptor;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IGroupSettingItemClickInterceptor implements IServiceProvider {

    @Override
    public Collection<Class> provide(){
        Class[] classes = new Class[] {
        GoMemberActivityInterceptor.class,
        TransferGroupInterceptor.class,
        AddMemberInterceptor.class };
        return Arrays.asList(classes);
    }
}

package com.nd.android.im.extend_group;

import com.nd.module_im.group.impl.showDetail.ShowGroupDetail;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * Gives the service loader the ways to show a group's detail: the IM module's detail page.
 */
public final class Provider_IShowGroupDetail implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{ShowGroupDetail.class});
    }
}

/*
 * Tells the service loader which four classes implement IPageSectionProvider. provide returns them
 * in the listed order as a fixed-size list.
 */
package com.nd.sdp.android.common.search_widget.provider;

import com.nd.android.weiboui.provider.HotTopicSectionProvider;
import com.nd.hy.ele.android.search.view.aggregate.provider.ElePageSectionProvider;
import com.nd.module_im.search_v2.provider.PageSectionProvider_SelVorg;
import com.nd.module_im.search_v2.provider.PageSectionProvider_SelVorgPerson;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * IPageSectionProvider 的服务提供器.
 */
public final class Provider_IPageSectionProvider implements IServiceProvider {

    /**
     * Each class is cast to raw Class so that Arrays.asList infers Collection<Class>. The
     * suppressed warnings come from that raw type and those casts.
     */
    @SuppressWarnings({"unchecked", "RedundantCast"})
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                (Class) ElePageSectionProvider.class
                , (Class) HotTopicSectionProvider.class
                , (Class) PageSectionProvider_SelVorg.class
                , (Class) PageSectionProvider_SelVorgPerson.class);
    }

}

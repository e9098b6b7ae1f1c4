/*
 * Tells the service loader which sixteen classes implement ISearchProvider. They come from the
 * chat, microblog and live modules. provide returns them as one fixed-size list in the order
 * written. To add or remove a search source, change this list.
 */
package com.nd.sdp.android.common.search_widget.provider;

import com.nd.android.weiboui.provider.TopicPartitionNetSearchProvider;
import com.nd.module_im.search_v2.provider.FriendProvider;
import com.nd.module_im.search_v2.provider.GroupProvider_ChooseContact;
import com.nd.module_im.search_v2.provider.PersonProvider_ChooseContact;
import com.nd.module_im.search_v2.search_widget_provider.provider.AgentNotificationProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.AgentProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.EntPspProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupMemberProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.HisMsgProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.OrgNodeProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.PersonProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.PspProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.RecentPersonProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.SubPspProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.live.impl.list.search.provider.LiveSearchProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * ISearchProvider 的服务提供器.
 */
public final class Provider_ISearchProvider implements IServiceProvider {

    /**
     * Each class is cast to raw Class so that Arrays.asList infers Collection<Class>. The
     * suppression covers the unchecked raw type and the casts that the compiler reports as
     * redundant.
     */
    @SuppressWarnings({"unchecked", "RedundantCast"})
    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a list of fixed size, so callers cannot add or remove entries. The
        // order is kept exactly as written, with chat providers first and the microblog and live
        // providers mixed in.
        return Arrays.asList(
                (Class) HisMsgProvider.class
                , (Class) SubPspProvider.class
                , (Class) PersonProvider.class
                , (Class) AgentProvider.class
                , (Class) AgentNotificationProvider.class
                , (Class) OrgNodeProvider.class
                , (Class) PspProvider.class
                , (Class) PersonProvider_ChooseContact.class
                , (Class) GroupProvider_ChooseContact.class
                , (Class) EntPspProvider.class
                , (Class) FriendProvider.class
                , (Class) GroupMemberProvider.class
                , (Class) LiveSearchProvider.class
                , (Class) RecentPersonProvider.class
                , (Class) TopicPartitionNetSearchProvider.class
                , (Class) GroupProvider.class
        );
    }

}

/*
 * Lists, in a fixed order, the classes the service loader registers as group chat fragment
 * lifecycle handlers: location sharing, flow interaction, group level and group statistics.
 */
package com.nd.android.im.extend.interfaces;

import com.nd.sdp.android.ndvote.groupstatistics.GroupStatisticsChatFragmentLifecycle;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.flow_interact_extender.GroupChatFragmentLifeCycle_FlowInteract;
import com.nd.social.lbs.im.locationshare.LocationShareViewIMGroup;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group_level.lifecycle.GroupChatFragmentLifecycle4Level;

public final class Provider_IGroupChatFragmentLifeCycle implements IServiceProvider {

    @Override
    public Collection<Class> provide(){
        Class[] classes = new Class[] {
        LocationShareViewIMGroup.class,
        GroupChatFragmentLifeCycle_FlowInteract.class,
        GroupChatFragmentLifecycle4Level.class,
        GroupStatisticsChatFragmentLifecycle.class};
        // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.asList(classes);
    }
}

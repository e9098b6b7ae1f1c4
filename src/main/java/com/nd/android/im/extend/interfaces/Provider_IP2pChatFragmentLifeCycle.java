/*
 * Lists, in a fixed order, the classes the service loader registers as one-to-one chat fragment
 * lifecycle handlers: location sharing and friend handling.
 */
package com.nd.android.im.extend.interfaces;

import com.nd.im.friend.ui.activity.P2PChatFragmentLifeCycle_Friend;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.social.lbs.im.locationshare.LocationShareViewP2P;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IP2pChatFragmentLifeCycle implements IServiceProvider {

    @Override
    public Collection<Class> provide(){
        Class[] classes = new Class[] {
        LocationShareViewP2P.class,
        P2PChatFragmentLifeCycle_Friend.class};
        return Arrays.asList(classes);
    }
}

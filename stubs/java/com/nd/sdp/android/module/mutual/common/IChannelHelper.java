// Stand-in for the maker's e-learning channel host SDK (com.nd.sdp.android.module.mutual): what a business module
// gives the channel host (the mutual component, not in this app) that embeds it: its start, its events, its pages
// and the fragment it shows in a channel.
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface IChannelHelper {
    void onInitChannel(Context context, ComponentBase componentBase);

    void afterInitChannel(Context context, ComponentBase componentBase);

    void onDestroyChannel();

    void dispatchChannelEvent(Context context, String event, MapScriptable param);

    boolean goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    Fragment getChannelFragment(String channel);
}

package com.nd.sdp.android.plugin.capability;

import android.content.Context;

import com.nd.sdp.android.plugin.pinfo.BinderInfo;

/**
 * Fetches a binder that a plugin registers, loading the plugin first.
 */
public interface IBinderFetcher {
    void fetch(Context context, BinderInfo binderInfo, IFetchBinderCallback callback);
}

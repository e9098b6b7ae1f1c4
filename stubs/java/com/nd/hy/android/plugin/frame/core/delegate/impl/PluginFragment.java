// Stand-in for the maker's plugin frame (com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment): the fragment
// that holds a plugin of a page; it keeps which plugin of which app it holds.
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class PluginFragment extends Fragment {
    protected static final String ARG_ENTRY = "plugin_entry";
    protected static final String ARG_APP_ID = "app_id";

    public static PluginFragment newInstance(PluginEntry entry, String appId) {
        PluginFragment fragment = new PluginFragment();
        fragment.setArguments(arguments(entry, appId));
        return fragment;
    }

    protected static Bundle arguments(PluginEntry entry, String appId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY, entry);
        args.putString(ARG_APP_ID, appId);
        return args;
    }
}

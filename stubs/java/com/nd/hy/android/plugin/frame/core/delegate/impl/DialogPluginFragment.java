// Stand-in for the maker's plugin frame (com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment): the
// fragment of a plugin that shows as a dialog over its page.
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class DialogPluginFragment extends PluginFragment {
    public static DialogPluginFragment newInstance(PluginEntry entry, String appId) {
        DialogPluginFragment fragment = new DialogPluginFragment();
        fragment.setArguments(arguments(entry, appId));
        return fragment;
    }
}

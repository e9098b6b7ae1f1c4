// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: a plug-in of the
// player (a tool bar, a renderer), bound to its view and reading the player's document and page.
package com.nd.hy.android.reader.plugins;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.model.Document;

public abstract class ReaderPlugin extends Plugin {
    private View view;

    protected ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public void onBindView(View view) {
        this.view = view;
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }

    public String getAppId() {
        return getReaderPlayer().getAppId();
    }

    public Context getContext() {
        return getReaderPlayer().getContext();
    }

    public Bundle getArguments() {
        Bundle arguments = getReaderPlayer().getArguments();
        return arguments == null ? new Bundle() : arguments;
    }

    public Document getDocument() {
        return getReaderPlayer().getDocument();
    }

    public int getCurrentPageNumber() {
        return getReaderPlayer().getCurrentPageNumber();
    }

    public int getPageCount() {
        return getReaderPlayer().getPageCount();
    }

    public void onDocLoadingComplete(Document document) {
    }

    public void onAfterDocOpen(Document document) {
    }

    public void onAfterPageChanged(int pageNum) {
    }
}

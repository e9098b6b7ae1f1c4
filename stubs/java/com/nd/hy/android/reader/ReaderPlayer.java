// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: the player. It
// creates no plug-ins and renders nothing: it loads the document that its content provider gives, keeps the page
// that it is asked to go to, and hands finishing to its app delegate.
package com.nd.hy.android.reader;

import android.os.Bundle;

import android.content.Context;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.app.ActivityDelegate;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;

public class ReaderPlayer implements IPluginApplication {
    private final String appId = java.util.UUID.randomUUID().toString();
    private final Builder builder;
    private final PluginContext pluginContext = new PluginContext(this);
    private Bundle arguments;
    private PluginApplication.OnApplicationListener listener;
    private Document document;
    private IRender render;
    private int pageNumber;

    private ReaderPlayer(Builder builder) {
        this.builder = builder;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setOnApplicationListener(PluginApplication.OnApplicationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void start() {
        if (listener != null) {
            listener.onApplicationStart(this);
        }
    }

    @SuppressWarnings("unchecked")
    public void stop() {
        if (listener != null) {
            listener.onApplicationStop(this);
        }
    }

    public void open(ContentProvider provider) {
        provider.load(new OnDocLoadingListener() {
            @Override
            public void onDocLoadingStart() {
            }

            @Override
            public void onDocLoadingComplete(Document loaded) {
                document = loaded;
                pageNumber = 1;
            }

            @Override
            public void onDocLoadingFailed(Throwable throwable) {
                document = null;
            }
        });
    }

    public Document getDocument() {
        return document;
    }

    public void setRender(IRender render) {
        this.render = render;
    }

    public void gotoPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getCurrentPageNumber() {
        return pageNumber;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageList().size();
    }

    public PluginManager getPluginManager() {
        return pluginContext.getPluginManager();
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return builder.appDelegate == null ? null : builder.appDelegate.getContext();
    }

    @Override
    public void finish() {
        if (builder.appDelegate != null) {
            builder.appDelegate.finish(this);
        }
    }

    public static class Builder {
        private int containerId;
        private ReaderConfiguration configuration;
        private boolean fitWidth;
        private ActivityDelegate appDelegate;

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setConfiguration(ReaderConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder enableFitWidth(boolean fitWidth) {
            this.fitWidth = fitWidth;
            return this;
        }

        public Builder setAppDelegate(ActivityDelegate appDelegate) {
            this.appDelegate = appDelegate;
            return this;
        }

        public ReaderPlayer build() {
            return new ReaderPlayer(this);
        }
    }
}

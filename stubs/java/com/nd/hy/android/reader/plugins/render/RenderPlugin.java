// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: a renderer's
// plug-in; this one shows no kind of document.
package com.nd.hy.android.reader.plugins.render;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class RenderPlugin extends ReaderPlugin {
    private boolean active;

    public RenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public IRender open(Document document) throws RenderFoundException {
        throw new RenderFoundException("no renderer for " + (document == null ? null : document.getDocType()));
    }

    public void setIsActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}

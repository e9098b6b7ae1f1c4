/*
 * Takes over the reader's document-open step for images. When loading completes, the document is
 * stored and offered to each render plugin in the plugin manager until one accepts it; that plugin
 * becomes the player's render and is shown. After the document opens, the player jumps to the
 * current index held in the ImageConfig from the plugin arguments, unless the notification
 * service's onBeforeDocOpen returns true.
 */
package com.nd.hy.android.image.viewer.plugin;

import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片加载插件
 */
public class DocOpenPlugin extends com.nd.hy.android.reader.plugins.DocOpenPlugin {

    public DocOpenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * 文档内容加载完成
     * @param document 文档对象
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        mDocument = document;
        open();
    }


    /**
     * 打开图片
     */
    private void open(){
        // Plugins are tried in the manager's list order. The first whose open does not throw
        // RenderFoundException wins; plugins that threw before it are deactivated and hidden, and
        // plugins after the break are left untouched.
        if(mDocument != null){
            List<RenderPlugin> renderPluginList = get();
            for (Iterator<RenderPlugin> iterator = renderPluginList.iterator(); iterator.hasNext(); ) {
                RenderPlugin renderPlugin = iterator.next();
                try {
                    IRender render = null;
                    render = renderPlugin.open(mDocument);
                    getReaderPlayer().setRender(render);
                    renderPlugin.setIsActive(true);
                    renderPlugin.show();
                    break;
                } catch (RenderFoundException e) {
                    renderPlugin.setIsActive(false);
                    renderPlugin.hide();
                }
            }
        }
    }

    /**
     * 获取所有的渲染器列表
     * @return 渲染器插件列表
     */
    private List<RenderPlugin> get() {
        // A new list holding only the RenderPlugin instances, in manager order; it is empty when
        // none are registered.
        List<RenderPlugin> renderPluginList = new ArrayList<>();
        for (Plugin plugin : getPluginContext().getPluginManager().getPluginList()) {
            if (plugin instanceof RenderPlugin) {
                renderPluginList.add((RenderPlugin) plugin);
            }
        }
        return renderPluginList;
    }

    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        ImageConfig imageConfig = (ImageConfig)getArguments().getSerializable(ImageViewerActivity.BK_IMAGE_DATA);
        // The config's index is passed to gotoPageNumber as it is; without a config, page 1 is
        // used.
        int page = imageConfig != null ? imageConfig.getCurrentIndex() : 1;
        // A true return from the notification service cancels the jump.
        if (NotificationService.get(getAppId()).onBeforeDocOpen(mDocument, page))
            return;
        getReaderPlayer().gotoPageNumber(page);
    }

    @Override
    public void onAfterPageChanged(int pageNum) {
    }
}

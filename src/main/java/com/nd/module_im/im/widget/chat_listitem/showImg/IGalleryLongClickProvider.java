package com.nd.module_im.im.widget.chat_listitem.showImg;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

/**
 * Gives the picture gallery its long-click plug-in.
 */
public interface IGalleryLongClickProvider {
    SDPLongClickPlugin getGalleryLongClickPlugin();
}

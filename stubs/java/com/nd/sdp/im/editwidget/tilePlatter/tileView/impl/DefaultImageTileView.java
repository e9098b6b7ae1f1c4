// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the view of a picture tile.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

public class DefaultImageTileView extends BaseTileView {
    public DefaultImageTileView(Context context) {
        super(context);
    }
}

// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): a picture tile, whose preview is the
// picture itself in the preview size.
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

public abstract class BaseAffixThumbTile extends BaseThumbTile {
    protected BaseAffixThumbTile(Context context, IPlatter platter, Uri uri) {
        super(context, platter, uri);
    }

    protected BaseAffixThumbTile(Context context, IPlatter platter, String dentryID, String serviceName, int size) {
        super(context, platter, dentryID, serviceName);
        mThumbFile.setDentryID(dentryID);
        mThumbFile.setSize(size);
    }
}

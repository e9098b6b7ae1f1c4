// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): a tile (a video) whose preview is a picture
// file of its own: a local file given with the tile, or a remote one known by its dentry id.
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.io.File;

public abstract class BaseIndividualThumbTile extends BaseThumbTile {
    protected BaseIndividualThumbTile(Context context, IPlatter platter, Uri uri, File thumbFile) {
        super(context, platter, uri);
        thumb(thumbFile);
    }

    protected BaseIndividualThumbTile(Context context, IPlatter platter, File file, File thumbFile) {
        super(context, platter, file);
        thumb(thumbFile);
    }

    protected BaseIndividualThumbTile(Context context, IPlatter platter, String dentryID, String thumbDentryID,
                                      String serviceName, int size) {
        super(context, platter, dentryID, serviceName);
        mThumbFile.setDentryID(thumbDentryID);
        mThumbFile.setSize(size);
    }

    private void thumb(File thumbFile) {
        mThumbFile.setStoreFolder(thumbFile.getParent());
        mThumbFile.setStoreName(thumbFile.getName());
    }
}

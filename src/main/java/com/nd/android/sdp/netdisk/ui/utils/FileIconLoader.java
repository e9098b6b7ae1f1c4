package com.nd.android.sdp.netdisk.ui.utils;

import android.widget.ImageView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

/**
 * Shows the icon of a netdisk entry: a folder's or a file's.
 */
public final class FileIconLoader {
    private FileIconLoader() {
    }

    /** type: the source of the list (1 the user's disk, 2 the group history files); both show the same icons. */
    public static void loadNetDiskDentryFileIcon(NetDiskDentry dentry, ImageView imageView, int type) {
        loadLocalIconByExt(dentry, imageView);
    }

    public static void loadLocalIconByExt(NetDiskDentry dentry, ImageView imageView) {
        imageView.setImageResource(dentry.getIsDir() == NetDiskDentry.IS_DIR_DIRECTORY ? R.drawable.netdisk_icon_folder
                : R.drawable.netdisk_icon_file);
    }
}

package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * The icon that a local file shows: a picture's own kind, or a file's.
 */
public enum FileIconManager {
    INSTANCE;

    public void setFileIcon(Context context, String name, String extension, ImageView imageView) {
        imageView.setImageResource(R.drawable.file_explorer_icon_file);
    }
}

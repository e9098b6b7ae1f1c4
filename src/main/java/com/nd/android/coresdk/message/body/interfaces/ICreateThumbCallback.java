package com.nd.android.coresdk.message.body.interfaces;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Makes the thumbnail of a picture and the compressed copy of a video that a message sends.
 */
public interface ICreateThumbCallback {
    File createThumbFile(Context ctx, Uri uri, String file);

    File compressVideoFile(Context context, Uri uri, String dstPath);
}

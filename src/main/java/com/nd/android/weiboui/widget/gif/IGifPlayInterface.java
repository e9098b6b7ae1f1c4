package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

/**
 * Takes each frame of a playing GIF.
 */
public interface IGifPlayInterface {
    void onPlaying(Bitmap bitmap);
}

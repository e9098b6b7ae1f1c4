package com.nd.hy.ele.channel.view.banner;

import android.content.Context;
import android.widget.ImageView;

/** Makes the image views of a banner and shows a picture in each. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Shows the picture of that position; the plain form by default. */
    public void displayImage(Context context, Object path, ImageView imageView, int position) {
        displayImage(context, path, imageView);
    }

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

package com.nd.android.brametra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The view that shows the playing animation beside a voice message. */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

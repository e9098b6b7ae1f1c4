package com.nd.android.flower.widget.roundedimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：即 com.nd.hy.android.commons.ui.RoundedImageView
 */
public class RoundedImageView extends com.nd.hy.android.commons.ui.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

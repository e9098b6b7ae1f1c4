// Stand-in for the maker's photo picker library (com.nd.android.sdp.common.photopicker), which no registry serves:
// an image view as high as it is wide, which the first commit has as the weibo's SquareImageView.
package com.nd.android.sdp.common.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends com.nd.android.weiboui.widget.SquareImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

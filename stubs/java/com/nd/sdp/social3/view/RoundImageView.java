// Stand-in for the maker's social widgets (com.nd.sdp.social3.view), which no registry serves: an image view (the
// real one rounds its corners; this one draws the image as it is).
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the maker's emotion library (not served by any registry): the span of a smiley in a text. Only the
// type is used (text that holds one is not translated).
package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmotionSpan extends ImageSpan {
    public EmotionSpan(Drawable drawable) {
        super(drawable);
    }
}

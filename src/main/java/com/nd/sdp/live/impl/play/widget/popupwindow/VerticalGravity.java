/*
 * Source-retained annotation whose int constants name five vertical placements, from CENTER as 0
 * to ALIGN_BOTTOM as 4.
 */
package com.nd.sdp.live.impl.play.widget.popupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}

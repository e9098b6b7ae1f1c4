/*
 * Source-retained annotation whose int constants name five horizontal placements, from CENTER as 0
 * to ALIGN_END as 4.
 */
package com.nd.sdp.live.impl.play.widget.popupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalGravity {
    int CENTER = 0;
    int START = 1;
    int END = 2;
    int ALIGN_START = 3;
    int ALIGN_END = 4;
}

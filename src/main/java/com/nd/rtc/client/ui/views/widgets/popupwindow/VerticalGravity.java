/*
 * Compile-time constants for vertical placement choices; source retention drops the annotation
 * from class files.
 */
package com.nd.rtc.client.ui.views.widgets.popupwindow;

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

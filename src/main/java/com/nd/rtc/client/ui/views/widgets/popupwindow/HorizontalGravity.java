/*
 * Compile-time constants for horizontal placement choices; source retention drops the annotation
 * from class files.
 */
package com.nd.rtc.client.ui.views.widgets.popupwindow;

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

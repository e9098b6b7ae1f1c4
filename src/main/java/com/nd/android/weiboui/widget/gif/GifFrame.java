/*
 * One decoded GIF frame: its bitmap, display delay, pixel byte size, and an optional file copy
 * that getBitmap decodes when the bitmap is missing or recycled.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class GifFrame {
	public Bitmap image;
	public int delay;
	public long size;
	public String path;

	public GifFrame(Bitmap bitmap, int delay) {
		image = bitmap;
		this.delay = delay;
		if (image != null) {
			size = image.getRowBytes() * image.getHeight();
		}
	}

	public Bitmap getBitmap() {
		if (image == null || image.isRecycled()) {
			if (TextUtils.isEmpty(path)) {
				return null;
			}
			image = BitmapFactory.decodeFile(path);
		}
		return image;
	}
}

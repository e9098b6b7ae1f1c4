/*
 * Static helpers that shrink or enlarge Android bitmaps to size limits and write them to files.
 * The resize helpers return a new scaled bitmap and recycle the input whenever they reach the
 * scaling step. Callers must then drop the old reference and use only the returned bitmap. When
 * the input is already strictly inside the limits, the same object comes back.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapToolkit {
	private static final String TAG = "BitmapToolkit";

	/**
	 * Returns true only when the bitmap is not recycled, compression at quality 80 succeeds, and
	 * the stream flushes and closes. A null, recycled or failing bitmap gives false. The file is
	 * opened for writing before the recycled check, so it can be created or truncated even when
	 * false is returned.
	 */
	public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return false;
		}
		
		BufferedOutputStream os = null;
		try {
			
			os = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
			if (!bitmap.isRecycled()) {
				if (!bitmap.compress(format, 80, os)) {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			WeiboLogTool.e(TAG, "saveBitmap" + e.toString());
			return false;
		}finally {
			// This block runs on every path, and a flush or close failure here replaces an earlier
			// true with false.
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				
			}
		}
		return true;
	}

	/**
	 * 直接缩放到指定宽高,可能会有图片变形
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Only images strictly smaller than both limits skip scaling. A side exactly equal to its
		// limit still falls through to createScaledBitmap and the recycle below.
		if (w < maxWidth && h < maxHeight) {
			return bitmap;
		}
		// 第二次判断基于第一次缩放后的宽高
		int newWidth = w;
		int newHeight = h;
		if (w > maxWidth) {
			// Keeps the aspect ratio by dividing the height by the width's shrink factor and
			// flooring it. For example, 400x300 with maxWidth 200 has factor 2.0 and gives
			// 200x150.
			newHeight = (int) Math.floor(h / (w * 1.0 / maxWidth));
			newWidth = maxWidth;
		}

		// When both sides are over, this branch scales the first result again. Example: 300x600
		// with limits 100x100 gives 100x200 after the width step, then 50x100 here.
		if (newHeight > maxHeight) {
			newWidth = (int) Math.floor(newWidth / (newHeight * 1.0 / maxHeight));
			newHeight = maxHeight;
		}

		Bitmap bmpImage = null;
		// Flooring can reach 0 for very thin images, such as 1000x1 at width 100 giving height 0.
		// The clamp to 1 keeps createScaledBitmap from getting a non-positive size.
		if (newWidth < 1) {
			newWidth = 1;
		}

		if (newHeight < 1) {
			newHeight = 1;
		}
		bmpImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		// The source is recycled here, so it must not be drawn or scaled again after this call.
		bitmap.recycle();
		return bmpImage;
	}

	/**
	 * 同比缩放到最大宽高,如果缩放后宽度小于最大宽高，则不进行填充
	 * 
	 * @param bitmap
	 * @param maxSize
	 *            是指图片最长边的限制
	 * @param minSize
	 *            小于最大边限制的填充像素大小
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int maxSize, int minSize) {
		// Uses the same two-step fit as resizeBitmap, but one limit applies to both sides. Images
		// already inside the limit go to extendBitmap instead, which may enlarge them.
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w < maxSize && h < maxSize) {
			// 如果整张图片尺寸在最大尺寸要求之内的，按传来的
			// 比例计算出需要缩放的比例倍数，如果是>1的
			// 则需要进行缩放
			return extendBitmap(bitmap, minSize);
		}
		// 第二次判断基于第一次缩放后的宽高
		int newWidth = w;
		int newHeight = h;
		if (w > maxSize) {
			newHeight = (int) Math.floor(h / (w * 1.0 / maxSize));
			newWidth = maxSize;
		}

		if (newHeight > maxSize) {
			newWidth = (int) Math.floor(newWidth / (newHeight * 1.0 / maxSize));
			newHeight = maxSize;
		}

		Bitmap bmpImage = null;

		if (newWidth < 1) {
			newWidth = 1;
		}

		if (newHeight < 1) {
			newHeight = 1;
		}
		bmpImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		bitmap.recycle();
		return bmpImage;
	}

	/**
	 * Enlarges a bitmap whose sides are both at most extendSize so that its longer side equals
	 * extendSize, keeping the aspect ratio. Anything with a side larger than extendSize comes back
	 * unchanged. For example, 20x10 with extendSize 60 has ratio 2.0 and becomes 60x30. The input
	 * is recycled after scaling.
	 */
	private static Bitmap extendBitmap(Bitmap bitmap, int extendSize) {
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap bmpImage = null;

		if (h > extendSize || w > extendSize) {
			return bitmap;
		}
		float ratio = w / (float) h;
		int sWidth = 0;
		int sHeight = 0;
		if (ratio >= 1.0f) {
			sWidth = extendSize;
			sHeight = (int) (sWidth / ratio);
		} else {
			sHeight = extendSize;
			sWidth = (int) (sHeight * ratio);
		}

		bmpImage = Bitmap.createScaledBitmap(bitmap, sWidth, sHeight, false);
		bitmap.recycle();
		return bmpImage;
	}
}

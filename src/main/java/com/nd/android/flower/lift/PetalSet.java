/*
 * Holds the live petals of one PetalView, plus a cache of scaled bitmaps keyed by resource id. add
 * spawns petals with a random drawable and a random x, decoding and scaling each drawable once.
 * PetalThread takes snapshots, moves petals and calls remove, while DrawThread reads snapshots
 * too, so all list access locks mPetalList. clear recycles the cached bitmaps and empties both
 * collections.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PetalSet {
	private final PetalInfo mLiftPetal;
	private final Map<Integer, Bitmap> mBmpMap = new ConcurrentHashMap<Integer, Bitmap>();
	private final ArrayList<Petal> mPetalList = new ArrayList<Petal>();
	/**
	 * Target petal width as a fraction of the container width.
	 */
	private static final double PETAL_IN_WEITH = 0.07; // * 屏幕宽度	
	private static final int X_SEED = 0;
	/**
	 * Petals start 100 px above the top edge, so they fall in from outside the view.
	 */
	private static final int Y_POSITION = -100;
	private static final int Y_SEED = 2;
	private  final SecureRandom mRandom;

	public PetalSet(PetalInfo LiftPetal) {
		mLiftPetal = LiftPetal;
		mRandom = new SecureRandom();
	}

	public List<Petal> getPetals() {
		synchronized (mPetalList) {
			return new ArrayList<Petal>(mPetalList);
		}
	}

	public void remove(Petal petal) {
		Log.e("PetalSet", "remove");
		synchronized (mPetalList) {
			if (mPetalList != null && !mPetalList.isEmpty() && petal != null) {
				mPetalList.remove(petal);
			}
		}
	}

	private int getImageResId() {
	    final int[] resIds = mLiftPetal.getResIds();
		// resIds must be non-null and non-empty, since nextInt needs a positive bound.
		int index = mRandom.nextInt(resIds.length);
		return resIds[index];
	}

	public void add(int petalCount, double time, Context context, int width) {
		for (int i = 0; i < petalCount; i++) {
			int resId = getImageResId();
			Bitmap bmp = null;
			if (mBmpMap.containsKey(resId)) {
				bmp = mBmpMap.get(resId);
			}
			if (bmp == null) {

				try {
					bmp = BitmapFactory.decodeResource(
							context.getResources(), resId);

					// Example: width 1080 gives 75.6 px; for a 150 px drawable at zoom 100 the
					// scale is 0.504, so the petal is about 76 px wide.
					float scaleWH = (float) (width * PETAL_IN_WEITH) / bmp
							.getWidth()
							* (mLiftPetal.getZoom() / 100f);
					if (scaleWH != 1) {
						bmp = zoomImg(bmp, scaleWH);
					}
				} catch (Exception e) {
					Logger.e("PetalSet",e.getMessage());
					// A failed decode drops the remaining petals of this call; nothing is cached
					// for that id.
					return;
				}
				mBmpMap.put(resId, bmp);
			}
			// With r in [0,1) x lies in [0.18, 0.78) of the width; for width 1000, 180 to 779.
			int x = (int) (X_SEED + width * 3 * (mRandom.nextDouble() + 0.3) / 5.0);

			Petal petal = new Petal(bmp, x, Y_POSITION, Y_SEED, 0, time);

			Log.e("PetalSet", "add");

			synchronized (mPetalList) {
				mPetalList.add(petal);
			}
		}
	}

	/**
	 * Scales both axes by the same factor, with filtering; on OutOfMemoryError it returns the
	 * unscaled bitmap.
	 */
	public static Bitmap zoomImg(Bitmap bm, float scale) {
		// 获取这个图片的宽和高
		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap scaledBM = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, true);
			return scaledBM;
		} catch (OutOfMemoryError e) {
			Logger.e("PetalSet", e.getMessage());
			return bm;
		}

	}

	public void clear() {
		try {
			Collection<Bitmap> bitmapCollection = mBmpMap.values();

			for (Bitmap bitmap : bitmapCollection) {
				// PetalView calls this after joining its threads, so no frame draws these recycled
				// bitmaps.
				bitmap.recycle();
			}

			mBmpMap.clear();
			Log.e("PetalSet", "clear");

			// target all the petal die
			synchronized (mPetalList) {
				mPetalList.clear();
			}
		} catch (Exception e) {
			Log.e("PetalSet", e.getMessage());
		}
	}
}

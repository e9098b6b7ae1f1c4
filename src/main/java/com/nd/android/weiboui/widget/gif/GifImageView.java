/*
 * ImageView that plays a GIF from a file path or a raw resource. A DecodeThread streams the source
 * through GifDecoder, paces each decoded frame against its delay and posts it to a DrawHandler.
 * The DrawHandler, on the thread that created the view, shows the frame, recycles the one shown
 * before it and centres it with a shared matrix. Each time read returns 0 the thread reopens the
 * source and plays it again, so playback loops until quit or detach stops it. A view accepts only
 * one setGifImage call.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class GifImageView extends ImageView {

	private static final String TAG = "GifImageView";

	/**
	 * Shared by every instance. updateBaseMatrix resets it before each use, so it carries nothing
	 * from one view to the next.
	 */
	public static final Matrix matrix = new Matrix();

	private DecodeThread mDecodeThread;
	private Object mKey;
	private File mFile;
	private Bitmap mLastBitmap;
	private boolean mbIsScaled = false;
	private int mResId = 0;
	private Handler drawHandler = new DrawHandler(this);
	/**
	 * Boxed so the decode thread can hold it through a WeakReference. setSaveFrames assigns a new
	 * object, so it only reaches a thread if it is called before setGifImage.
	 */
	private Boolean isSaveFrames = false;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Throws IllegalStateException if this view already started a decode thread. An empty path is
	 * ignored before that check.
	 */
	public void setGifImage(String filePath) throws FileNotFoundException {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		checkDuplicate();
		mKey = filePath;
		mFile = new File(filePath);
		startDecodeThread();
	}

	/**
	 * The resource id doubles as the cache key. DecodeThread reads a resource only for a non-zero
	 * id, so 0 falls back to the file, which is null here.
	 */
	public void setGifImage(int resId) {
		checkDuplicate();
		mResId = resId;
		mKey = resId;
		startDecodeThread();
	}

	private void checkDuplicate() {
		if (mDecodeThread != null) {
			throw new IllegalStateException("View can't be reused");
		}
	}
	
	public void startDecodeThread(){
		// Creates a thread only when none exists or the old one has quit, so calling this after
		// quit restarts playback from the stored source.
		if (mDecodeThread == null || mDecodeThread.mIsQuit) {
			mDecodeThread = new DecodeThread(getContext(), drawHandler, mKey, mResId, mFile, isSaveFrames);
			mDecodeThread.start();
		}
	}

	private static void updateBaseMatrix(ImageView imageView) {
		if (imageView == null) {
			return;
		}

		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return;
		}

		matrix.reset();
		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();

		// Center bitmap in view, scaling if necessary.
		float widthScale = viewWidth / drawableWidth;
		float heightScale = viewHeight / drawableHeight;
		// Fits the drawable inside the view without going past 2x, then centres it. For example, a
		// 100x50 frame in a 300x300 view gives scales 3.0 and 6.0, capped to 2.0. That yields
		// 200x100 offset by (50, 100).
		float scale = Math.min(2.0f, Math.min(widthScale, heightScale));

		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - (drawableWidth * scale)) / 2, (viewHeight - (drawableHeight * scale)) / 2);
		imageView.setImageMatrix(matrix);
	}

	public void quit() {
		if (mDecodeThread != null) {
			mDecodeThread.quit();
		}
	}

	/**
	 * The previously shown bitmap is recycled after the new one is set. If the same bitmap object
	 * were passed in again, it would be recycled while on screen.
	 */
	private void drawImage(Bitmap bitmap) {
		if (bitmap.isRecycled()) {
			return;
		}

		setImageBitmap(bitmap);
		invalidate();

		if (mLastBitmap != null) {
			mLastBitmap.recycle();
		}
		mLastBitmap = bitmap;
	}

	/**
	 * 缩放图片到2倍
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap getScaleBitmap(Bitmap bitmap) {
		if (!mbIsScaled && bitmap != null) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, true);
		}

		return bitmap;
	}

	/**
	 * Frees only the last shown bitmap. The decode thread keeps running unless quit is called as
	 * well.
	 */
	public void recycle() {
		if (mLastBitmap != null) {
			mLastBitmap.recycle();
			mLastBitmap = null;
		}
	}

	public void changeScale() {
		mbIsScaled = !mbIsScaled;
	}

	public void setSaveFrames() {
		isSaveFrames = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the decode thread so it no longer posts frames to a detached view.
		quit();
		super.onDetachedFromWindow();
	}

	/**
	 * Holds its inputs through weak references so that a running thread does not keep the view's
	 * context, handler or file alive. mResIdHolder keeps a strong copy so the id's weak reference
	 * is not cleared while the thread lives.
	 */
	private static class DecodeThread extends Thread {
		private volatile boolean mIsQuit = false;
		private final Integer mResIdHolder;

		private WeakReference<Context> mContextWr;
		private WeakReference<Handler> mDrawHandlerWr;
		private WeakReference<Object> mKeyWr;
		private WeakReference<Integer> mResIdWr;
		private WeakReference<File> mFileWr;
		private WeakReference<Boolean> mIsSaveFramesWr;

		private final GifDecoder mGifDecoder;
		private long mLastDecodedTime;

		public DecodeThread(Context context, Handler handler, Object key, int resId, File file, Boolean isSaveFrames) {
			mContextWr = new WeakReference<Context>(context);
			mDrawHandlerWr = new WeakReference<Handler>(handler);
			mKeyWr = new WeakReference<Object>(key);
			mResIdHolder = resId;
			mResIdWr = new WeakReference<Integer>(mResIdHolder);
			mFileWr = new WeakReference<File>(file);
			mIsSaveFramesWr = new WeakReference<Boolean>(isSaveFrames);

			mGifDecoder = new GifDecoder();
			mGifDecoder.setBitmapDecodeCallback(new GifDecoder.BitmapDecodeCallback() {
				@Override
				public void onDecoded(Bitmap bitmap, int delay) {
					// After quit, the decoder is told to stop, but this last frame is still posted
					// for drawing.
					if (mIsQuit) {
						mGifDecoder.quit();
						if (mDrawHandlerWr.get() != null) {
							Message m = mDrawHandlerWr.get().obtainMessage();
							m.obj = bitmap;
							mDrawHandlerWr.get().sendMessage(m);
						}
						return;
					}

					// Sleeps off the rest of the frame delay measured since the previous frame was
					// handed over. For example, a 100 ms delay with 30 ms elapsed sleeps 70 ms.
					// The first frame after start is posted at once.
					long now = System.currentTimeMillis();
					if (mLastDecodedTime > 0) {
						long duration = now - mLastDecodedTime;
						if (duration > 0 && delay > 0 && duration < delay) {
							try {
								Thread.sleep(delay - duration);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					mLastDecodedTime = System.currentTimeMillis();

					if (mDrawHandlerWr.get() != null) {
						Message m = mDrawHandlerWr.get().obtainMessage();
						m.obj = bitmap;
						mDrawHandlerWr.get().sendMessage(m);
					}
				}
			});
		}

		@Override
		public void run() {
			int status = 0;
			mLastDecodedTime = 0;
			// Reopens the source for each pass while play returns 0. A missing context, a missing
			// file or a null stream ends the thread.
			while (status == 0 && !mIsQuit) {
				InputStream is = null;
				if (mResIdWr.get() != null && mResIdWr.get() != 0) {
					if (mContextWr.get() == null) {
						return;
					}
					is = mContextWr.get().getResources().openRawResource(mResIdWr.get());
				} else if (mFileWr.get() != null) {
					try {
						is = new FileInputStream(mFileWr.get());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
				}

				if (is != null) {
					status = play(is);
				} else {
					break;
				}
			}
		}

		public void quit() {
			mIsQuit = true;
		}

		private int play(InputStream is) {
			int status = 0;
			try {
				// Decoding errors, out-of-memory included, set the quit flag, so the loop in run
				// ends instead of retrying.
				status = mGifDecoder.read(is);
			} catch (OutOfMemoryError e) {
				// Failures stop the thread, so run() does not reopen the source.
				quit();
				return 0;
			} catch (Exception e) {
				quit();
				return 0;
			}

			if (status == 0 && mIsSaveFramesWr.get() != null && mIsSaveFramesWr.get() && mKeyWr.get() != null) {
				GifCacheManager.INSTANCE.notifyDeocdeResult(mKeyWr.get(), "");
			}
			return status;
		}
	}

	private static class DrawHandler extends Handler {
		WeakReference<GifImageView> mWGImageView;

		public DrawHandler(GifImageView imageView) {
			mWGImageView = new WeakReference<GifImageView>(imageView);
		}

		@Override
		public void handleMessage(Message msg) {

			GifImageView imageView = mWGImageView.get();
			// Ignores messages once the view has been collected or when the payload is not a
			// Bitmap. Recycled bitmaps are skipped because drawing them would fail.
			if (imageView == null || !(msg.obj instanceof Bitmap)) {
				return;
			}

			Bitmap bitmap = (Bitmap) msg.obj;

			try {
				if (bitmap.isRecycled()) {
					return;
				}

				imageView.drawImage(bitmap);
				// The matrix is recomputed for every frame from the view size and the drawable
				// that drawImage just set.
				updateBaseMatrix(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

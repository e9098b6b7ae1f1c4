/*
 * Becomes an ImageView's touch listener, lets the user drag, rotate and scale an image that fills
 * the view, and exports the visible part as a bitmap. Two matrices place the image. The base
 * matrix center-crops the drawable into the view and is rebuilt by update. The supplementary
 * matrix collects drags, rotations and scales. getDrawMatrix combines the two, and the result is
 * pushed to the ImageView after each change. Touches are ignored until setCanTouch(true); after
 * that they go to a CropImageGestureDetector for drags and to a GestureDetector for taps and long
 * presses. saveImage renders the bitmap through the combined matrix and cuts out a view-sized
 * window.
 */
package com.nd.android.weiboui.widget.cropimg;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * 拖动、旋转、剪切的加载类
 */
public class CropImageAttacher implements View.OnTouchListener
{

	/**
	 * 源图和界面（imageview）变化的矩阵
	 */
	private final Matrix		mBaseMatrix				= new Matrix();

	/**
	 * 最终变化的矩阵
	 */
	private final Matrix		mDrawMatrix				= new Matrix();

	/**
	 * 用户通过手势改变的矩阵
	 */
	private final Matrix		mSuppMatrix				= new Matrix();
	/**
	 * 显示的图片区域
	 */
	private final RectF			mDisplayRect			= new RectF();
	/**
	 * 缓存矩阵值数组
	 */
	private final float[]		mMatrixValues			= new float[9];

	private ImageView			mImageView;
	private CropImageGestureDetector	mScaleDragDetector;
	private GestureDetector		mGestureDetector;

	/**
	 * 单击监听
	 */
	private View.OnClickListener		mOnClickListener;
	/**
	 * 长按监听
	 */
	private View.OnLongClickListener	mOnLongClickListener;

	/**
	 * 旋转角度
	 */
	private int					rotation				= 0;

	/**
	 * 是否可以触摸移动
	 */
	private boolean				isCanTouch				= false;

	/**
	 * 是否已经改变了矩阵
	 */
	private boolean				hasMatrixChange			= false;

	/**
	 * 是否已经触发了drag
	 */
	private boolean				isDraged				= false;

	/**
	 * Registering here replaces any touch listener the image view already had.
	 */
	public CropImageAttacher(ImageView imageView)
	{
		mImageView = imageView;
		mScaleDragDetector = new CropImageGestureDetector(imageView.getContext(), onGestureListener);
		mImageView.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public void onLongPress(MotionEvent e)
			{
				if (mOnLongClickListener != null)
				{
					mOnLongClickListener.onLongClick(mImageView);
				}
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if (mOnClickListener != null)
				{
					mOnClickListener.onClick(mImageView);
				}
				return false;
			}
		});
	}

	/**
	 * Call this after layout and whenever the drawable changes. It discards all user changes,
	 * because updateBaseMatrix also resets the supplementary matrix.
	 */
	public void update()
	{
		updateBaseMatrix(mImageView.getDrawable());
	}

	/**
	 * 计算出需要缩放、平移的参数, 放到baseMatrix中
	 * 
	 * @param drawable
	 */
	private void updateBaseMatrix(Drawable drawable)
	{
		if (drawable == null)
		{
			return;
		}
		final float viewWidth = getImageViewWidth(mImageView);
		final float viewHeight = getImageViewHeight(mImageView);
		final int drawableWidth = drawable.getIntrinsicWidth();
		final int drawableHeight = drawable.getIntrinsicHeight();
		// The rebuilt placement holds no user edits, and hasMatrixChange reports that.
		hasMatrixChange = false;

		mBaseMatrix.reset();
		mSuppMatrix.reset();

		final float widthScale = viewWidth / drawableWidth;
		final float heightScale = viewHeight / drawableHeight;

		// The larger ratio fills both axes and crops the other one. For example, a 200x100
		// drawable in a 100x100 view gives widthScale 0.5 and heightScale 1, so scale is 1. dx =
		// (100 - 200) / 2 = -50 then centers the image horizontally.
		float scale = Math.max(widthScale, heightScale);

		mBaseMatrix.setScale(scale, scale);

		float dx = (viewWidth - drawableWidth * scale) / 2F;
		float dy = (viewHeight - drawableHeight * scale) / 2F;

		mBaseMatrix.postTranslate(dx, dy);

		mImageView.setImageMatrix(getDrawMatrix());
	}

	/**
	 * 获取ImageView的实际宽度
	 * 
	 * @param imageView
	 * @return
	 */
	private int getImageViewWidth(ImageView imageView)
	{
		// Padding is subtracted because ImageView draws its matrix inside the padding, so all
		// bounds checks use the content width.
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	/**
	 * 获取ImageView的实际高度
	 * 
	 * @param imageView
	 * @return
	 */
	private int getImageViewHeight(ImageView imageView)
	{
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	/**
	 * 获取最终要改变的矩阵
	 * 
	 * @return
	 */
	private Matrix getDrawMatrix()
	{
		mDrawMatrix.set(mBaseMatrix);
		// postConcat applies the user matrix after the base one, so gestures act in view
		// coordinates on the already fitted image.
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	/**
	 * 获取图形的边界限制
	 * 
	 * @param matrix
	 * @return
	 */
	private RectF getDisplayRect(Matrix matrix)
	{
		Drawable d = mImageView.getDrawable();
		if (d != null)
		{
			// Maps the drawable's full intrinsic rectangle through the matrix. After a rotation
			// the result is the axis-aligned bounding box. The same RectF is reused on every call,
			// so read it before calling again.
			mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(mDisplayRect);
			return mDisplayRect;
		}

		return null;
	}

	/**
	 * 检查矩阵边界，主要用来拖拽
	 * 
	 * @return
	 */
	private boolean checkMatrixBounds()
	{
		// Shifts the image to close any gap at an edge. In a 100-wide view, rect.left 10 gives a
		// shift of -10, and rect.right 90 gives +10. Top and left are checked before bottom and
		// right, so an image smaller than the view gets pinned to its top-left. Returns false only
		// when there is no drawable.
		final RectF rect = getDisplayRect(getDrawMatrix());
		if (null == rect)
		{
			return false;
		}

		float deltaX = 0, deltaY = 0;

		final int viewHeight = getImageViewHeight(mImageView);
		if (rect.top > 0)
		{
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight)
		{
			deltaY = viewHeight - rect.bottom;
		}

		final int viewWidth = getImageViewWidth(mImageView);
		if (rect.left > 0)
		{
			deltaX = -rect.left;
		} else if (rect.right < viewWidth)
		{
			deltaX = viewWidth - rect.right;
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	/**
	 * 按中心点旋转一定角度
	 * 
	 * @param degrees
	 */
	public void setRotationBy(float degrees)
	{
		hasMatrixChange = true;
		// 获取ImageView的实际宽高
		final float viewWidth = getImageViewWidth(mImageView);
		final float viewHeight = getImageViewHeight(mImageView);

		// rotation keeps the running total, while the matrix itself turns by degrees % 360.
		rotation += degrees;

		// Rotating about the center of the displayed box turns the image in place.
		final RectF drawableBounce = getDisplayRect(getDrawMatrix());
		final float cx = (drawableBounce.left + drawableBounce.right) / 2;
		final float cy = (drawableBounce.top + drawableBounce.bottom) / 2;

		mSuppMatrix.postRotate(degrees % 360, cx, cy);

		final RectF rect = getDisplayRect(getDrawMatrix());

		final float centerX = (rect.left + rect.right) / 2;
		final float centerY = (rect.top + rect.bottom) / 2;

		final float w = rect.right - rect.left;
		final float h = rect.bottom - rect.top;

		// Scales the new bounding box about its center until it covers the view on both axes. For
		// example, a 90-degree turn of a 200x100 box in a 100x100 view gives a 100x200 box, and
		// scale is max(1, 0.5) = 1.
		float scale = Math.max(viewWidth / w, viewHeight / h);

		mSuppMatrix.postScale(scale, scale, centerX, centerY);

		// The same edge clamp used for drags then closes any gap the turn left.
		checkMatrixBounds();

		mImageView.setImageMatrix(getDrawMatrix());
	}

	/**
	 * 以图片中心点缩放
	 */
	public void setScale(float scaleX, float scaleY)
	{
		hasMatrixChange = true;

		// Scales about the displayed center. Unlike drag and rotation, no checkMatrixBounds
		// follows, so the image may stop covering the view, and saveImage then returns null for a
		// gap at the left or top.
		final RectF rect = getDisplayRect(getDrawMatrix());

		final float centerX = (rect.left + rect.right) / 2;
		final float centerY = (rect.top + rect.bottom) / 2;

		mSuppMatrix.postScale(scaleX, scaleY, centerX, centerY);
		mImageView.setImageMatrix(getDrawMatrix());
	}

	public void setCanTouch(boolean isCanTouch)
	{
		this.isCanTouch = isCanTouch;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false while touch is off leaves the event to the view's own handling.
		if (!this.isCanTouch)
		{
			return false;
		}
		boolean handled = false;

		if (mImageView.getDrawable() != null)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					ViewParent parent = v.getParent();
					if (parent != null)
					{
						// On finger down the parent is asked not to intercept, so a scrolling
						// container does not take over the drag.
						parent.requestDisallowInterceptTouchEvent(true);
					}
					break;
			}

			// Try the scale/drag detector
			if (mScaleDragDetector != null)
			{
				// Both detectors see every event, and either one can mark it handled.
				handled = mScaleDragDetector.onTouchEvent(event);
			}

			if (mGestureDetector != null && mGestureDetector.onTouchEvent(event))
			{
				handled = true;
			}
		}

		return handled;
	}

	private CropImageGestureDetector.OnGestureListener	onGestureListener	= new CropImageGestureDetector.OnGestureListener()
													{

														@Override
														public void onFling(float startX, float startY, float velocityX, float velocityY)
														{

														}

														@Override
														public void onDrag(float dx, float dy)
														{
															// isDraged records that the user dragged the
															// image.
															isDraged = true;
															hasMatrixChange = true;
															// The delta is applied first and clamped afterwards,
															// so the image slides only until its edge meets the
															// view's edge.
															mSuppMatrix.postTranslate(dx, dy);
															if (checkMatrixBounds())
															{
																mImageView.setImageMatrix(getDrawMatrix());
															}
														}

														@Override
														public void onScale(float scaleFactor, float focusX, float focusY)
														{

														}
													};

	private float getValue(Matrix matrix, int i)
	{
		// Reads one of the nine matrix entries through the shared buffer, which avoids allocating
		// an array on each call.
		matrix.getValues(mMatrixValues);
		return mMatrixValues[i];
	}

	/**
	 * 获取图片的bitmap
	 * 
	 * @return
	 */
	public Bitmap getImageBitmap()
	{
		// Only these drawable types yield a bitmap, and any other type returns null. For a GIF
		// only its first frame is returned.
		Drawable draw = mImageView.getDrawable();
		if (draw == null)
		{
			return null;
		} else if (draw instanceof GlideBitmapDrawable)
		{
			return ((GlideBitmapDrawable) draw).getBitmap();
		} 
		else if (draw instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) draw).getBitmap();
		} 
		else if (draw instanceof SquaringDrawable)
		{
			// 在其中一个Adapter中是这种格式，不知道原因-。-
			return ((GlideBitmapDrawable) ((SquaringDrawable) draw).getCurrent()).getBitmap();
		}
		else if (draw instanceof GifDrawable)
		{
			return ((GifDrawable) draw).getFirstFrame();
		}
		return null;

	}

	/**
	 * 保存图片的裁切，scale，rotation
	 * 
	 * @return
	 */
	public Bitmap saveImage()
	{
		final RectF rect = getDisplayRect(getDrawMatrix());

		// A positive left or top means the view shows uncovered space there, so no bitmap is
		// produced.
		if (rect.left > 0)
		{
			return null;
		}
		if (rect.top > 0)
		{
			return null;
		}

		// Renders the full source bitmap through the draw matrix with filtering.
		// Bitmap.createBitmap sizes its output to the transformed bounds, which drops the
		// translation, so only scale and rotation shape this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(getImageBitmap(), 0, 0, mImageView.getDrawable().getIntrinsicWidth(), mImageView.getDrawable().getIntrinsicHeight(),
				getDrawMatrix(), true);

		if (bitmap.getWidth() > getImageViewWidth(mImageView) || bitmap.getHeight() > getImageViewHeight(mImageView))
		{// 图片超出控件（居中裁切、拖动或旋转后）时裁切成控件可见的部分，否则直接返回
			// The rendered bitmap starts at the displayed box's top-left, so the visible window
			// begins at (-rect.left, -rect.top). For example, rect.left -50 in a 100-wide view
			// keeps columns 50 to 149.
			Bitmap result = Bitmap.createBitmap(bitmap, (int) (-rect.left), (int) (-rect.top), getImageViewWidth(mImageView), getImageViewHeight(mImageView));
			// The full-size intermediate bitmap is recycled once the view-sized crop exists.
			bitmap.recycle();
			return result;
		}
		else
		{
			// An image that fits the view exactly is returned whole.
			return bitmap;
		}
	}

	/**
	 * 设置单击监听
	 * 
	 * @param l
	 */
	public void setOnClickListener(View.OnClickListener l)
	{
		mOnClickListener = l;
	}

	/**
	 * 设置长按监听
	 * 
	 * @param l 监听
	 */
	public void setOnLongClickListener(View.OnLongClickListener l)
	{
		this.mOnLongClickListener = l;
	}

	public boolean hasMatrixChange()
	{
		return hasMatrixChange;
	}

}

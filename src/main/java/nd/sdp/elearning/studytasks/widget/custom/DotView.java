/*
 * Draws a horizontal, centered row of small dot views and marks one of them with the selected
 * drawable. The two sized constructors build the dots at once through createView. The attribute
 * constructor builds none and leaves the drawables and sizes at zero, so createView must be called
 * after they are set. setCurPoint then moves the selection and records the index that getCurSel
 * returns, while setImageViewSelected repaints without recording it.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.util.device.ResourceUtils;

/** 作用:定制显示一个点的View 用法:调用setDotCount()设置点的总数， 调用setCurPoint(int
 * sel)修改当前的点 */

public class DotView extends LinearLayout {
	// 点的总数
	private int mDotCount = 0;
	// 默认点的宽度
	protected int mDotWidth;
	/**
	 * Given in dp. The first constructor converts it with ResourceUtils.dpToPx, while the sized
	 * constructor uses its pixel arguments as given.
	 */
	private static final int mWidthDefault = 6;
	// 默认点的高度
	protected int mDotHeight;
	private static final int mHeightDefault = 6;

	// 选中图片
	protected int selectDrawable;
	// 没有选中图片
	protected int unselectDrawable;
	// 当前选中的点
	private int mCurSel;

	protected Message mCallContext;
	private View[] mViews;

	private Context mContext;

	public DotView(final Context context, final int dotCount, final int unselectDrawable, final int selectDrawable) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mContext = context;
		// 点的总数
		mDotCount = dotCount;
		// 未选中点
		this.unselectDrawable = unselectDrawable;
		// 选中点
		this.selectDrawable = selectDrawable;
		// 默认宽高
		mDotWidth = ResourceUtils.dpToPx(context, mWidthDefault);
		mDotHeight = ResourceUtils.dpToPx(context, mHeightDefault);

		createView(mDotCount);
	}

	public DotView(final Context context, final int dotCount, final int unselectDrawable, final int selectDrawable,
			final int dotWidth, final int dotHeight) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mContext = context;
		// 点的总数
		mDotCount = dotCount;
		// 未选中点
		this.unselectDrawable = unselectDrawable;
		// 选中点
		this.selectDrawable = selectDrawable;
		// 宽高
		mDotWidth = dotWidth;
		mDotHeight = dotHeight;

		createView(mDotCount);
	}

	public DotView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mContext = context;
	}

	/**
	 * Only stores the count. Existing dots are not rebuilt, and setCurPoint limits the
	 * selection to this value.
	 */
	public void setDotCount(final int dotCount) {
		this.mDotCount = dotCount;
	}

	public void createView(final int dotCount) {
		// A count of zero or one builds no dots and leaves mViews null, which makes setCurPoint
		// and setImageViewSelected do nothing.
		if (dotCount <= 1) {
			return;
		}
		mDotCount = dotCount;
		for (int i = 0; i < mDotCount; i++) {
			final View view = new View(mContext);
			view.setBackgroundResource(unselectDrawable);
			view.setClickable(true);

			final LayoutParams params = new LayoutParams(mDotWidth, mDotHeight);
			// Every dot gets an 8dp right margin, the last one included.
			params.setMargins(0, 0, ResourceUtils.dpToPx(mContext, 8), 0);
			params.gravity = Gravity.CENTER;
			addView(view, params);
		}
		// The array is filled from child positions 0 to count-1, and each dot's tag holds its
		// index.
		mViews = new View[mDotCount];
		for (int i = 0; i < mDotCount; i++) {
			mViews[i] = getChildAt(i);
			mViews[i].setPressed(false);
			mViews[i].setTag(i);
		}
		mCurSel = 0;
		mViews[mCurSel].setBackgroundResource(selectDrawable);
	}

	public void setCurPoint(final int sel) {
		// 设置view范围
		if (mViews != null && 0 <= sel && sel <= (mDotCount - 1) && sel < mViews.length && mCurSel != sel) {
			for (int i = 0; i < mViews.length; i++) {
				mViews[i].setBackgroundResource(unselectDrawable);
			}
			mViews[sel].setBackgroundResource(selectDrawable);
			mCurSel = sel;
		}

	}

	public int getCurSel() {
		return mCurSel;
	}

	/**
	 * Only repaints. mCurSel keeps its old value, so getCurSel and the same-index check in
	 * setCurPoint still use the earlier selection.
	 */
	public void setImageViewSelected(final int index) {
		if (mViews != null && mViews.length > 0) {
			for (int i = 0; i < mViews.length; i++) {
				mViews[i].setBackgroundResource(unselectDrawable);
			}
			if (index < mViews.length) {
				mViews[index].setBackgroundResource(selectDrawable);
			}
		}
	}
}

/*
 * Makes the view square by measuring its width first, then measuring again with both dimensions
 * fixed at that width.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class SquareAttachView extends AttachView {

	public SquareAttachView(Context context) {
		super(context);
	}

	public SquareAttachView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareAttachView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// getDefaultSize with a 0 minimum takes the parent's offered width, or 0 under an
		// UNSPECIFIED spec. The height spec is then replaced by that width, so a 200px-wide slot
		// measures 200 by 200.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
		
		int childWidthSize = getMeasuredWidth();
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
		
		int childHeightSize = getMeasuredWidth();
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}

/*
 * Lays out like a LinearLayout, then shifts the child tagged "offset" sideways by a stored amount,
 * so the shift survives each new layout.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class OffsetLinearLayout extends LinearLayout {
	
	private int mLayoutOffset;
	
	public OffsetLinearLayout(Context context) {
		super(context);
	}
	
	public OffsetLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OffsetLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * offsetLeftAndRight is relative, so only the change from the previous offset is added to where the "offset" child is now.
	 */
	public void setLayoutOffset(int offset) {
		int delta = offset - mLayoutOffset;
		mLayoutOffset = offset;
		View target = findViewWithTag("offset");
		if(target != null) {
			target.offsetLeftAndRight(delta);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View target = findViewWithTag("offset");
		if(target != null) {
			// super.onLayout puts the child back at its normal position, so the whole offset is
			// applied again here rather than a delta. Example: after setting 20 and then 50, the
			// child moves by 30 at once and sits 50 from its normal place after the next layout.
			target.offsetLeftAndRight(mLayoutOffset);
		}
	}
}

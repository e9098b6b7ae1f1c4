/*
 * Computes sizes for grid-style media layouts from screen width and margins, builds a divider
 * view, and hands out view ids from a shared atomic counter.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;

import java.util.concurrent.atomic.AtomicInteger;

public class WeiboViewUtils {
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	public static int getMultiMediaViewWidth(Context context) {
		Resources res = context.getResources();
		// Screen width minus the large margin on both sides.
		int widthPixel = res.getDisplayMetrics().widthPixels
				- res.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
		return widthPixel;
	}

	public static int CalculationColumWidth(int width, int space, int columnCount) {
		// Example: width 1000, space 10, 3 columns gives (1000-20)/3 = 326, truncated. Negative
		// results become 0; columnCount 0 throws ArithmeticException.
		int columnWidth = (width - (columnCount - 1) * space) / columnCount;
		if (columnWidth < 0) {
			columnWidth = 0;
		}
		return columnWidth;
	}

	public static int CalculationNeedRowCount(int listLength, int columnCount) {
		// Ceiling division: 7 items in 3 columns give 2 full rows plus a partial one, so 3.
		int rowCount = listLength / columnCount;

		if (listLength % columnCount > 0) {
			++rowCount;
		}

		return rowCount;
	}

	public static View getDividerView(Context context) {
		View divider = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_large));
		divider.setLayoutParams(params);
		divider.setBackgroundColor(context.getResources().getColor(R.color.weibo_hot_ad_blog_margin));

		return divider;
	}
	
	/* 自行生成View id，超过0x00FFFFFF后从1重新开始 */
	public static int generateViewId() {
	  int result, newValue;
	  // Retries until compareAndSet succeeds, so concurrent callers each get a distinct id.
	  do {
	  	result = sNextGeneratedId.get();
	  	newValue = result + 1;
	  	if (newValue > 0x00FFFFFF) 
	  		newValue = 1; 
	  	} while (!sNextGeneratedId.compareAndSet(result, newValue));
	  	return result;
	  }
}

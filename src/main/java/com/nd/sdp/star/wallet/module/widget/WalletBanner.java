/*
 * Restyles the child TextViews of a LinearLayout so that exactly one looks selected. The items
 * list is used only for its size. setSelection expects setList to have been called, the layout to
 * hold at least that many TextView children, and position to lie between 0 and size - 1.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;

import java.util.List;

public class WalletBanner extends LinearLayout {

	private List<String> items = null;

	public WalletBanner(Context context) {
		super(context);
	}

	public WalletBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WalletBanner(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);

	}

	private Callback2 callback = null;

	public interface Callback2 {

	}

	public Callback2 getCallback() {
		return callback;
	}

	public void setCallback(Callback2 callback) {
		this.callback = callback;
	}

	public List<String> getList() {
		return items;
	}

	public void setList(List<String> items) {
		this.items = items;
	}

	public void setSelection(int position) {
		// Reset pass: every item first gets the unselected text style and the middle background,
		// so only the branch below decides the selected look.
		for (int i = 0; i < items.size(); i++) {
			TextView tv = (TextView) getChildAt(i);
			tv.setTextAppearance(getContext(), R.style.WalletBannerUnSelected);
			tv.setBackgroundResource(R.drawable.module_wallet_banner_item);
		}
		// The first and last items use their own end backgrounds in selected or unselected form. A
		// middle selection keeps both ends unselected and gets a plain colour background instead.
		// Example with 4 items and position 2: children 0 and 3 get unselected end backgrounds,
		// and child 2 gets the selected style.
		if (position == 0) {
			((TextView) getChildAt(0))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_first_selected);
			((TextView) getChildAt(items.size() - 1))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_last_unselected);
			((TextView) getChildAt(position)).setTextAppearance(getContext(),
					R.style.WalletBannerSelected);

		} else if (position == (items.size() - 1)) {
			((TextView) getChildAt(items.size() - 1))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_last_selected);
			((TextView) getChildAt(0))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_first_unselected);
			((TextView) getChildAt(position)).setTextAppearance(getContext(),
					R.style.WalletBannerSelected);

		} else {
			((TextView) getChildAt(0))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_first_unselected);
			((TextView) getChildAt(items.size() - 1))
					.setBackgroundResource(R.drawable.module_wallet_banner_item_last_unselected);
			((TextView) getChildAt(position)).setTextAppearance(getContext(),
					R.style.WalletBannerSelected);
			((TextView) getChildAt(position)).setBackgroundResource(R.color.module_wallet_color14);

		}
	}

}

/*
 * Item view that inflates lot_jackpot_item_view into itself and shows the title of a
 * JackpotItemData in its label. It can set its own weight inside a LinearLayout parent.
 */
package com.nd.android.u.tast.lottery.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;

public class JackpotItemView extends LinearLayout {

	private Context context;
	private View rootView;
	private JackpotItemData data;
	private ImageView iconView;
	private TextView labelView;

	public JackpotItemView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		// Passing this as the root attaches the layout to this view, so rootView is this
		// LinearLayout and the lookups search it.
		rootView = View.inflate(context, R.layout.lot_jackpot_item_view, this);
		iconView = (ImageView) rootView.findViewById(R.id.ivIcon);
		labelView = (TextView) rootView.findViewById(R.id.tvLabel);
	}

	public void setData(JackpotItemData jackpotData) {
		data = jackpotData;
		// jackpotData must be non-null; a null title leaves the label empty.
		labelView.setText(jackpotData.getTitle());
	}

	public void setWeight(int weight) {
		((LinearLayout.LayoutParams)getLayoutParams()).weight = weight;
	}

	public void setBackground(int normalId, int selectId) {
	}

	public static class JackpotItemData {
		
		String title;
		
		public String getTitle() {
			return title;
		}
	}
}

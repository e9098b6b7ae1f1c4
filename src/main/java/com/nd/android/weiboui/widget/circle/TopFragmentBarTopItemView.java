/*
 * One tab of a segmented top bar, built in code from a side and a title. The side picks the left,
 * middle or right selector background. For left and middle items the divider view is made visible.
 * For a right item the divider keeps whatever visibility the inflated layout gives it.
 */
package com.nd.android.weiboui.widget.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

public class TopFragmentBarTopItemView extends RelativeLayout
{
	public enum Side
	{
		/**
		 * value returns 0, 1 or 2 for left, middle and right.
		 */
		LEFT(0), MIDDLE(1), RIGHT(2),;

		private int val;

		Side(int val)
		{
			this.val = val;
		}

		public int value()
		{
			return this.val;
		}
	}

	private TextView tvName;

	private View vDeliver;

	private Side mSide = Side.MIDDLE;

	public TopFragmentBarTopItemView(Context context, Side side, String title)
	{
		super(context);
		// mSide must be set before initView runs, because the background and divider choice read
		// it; this replaces the MIDDLE default.
		this.mSide = side;
		initView(title);
	}

	private void initView(String title)
	{
		LayoutInflater.from(getContext()).inflate(R.layout.weibo_top_fragment_bar_top_item_view, this);
		tvName = (TextView) findViewById(R.id.tvTopName);
		vDeliver = this.findViewById(R.id.v_deliver);
		if (mSide == Side.LEFT)
		{
			this.setBackgroundResource(R.drawable.general_rb_header_selector_left);
			vDeliver.setVisibility(View.VISIBLE);
		} else if (mSide == Side.MIDDLE)
		{
			this.setBackgroundResource(R.drawable.general_rb_header_selector_middle);
			vDeliver.setVisibility(View.VISIBLE);
		} else if (mSide == Side.RIGHT)
		{
			this.setBackgroundResource(R.drawable.general_rb_header_selector_right);
		}
		tvName.setText(title);
	}

}

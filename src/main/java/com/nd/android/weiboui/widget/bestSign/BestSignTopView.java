/*
 * Drives a two-tab header for square and my, inflated into a ViewStub of the host activity. init
 * must run before updateData or any click, because it fills the view fields. A tab click goes
 * through onTypeChange to updateData, which stores the type, marks the matching container and
 * label as selected, and forwards the new type to a listener set by setListener. Passing the
 * current type again does nothing, so a listener hears each change once.
 */
package com.nd.android.weiboui.widget.bestSign;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * 徽签顶部【广场，我的】，组件
 */
public class BestSignTopView implements View.OnClickListener, BestSignTopViewListener
{
	public static final int TYPE_SQUARE = 1;
	public static final int TYPE_MY = 2;

	private View mRlTopSquare;
	private View mRlTopMy;

	private TextView mTvTopSquare;
	private TextView mTvTopMy;

	/**
	 * -1 matches neither type constant, so the first updateData call with either type gets past
	 * the equality check and sets the selection.
	 */
	public int currentType = -1;

	private BestSignTopViewListener listener;
	private Activity activity;

	public BestSignTopView(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * 初始化控件，inflate布局
	 */
	public void init(int viewStubId)
	{
		// The tab views are looked up on the whole activity after inflating, so their ids must be
		// unique in that activity's layout.
		ViewStub stubBottom = (ViewStub) activity.findViewById(viewStubId);
		stubBottom.setLayoutResource(R.layout.weibo_view_header_best_sign);
		stubBottom.inflate();

		mRlTopSquare = activity.findViewById(R.id.rlTopSquare);
		mRlTopMy = activity.findViewById(R.id.rlTopMy);

		mTvTopSquare = (TextView) activity.findViewById(R.id.tvTopSquare);
		mTvTopMy = (TextView) activity.findViewById(R.id.tvTopMy);

		mRlTopSquare.setOnClickListener(this);
		mRlTopMy.setOnClickListener(this);
	}

	public void updateData(int currentType)
	{
		if (this.currentType == currentType)
		{// 如果相同，不处理。
			return;
		}

		this.currentType = currentType;

		mRlTopSquare.setSelected(currentType == TYPE_SQUARE);
		mTvTopSquare.setSelected(this.currentType == TYPE_SQUARE);

		mRlTopMy.setSelected(this.currentType == TYPE_MY);
		mTvTopMy.setSelected(this.currentType == TYPE_MY);

		if (listener != null)
		{
			listener.onTypeChange(currentType);
		}

	}

	@Override
	public void onClick(View v)
	{
		if (R.id.rlTopSquare == v.getId())
		{
			if (currentType == TYPE_SQUARE)
			{// 如果是当前选中的，就直接返回不做处理
				return;
			}
			onTypeChange(TYPE_SQUARE);

		} else if (R.id.rlTopMy == v.getId())
		{
			if (currentType == TYPE_MY)
			{// 如果是当前选中的，就直接返回不做处理
				return;
			}

			onTypeChange(TYPE_MY);
		}

	}

	public void setListener(BestSignTopViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Clicks come through here, so a tap and an outside call to onTypeChange both end up in
	 * updateData.
	 */
	@Override
	public void onTypeChange(int type)
	{
		updateData(type);
	}

}

/*
 * Compact circle label shown in list items. It displays a circle name and, when tapped, opens that
 * circle's detail page for the scope type given to setCircleScopeType. The name and the scope type
 * are set separately. A tap while the scope type is null or empty does nothing.
 */
package com.nd.android.weiboui.widget.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

/**
 * 圈子标签，在微博列表显示
 */
public class CircleShowView extends RelativeLayout
{

	private TextView circleName;

	private String scopeType;

	public CircleShowView(Context context)
	{
		super(context);
		initView();
	}

	public CircleShowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public CircleShowView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Every constructor calls this. It adds the inflated layout as children of this view and binds
	 * circleName to the label inside it.
	 */
	public void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.weibo_circle_show_layout, this);
		circleName = (TextView) findViewById(R.id.weibo_circle_name);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!TextUtils.isEmpty(scopeType))
				{
					WeiboActivityUtils.toMicroblogCircleDetailActivity(getContext(), scopeType);
				}
			}
		});
	}

	public void setCircleName(String name)
	{
		this.circleName.setText(name);
	}

	public void setCircleScopeType(String scopeType)
	{
		this.scopeType = scopeType;
	}
}

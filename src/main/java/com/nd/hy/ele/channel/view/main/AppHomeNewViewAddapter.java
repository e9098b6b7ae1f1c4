package com.nd.hy.ele.channel.view.main;

import android.content.Context;

import com.nd.hy.ele.channel.util.DensityUtil;

/** The apps of a home page's app plate: in a row of size apps each takes its share of the width. */
public class AppHomeNewViewAddapter extends AppViewAddapter {
    private int mSize;

    public AppHomeNewViewAddapter(Context context) {
        super(context);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mHorizontal && mSize > 0) {
            holder.itemView.getLayoutParams().width = DensityUtil.getWith(mContext) / mSize;
        }
    }
}

package com.nd.hy.ele.channel.view.main.newIcon;

import android.content.Context;

import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.AbsRefactorIconViewHolder;
import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorIconViewAdapter;

/** The icons of a home page's icon plate: the plate adapter's icons; in a row of size icons each takes its share. */
public class AppHomeNewViewAddapterNewIcon extends RefactorIconViewAdapter {
    private final Context mContext;
    private boolean mHorizontal;
    private int mSize;

    public AppHomeNewViewAddapterNewIcon(Context context) {
        super(null, null, null, null, null);
        mContext = context;
    }

    @Override
    public void setIsHorizontal(boolean isHorizontal) {
        super.setIsHorizontal(isHorizontal);
        mHorizontal = isHorizontal;
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    public void onBindViewHolder(AbsRefactorIconViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mHorizontal && mSize > 0) {
            holder.itemView.getLayoutParams().width = DensityUtil.getWith(mContext) / mSize;
        }
    }
}

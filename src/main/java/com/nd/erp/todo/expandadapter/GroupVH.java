/*
 * Holds the views of a group row (name, count, progress, expand arrow, add button) and reports
 * adapter type 64001, the value TransPositionAdapter matches when it creates and binds group rows.
 */
package com.nd.erp.todo.expandadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.erp.todo.R;

/**
 * 父布局item
 *
 */
public class GroupVH extends ItemVH {
    public TextView mTvName;
    /** 父类型事务数量 **/
    public TextView mTvCount;
    /** 进度 **/
    public TextView mTvPercent;
    /** 箭头 **/
    public ImageView mIvArrow;

    /**
     * Add area: TransPositionAdapter sends clicks on it to OnOperateListener.onAdd.
     */
    public RelativeLayout mRlAdd;

    public GroupVH(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        mTvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
        mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        mRlAdd = (RelativeLayout) itemView.findViewById(R.id.rl_add);
    }

    @Override
    public int getType() {
        // 父项类型
        return 64001;
    }
}

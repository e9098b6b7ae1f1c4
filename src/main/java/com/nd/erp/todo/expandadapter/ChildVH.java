/*
 * Holds the views of a detailed task row: logo, name, state, type, finish time, description,
 * follow text and icon, project description, and follow and finish containers, all looked up once
 * in the constructor.
 */
package com.nd.erp.todo.expandadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.erp.todo.R;

public class ChildVH extends ItemVH {
    public ImageView mIvLogo;
    public TextView mTvName;
    public TextView mTvState;
    public TextView mTvType;
    public TextView mTvFinishTime;

    public TextView mTvDesc;
    public TextView mTvFollow;
    public TextView mTvProjectDesc;

    public ImageView mIvFollow;

    public LinearLayout mLlFollow;
    public LinearLayout mLlFinish;

    public ChildVH(View itemView) {
        super(itemView);

        // findViewById returns null for any id missing from the inflated layout, and a view of
        // another class fails the cast, so this holder fits only layouts that define all eleven
        // ids with matching view types.
        mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvState = (TextView) itemView.findViewById(R.id.tv_state);
        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        mTvFinishTime= (TextView) itemView.findViewById(R.id.tv_finished_time);

        mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        mTvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        mTvProjectDesc = (TextView) itemView.findViewById(R.id.tv_project_desc);
        mIvFollow = (ImageView) itemView.findViewById(R.id.iv_follow);

        mLlFollow = (LinearLayout) itemView.findViewById(R.id.ll_follow);
        mLlFinish = (LinearLayout) itemView.findViewById(R.id.ll_finish);
    }

    /**
     * Reports 64002, the same as AffairChildVH, so the type alone does not tell which holder an
     * adapter built.
     */
    @Override
    public int getType() {
        // affair child view type
        return 64002;
    }
}

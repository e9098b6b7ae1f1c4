/*
 * Holds the views of a collapsible affair group header: a name, two further labels, an arrow icon
 * and a title container. getType returns 64001, which matches the group case in
 * AffairTransPositionAdapter's switches.
 */
package com.nd.erp.todo.expandadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.erp.todo.R;

public class AffairGroupVH extends ItemVH {
    public TextView mTvName;
    public TextView mTvPer;
    public TextView mTvCount;
    public ImageView mIvArrow;
    public LinearLayout mTitleView;

    public AffairGroupVH(View itemView) {
        super(itemView);

        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvPer = (TextView) itemView.findViewById(R.id.tv_per);
        mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        mTitleView = (LinearLayout) itemView.findViewById(R.id.title_view);

    }

    @Override
    public int getType() {
        // affair group view type
        return 64001;
    }
}

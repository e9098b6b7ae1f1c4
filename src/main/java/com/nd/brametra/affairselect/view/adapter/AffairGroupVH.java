/*
 * View holder for one expandable group row. It looks up the name, two further text fields, the
 * arrow icon and a title container once at construction, so binding only sets values. It reports
 * the group type to the adapter.
 */
package com.nd.brametra.affairselect.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.brametra.affairselect.R;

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

    /**
     * The value 64001 must match the group case in AffairTransPositionAdapter, which casts the
     * holder to this class on that type.
     */
    @Override
    public int getType() {
        return 64001;
    }
}

/*
 * Holds the views of one selectable affair row, a name label and a selection mark, and reports
 * view type 64002, the value AffairTransPositionAdapter switches on to inflate and bind this
 * holder.
 */
package com.nd.erp.todo.expandadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.todo.R;

public class AffairChildVH extends ItemVH {
    public TextView mTvName;
    public ImageView mImgSelect;

    public AffairChildVH(View itemView) {
        super(itemView);

        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mImgSelect = (ImageView) itemView.findViewById(R.id.img_select);
    }

    @Override
    public int getType() {
        // affair child view type
        return 64002;
    }
}

/*
 * View holder for one selectable child row: it looks up the name text and the selection mark once,
 * then reports the child type to the adapter.
 */
package com.nd.brametra.affairselect.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.brametra.affairselect.R;

public class AffairChildVH extends ItemVH {
    public TextView mTvName;
    public ImageView mImgSelect;

    public AffairChildVH(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mImgSelect = (ImageView) itemView.findViewById(R.id.img_select);
    }

    /**
     * The value 64002 must match the child case in AffairTransPositionAdapter.onCreateViewHolder
     * and onBindViewHolder, or the row is not built or bound as a child.
     */
    @Override
    public int getType() {
        return 64002;
    }
}

/*
 * Shows a two-level list of groups and selectable children. The adapter builds group or child
 * holders from the row's view type, then fills them on bind. Tapping a group changes its expanded
 * state through the inherited item list and redraws everything. Tapping a child only hands the
 * child to the listener given at construction. The caller must change the selection and rebind for
 * the check mark to update.
 */
package com.nd.brametra.affairselect.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.brametra.affairselect.R;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.affair.entity.Item;

public class AffairTransPositionAdapter extends ExpandableItemAdapter {
    private OnOperateListener mOperateListener;
    private Context mContext;

    public AffairTransPositionAdapter(Context context, OnOperateListener onOperateListener) {
        mContext = context;
        mOperateListener = onOperateListener;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVH itemVH = null;
        switch (viewType) {
            case 64001:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.affair_select_item_trans_group, parent, false);
                itemVH = new AffairGroupVH(view);
                break;
            case 64002:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.affair_select_item_trans_child, parent, false);
                itemVH = new AffairChildVH(view2);
                break;
        }
        return itemVH;
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        // The item and its type come from the same position, so the casts below hold as long as
        // each item's adapter type matches its class.
        final Item item = getItem(position);
        switch (getItemViewType(position)) {
            case 64001:
                final AffairGroup affairGroup = (AffairGroup) item;
                final AffairGroupVH groupVH = (AffairGroupVH) holder;
                groupVH.mTvName.setText(affairGroup.getName());
                // The arrow follows the item's current expanded flag, so it only changes when the
                // row is bound again.
                groupVH.mIvArrow.setImageResource(item.isExpand ? R.drawable.affair_select_ic_expand_less : R.drawable.affair_select_ic_expand_more);
                groupVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggle changes the flattened row list. A full notifyDataSetChanged is
                        // used because rows may be inserted or removed below this one, and a
                        // single-item change would leave positions stale.
                        toggle(affairGroup);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 64002:
                final AffairChild affairChild = (AffairChild) item;
                final AffairChildVH childVH = (AffairChildVH) holder;

                // With parent name "Sales" and name "Lead", the row shows "Sales-Lead". An empty
                // or null parent name shows "Lead" alone.
                if (TextUtils.isEmpty(affairChild.getParentName())) {
                    childVH.mTvName.setText(affairChild.getName());
                } else {
                    childVH.mTvName.setText(affairChild.getParentName() + "-" + affairChild.getName());
                }

                // The mark is hidden with GONE rather than left as it was, because recycled
                // holders may still show a previous row's mark.
                if (affairChild.isSelect()) {
                    childVH.mImgSelect.setVisibility(View.VISIBLE);
                } else {
                    childVH.mImgSelect.setVisibility(View.GONE);
                }
                childVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null, in which case taps on children do nothing.
                        if (mOperateListener != null) {
                            mOperateListener.onItemSelect(affairChild);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The listener is called once per tap with the tapped child. The receiver decides what
     * selection means.
     */
    public interface OnOperateListener {

        void onItemSelect(AffairChild affairChild);

    }
}

/*
 * Binds each AffairGroup to a header row showing the group name and an arrow that reflects the
 * group's isExpand flag. Tapping the row flips that flag on the item itself and reports the new
 * state to the toggle listener. The arrow is redrawn only when the row is bound again.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.erp.todo.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * 类名：描述 岗位组binder
 */
public class AffairPositionGroupBinder extends ItemViewBinder<AffairGroup, AffairPositionGroupBinder.ViewHolder>{

    private Context mContext;

    /**
     * May be null. Taps then change nothing, not even the flag.
     */
    private ExpandableToggleListener mToggleListener;


    public AffairPositionGroupBinder(Context mContext, ExpandableToggleListener mToggleListener) {
        this.mContext = mContext;
        this.mToggleListener = mToggleListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.erp_todo_item_trans_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AffairGroup item) {

        holder.mTvName.setText(item.getName());
        // Expanded groups show the expand_less arrow and collapsed groups show expand_more.
        holder.mIvArrow.setImageResource(item.isExpand ? R.drawable.erp_todo_ic_expand_less : R.drawable.erp_todo_ic_expand_more);
        // A new listener is attached on every bind, so a tap always acts on the item currently
        // bound to this holder rather than on one from a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToggleListener != null){
                    // The flag is flipped before the callback runs, so onExpand sees isExpand true
                    // and onCollapse sees it false. The arrow stays as drawn until a rebind.
                    item.isExpand = !item.isExpand;
                    if (item.isExpand){
                        mToggleListener.onExpand(item);
                    }else {
                        mToggleListener.onCollapse(item);
                    }

                }
            }
        });

    }

    /**
     * Callback for a tap on a group header. Exactly one of its methods is called per tap, chosen
     * by the flag's new value.
     */
    public interface ExpandableToggleListener{
        void onExpand(AffairGroup item);
        void onCollapse(AffairGroup item);
    }
    static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvName;
        private TextView mTvPer;
        private TextView mTvCount;
        private ImageView mIvArrow;
        private LinearLayout mTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPer = itemView.findViewById(R.id.tv_per);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTitleView = itemView.findViewById(R.id.title_view);
        }
    }
}

/*
 * Binds one activity the user signed up for: a status badge, the shared activity summary view and
 * at most one action button. onBindViewHolder uses the apply status, the activity status and
 * isShowQuit to decide whether the button cancels the sign-up, quits the activity or is hidden.
 * Every tap goes to the one MyAppliedItemClickListener with the bound entity or its id.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * 我报名的活动
 */
public class MyAppliedActItemViewBinder
        extends ItemViewBinder<ActivityEntity, MyAppliedActItemViewBinder.ActListItemViewHolder> {

    /**
     * Each click lambda reads this field when tapped, so it can be set after binding. When it is
     * null, taps are ignored.
     */
    private MyAppliedItemClickListener mActBtnClickListener;
    @Override
    protected ActListItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_my_applied_act, parent, false));
    }

    public void setActBtnClickListener(MyAppliedItemClickListener listener) {
        mActBtnClickListener = listener;
    }

    /**
     * Decision order: apply status 1 shows the cancel button. Otherwise activity status 1 or 2
     * hides the button. Otherwise isShowQuit shows the exit button, and without it the button is
     * hidden. Example: apply status 0, activity status 3 and isShowQuit true give the exit button,
     * which calls onExitApplied. Every path sets visibility because holders are reused.
     */
    @Override
    protected void onBindViewHolder(ActListItemViewHolder holder, final ActivityEntity item) {
        //报名状态为1时显示取消报名按钮
        if (item.getApplyStatus() == 1) {
            holder.tvExitAct.setVisibility(View.VISIBLE);
            holder.tvExitAct.setText(R.string.act_my_applied_cancel);
            holder.tvExitAct.setOnClickListener(view -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onCancelApplied(item);
                }
            });
        } else {
            //活动状态为1或2时不显示按钮
            if (item.getActStatus() == 1 ||
                    item.getActStatus() == 2) {
                holder.tvExitAct.setVisibility(View.GONE);
            } else {
                if (item.isShowQuit()) {//退出活动
                    holder.tvExitAct.setVisibility(View.VISIBLE);
                    holder.tvExitAct.setText(R.string.act_my_applied_exit_act);
                    holder.tvExitAct.setOnClickListener(view -> {
                        if (mActBtnClickListener != null) {
                            mActBtnClickListener.onExitApplied(item);
                        }
                    });
                } else {
                    holder.tvExitAct.setVisibility(View.GONE);
                }
            }
        }

        holder.tvStatus.setStatus(item.getActStatus());

        holder.itemBaseView.setActivityEntity(item);

        // The whole row opens the activity by id, whatever the button shows.
        holder.itemView.setOnClickListener(view -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onDetailActivity(item.getId());
            }
        });
    }

    /**
     * Callbacks for the row tap and the two button actions. Each receives the entity, or its id,
     * that was bound when the listener was attached.
     */
    public interface MyAppliedItemClickListener {
        void onDetailActivity(String activityId);

        void onExitApplied(ActivityEntity entity);

        void onCancelApplied(ActivityEntity entity);
    }


    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        StatusView tvStatus;
        TextView tvExitAct;
        MyActItemBaseView itemBaseView;

        ActListItemViewHolder(View view) {
            super(view);
            tvStatus = (StatusView) view.findViewById(R.id.tv_list_item_status);
            tvExitAct = (TextView) view.findViewById(R.id.tv_list_item_exit);
            itemBaseView = (MyActItemBaseView)view.findViewById(R.id.item_base);
        }
    }
}

/*
 * Binds a published activity to a list row whose buttons depend on the item's audit status and
 * activity status. onCreateViewHolder inflates the row, and the holder looks up its child views
 * once. onBindViewHolder then sets visibility, status text and click handlers on every bind,
 * because a recycled row keeps whatever the previous item left on it. Each handler forwards to the
 * listener given through setActBtnClickListener, and that field is read at click time, so the
 * listener may be set or replaced after rows are bound.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.listener.MyPublishActBtnClickListener;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

public class PublishActItemViewBinder extends ItemViewBinder<ActivityEntity, PublishActItemViewBinder.ActListItemViewHolder> {

    /**
     * Receives every row and button click; while it is null, clicks do nothing.
     */
    private MyPublishActBtnClickListener mActBtnClickListener;

    @Override
    protected ActListItemViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.act_item_publish_act, viewGroup, false);
        return new ActListItemViewHolder(view);
    }

    public void setActBtnClickListener(MyPublishActBtnClickListener actBtnClickListener) {
        mActBtnClickListener = actBtnClickListener;
    }

    /**
     * Chooses buttons by auditStatus. A value of 1 shows only sign-up approval and passes
     * actStatus to the status view. Values 0 and 2 hide approval and show delete: 0 sets the
     * approve-status text and background and hides the remark button, while 2 sets the rejected
     * text and background and shows the remark button. Any other value gets only the shared delete
     * handling in the else branch.
     */
    @Override
    protected void onBindViewHolder(ActListItemViewHolder actListItemViewHolder, final ActivityEntity activityEntity) {
        int auditStatus = activityEntity.getAuditStatus();
        if (auditStatus == 1) {
            actListItemViewHolder.tvDelete.setVisibility(View.GONE);
            actListItemViewHolder.tvRemark.setVisibility(View.GONE);
            actListItemViewHolder.tvSignUpApprove.setVisibility(View.VISIBLE);
            // Rebinding replaces this handler, so a click always reports the entity most recently
            // bound to this row.
            actListItemViewHolder.tvSignUpApprove.setOnClickListener((v) -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onSignUpApprove(activityEntity);
                }
            });
            actListItemViewHolder.tvStatus.setStatus(activityEntity.getActStatus());

        } else {
            if (auditStatus == 0) {
                actListItemViewHolder.tvRemark.setVisibility(View.GONE);
                actListItemViewHolder.tvStatus.setText(R.string.act_activity_audit_status_approve);
                actListItemViewHolder.tvStatus.setBackgroundResource(R.drawable.act_bg_activity_status_approve);
            } else if (auditStatus == 2) {
                actListItemViewHolder.tvStatus.setText(R.string.act_activity_audit_status_rejected);
                actListItemViewHolder.tvStatus.setBackgroundResource(R.drawable.act_bg_activity_status_end);
                actListItemViewHolder.tvRemark.setVisibility(View.VISIBLE);
                // Hands over the refusal type and remark exactly as they stand on the entity.
                actListItemViewHolder.tvRemark.setOnClickListener((v) -> {
                    if (mActBtnClickListener != null) {
                        mActBtnClickListener.showRemark(activityEntity.getRefuseType(), activityEntity.getRemark());
                    }
                });
            }
            // Shared by every status other than 1; approval is hidden here in case the recycled
            // row last showed a status-1 item.
            actListItemViewHolder.tvSignUpApprove.setVisibility(View.GONE);
            actListItemViewHolder.tvDelete.setVisibility(View.VISIBLE);
            actListItemViewHolder.tvDelete.setOnClickListener((v) -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onDeleteActivity(activityEntity.getId());
                }
            });
        }

        //已结束的活动不能编辑
        if (activityEntity.getActStatus() == 2) {
            actListItemViewHolder.tvEditAct.setVisibility(View.GONE);
        } else {
            // Any actStatus other than 2 shows edit and reports the activity id on click.
            actListItemViewHolder.tvEditAct.setVisibility(View.VISIBLE);
            actListItemViewHolder.tvEditAct.setOnClickListener((v) -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onEditActivity(activityEntity.getId());
                }
            });
        }
        actListItemViewHolder.itemBaseView.setActivityEntity(activityEntity);

        // Set on every bind, so it replaces the previous item's handler and opens the detail page
        // for the item now shown.
        actListItemViewHolder.itemView.setOnClickListener((view) -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.gotoDetail(activityEntity.getId());
            }
        });

    }

    /**
     * Keeps direct references to the row's child views, so binding needs no repeated findViewById
     * lookups.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        StatusView tvStatus;
        TextView tvDelete;
        TextView tvEditAct;
        TextView tvSignUpApprove;
        TextView tvRemark;
        MyActItemBaseView itemBaseView;
        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_list_item_status);
            tvDelete = itemView.findViewById(R.id.tv_list_item_delete);
            tvEditAct = itemView.findViewById(R.id.tv_list_item_edit);
            tvSignUpApprove = itemView.findViewById(R.id.tv_list_item_sign_up_approve);
            tvRemark = itemView.findViewById(R.id.tv_list_item_remark);
            itemBaseView = itemView.findViewById(R.id.item_base);
        }
    }
}

/*
 * Renders one activity notification row: a relative time, a title, a label and an optional remark,
 * and makes the row open the activity. onBindViewHolder switches on the notify type to a renderer
 * method. Each renderer sets the title, the label and the remark's visibility, so a recycled row
 * keeps nothing from its previous item. The three approval renderers read the item's value as a
 * result code. For rejections they build the remark from the additionalInfo map using the
 * refuse_type and remark keys. The context captured in onCreateViewHolder serves every bind for
 * string lookups.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;

import java.util.Map;

import utils.ContentUtils;

/**
 * 活动消息提醒
 */
public class MessageNotifyItemViewBinder extends ItemViewBinder<ActMessageNotify, MessageNotifyItemViewBinder.ActListItemViewHolder> {

    private GotoDetailClickListener mListener;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before a holder is first bound, so the
     * bind methods can use it for getString and time formatting.
     */
    private Context mContext;
    /**
     * Keys into ActMessageNotify.getAdditionalInfo(): refuse_type selects a fixed rejection reason
     * and remark holds free text.
     */
    private static final String REFUSE_TYPE_KEY = "refuse_type";
    private static final String REMARK_KEY = "remark";

    /**
     * The click lambda reads this field at tap time, so it can be set or replaced after rows are
     * bound. With no listener a tap does nothing.
     */
    public void setGotDetailClickListener(GotoDetailClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected ActListItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        this.mContext = parent.getContext();
        final View view = inflater.inflate(R.layout.act_item_message_notify, parent, false);
        return new ActListItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ActListItemViewHolder holder, final ActMessageNotify item) {
        // The notify time is formatted through TimeUtil with the shared context before any
        // type-specific content is set.
        holder.tvRemindTime.setText(TimeUtil.getVTLastTime(mContext, item.getNotifyTime(), true));

        String type;
        // Each notify type code selects a renderer and a navigation target: codes 3 and 4 open
        // "comment", all others open "detail". Any other code shows only the name and opens "detail".
        switch (item.getNotifyType()) {
            case 1:
                exhibitsVote(holder, item);
                type = "detail";
                break;
            case 2:
                exhibitsScore(holder, item);
                type = "detail";
                break;
            case 3:
                tipOffNotify(holder, item);
                type = "comment";
                break;
            case 4:
                tipOffFeedback(holder, item);
                type = "comment";
                break;
            case 5:
                actApplyApprove(holder, item);
                type = "detail";
                break;
            case 6:
                actApprove(holder, item);
                type = "detail";
                break;
            case 7:
                exhibitsApprove(holder, item);
                type = "detail";
                break;
            default:
                // Unknown codes still clear the label and hide the remark, so a recycled row shows
                // no leftover text.
                holder.tvTitle.setText(item.getActivityName());
                holder.tvLabel.setText("");
                holder.tvRemark.setVisibility(View.GONE);
                type = "detail";
                break;
        }

        final String finalType = type;
        // Each bind replaces the row's click listener, capturing this item's activity id and the
        // target chosen above, so a recycled row never opens a previous item.
        holder.layoutLayoutMenu.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoDetail(item.getActivityId(), finalType);
            }
        });
    }

    /**
     * 展品点赞
     *
     * @param holder holder
     * @param item   item
     */
    private void exhibitsVote(ActListItemViewHolder holder, ActMessageNotify item) {

        holder.tvTitle.setText(item.getActivityName());
        // The item's value fills the placeholder of this label string, and the remark is hidden
        // for this type.
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_production_liked, item.getValue()));
        holder.tvRemark.setVisibility(View.GONE);
    }

    /**
     * 展品评分
     *
     * @param holder holder
     * @param item   item
     */
    private void exhibitsScore(ActListItemViewHolder holder, ActMessageNotify item) {

        holder.tvTitle.setText(item.getActivityName());
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_production_feedback, item.getValue()));
        holder.tvRemark.setVisibility(View.GONE);
    }

    /**
     * 举报通知
     *
     * @param holder holder
     * @param item   item
     */
    private void tipOffNotify(ActListItemViewHolder holder, ActMessageNotify item) {
        // The value is formatted into the title string and passed through ContentUtils.resolveAll,
        // and the result is set as a SpannableString. Type 4 does the same and differs only in its
        // label.
        String content = mContext.getString(R.string.act_notify_tip_off_title, item.getValue());
        SpannableString spannableString = ContentUtils.resolveAll(mContext, content, null);
        holder.tvTitle.setText(spannableString);
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_tip_off_notify));
        holder.tvRemark.setVisibility(View.GONE);
    }

    /**
     * 举报反馈
     *
     * @param holder holder
     * @param item   item
     */
    private void tipOffFeedback(ActListItemViewHolder holder, ActMessageNotify item) {
        String content = mContext.getString(R.string.act_notify_tip_off_title, item.getValue());
        SpannableString spannableString = ContentUtils.resolveAll(mContext, content, null);
        holder.tvTitle.setText(spannableString);
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_tip_off_feedback));
        holder.tvRemark.setVisibility(View.GONE);
    }

    /**
     * 活动申报审核提醒
     *
     * @param holder holder
     * @param item   item
     */
    private void actApplyApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        // Unlike types 6 and 7, this type codes approved as "2" and rejected as "3". An empty
        // value or any other code leaves the label empty and the remark hidden.
        String labelText = "";
        holder.tvRemark.setVisibility(View.GONE);
        holder.tvTitle.setText(item.getActivityName());
        if (!StringUtil.isEmpty(item.getValue())) {
            if (item.getValue().equals(String.valueOf(2))) {
                //入选：显示label：入选，此时隐藏remark
                labelText = mContext.getString(R.string.act_notify_apply_feedback_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(3))) {
                //未入选，显示label：未入选，同时显示remark
                labelText = mContext.getString(R.string.act_notify_apply_feedback_rejected);
                // With no additionalInfo the remark stays hidden. Otherwise the remark is shown,
                // starting from the remark entry converted to text.
                Map<String, Object> additionalMap = item.getAdditionalInfo();
                if (additionalMap != null) {
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    String remark = "" + additionalMap.get(REMARK_KEY);
                    // A refuse_type of 1 or 2 replaces the free text with a fixed reason, and any
                    // other number or a null entry keeps the remark text. The entry must be an
                    // Integer for the cast. Example: {refuse_type=2, remark="late"} shows the
                    // act_apply_info_reject_reason_error text inside act_notify_rejected_remark.
                    if (additionalMap.containsKey(REFUSE_TYPE_KEY)) {
                        Integer refuseType = (Integer) additionalMap.get(REFUSE_TYPE_KEY);
                        if (refuseType != null) {
                            if (refuseType == 1) {
                                remark = mContext.getString(R.string.act_apply_info_reject_reason_bug);
                            } else if (refuseType == 2) {
                                remark = mContext.getString(R.string.act_apply_info_reject_reason_error);
                            }
                        }
                    }
                    holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                } else {
                    holder.tvRemark.setVisibility(View.GONE);
                }
            }
        }
        holder.tvLabel.setText(labelText);
    }

    /**
     * 活动审核提醒
     *
     * @param holder holder
     * @param item   item
     */
    private void actApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        // Codes here are "1" for approved and "2" for rejected. An empty value or any other code
        // leaves the label empty and the remark hidden.
        String labelText = "";
        holder.tvRemark.setVisibility(View.GONE);
        holder.tvTitle.setText(item.getActivityName());
        if (!StringUtil.isEmpty(item.getValue())) {
            if (item.getValue().equals(String.valueOf(1))) {
                //入选：显示label：入选，此时隐藏remark
                labelText = mContext.getString(R.string.act_notify_act_feedback_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(2))) {
                //未入选，显示label：未入选，同时显示remark
                labelText = mContext.getString(R.string.act_notify_act_feedback_rejected);
                Map<String, Object> additionalMap = item.getAdditionalInfo();
                // The remark is hidden when there is no map or the map carries neither key.
                if (additionalMap == null || (!additionalMap.containsKey(REFUSE_TYPE_KEY)
                        && !additionalMap.containsKey(REMARK_KEY))) {
                    holder.tvRemark.setVisibility(View.GONE);
                } else {
                    String remark = null;
                    // 0 stands for no refuse_type entry. A present entry must be a non-null
                    // Integer, because it is unboxed into this int.
                    int refuseType = 0;
                    if (additionalMap.containsKey(REFUSE_TYPE_KEY)) {
                        refuseType = (Integer) additionalMap.get(REFUSE_TYPE_KEY);
                    }
                    // Codes 1-3 pick a fixed reason and take priority over the free-text remark,
                    // which is used only for other codes. Example: {refuse_type=0, remark="late"}
                    // shows "late", while {refuse_type=3, remark="late"} shows act_remark_type_3
                    // instead.
                    if (refuseType == 1) {
                        remark = mContext.getString(R.string.act_remark_type_1);
                    } else if (refuseType == 2) {
                        remark = mContext.getString(R.string.act_remark_type_2);
                    } else if (refuseType == 3) {
                        remark = mContext.getString(R.string.act_remark_type_3);
                    } else if (additionalMap.containsKey(REMARK_KEY)) {
                        remark = (String) additionalMap.get(REMARK_KEY);
                    }
                    // An empty or missing reason hides the remark instead of showing the wrapper
                    // string with no text.
                    if (StringUtil.isEmpty(remark)) {
                        holder.tvRemark.setVisibility(View.GONE);
                    } else {
                        holder.tvRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                    }
                }
            }
        }
        holder.tvLabel.setText(labelText);
    }

    /**
     * 展品审核提醒
     *
     * @param holder holder
     * @param item   item
     */
    private void exhibitsApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        // Follows the same codes and remark rules as actApprove ("1" approved, "2" rejected,
        // refuse_type 1-3 before free text) but uses the exhibits label and reason strings.
        String labelText = "";
        holder.tvRemark.setVisibility(View.GONE);
        holder.tvTitle.setText(item.getActivityName());
        if (!StringUtil.isEmpty(item.getValue())) {
            if (item.getValue().equals(String.valueOf(1))) {
                //入选：显示label：入选，此时隐藏remark
                labelText = mContext.getString(R.string.act_notify_exhibits_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(2))) {
                //未入选，显示label：未入选，同时显示remark
                labelText = mContext.getString(R.string.act_notify_exhibits_rejected);
                Map<String, Object> additionalMap = item.getAdditionalInfo();
                if (additionalMap == null || (!additionalMap.containsKey(REFUSE_TYPE_KEY)
                        && !additionalMap.containsKey(REMARK_KEY))) {
                    holder.tvRemark.setVisibility(View.GONE);
                } else {
                    String remark = null;
                    int refuseType = 0;
                    // As in actApprove, a present entry must be a non-null Integer, because it is
                    // unboxed into refuseType.
                    if (additionalMap.containsKey(REFUSE_TYPE_KEY)) {
                        refuseType = (Integer) additionalMap.get(REFUSE_TYPE_KEY);
                    }
                    if (refuseType == 1) {
                        remark = mContext.getString(R.string.act_exhibits_remark_type_1);
                    } else if (refuseType == 2) {
                        remark = mContext.getString(R.string.act_exhibits_remark_type_2);
                    } else if (refuseType == 3) {
                        remark = mContext.getString(R.string.act_exhibits_remark_type_3);
                    } else if (additionalMap.containsKey(REMARK_KEY)) {
                        remark = (String) additionalMap.get(REMARK_KEY);
                    }
                    if (StringUtil.isEmpty(remark)) {
                        holder.tvRemark.setVisibility(View.GONE);
                    } else {
                        holder.tvRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                    }
                }
            }
        }
        holder.tvLabel.setText(labelText);
    }

    /**
     * Row views are looked up once per inflated layout. layoutLayoutMenu is the tap target that
     * opens the activity.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvLabel;
        private TextView tvRemark;
        private RelativeLayout layoutLayoutMenu;
        private TextView tvRemindTime;

        ActListItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvLabel = (TextView) view.findViewById(R.id.tv_label);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            layoutLayoutMenu = (RelativeLayout) view.findViewById(R.id.layout_menu);
            tvRemindTime = (TextView) view.findViewById(R.id.tv_remind_time);
        }
    }
}

/*
 * Binds activity reminder messages into rows that use one of two layouts. Remind type 1 shows only
 * a start notice with the activity name. Every other type shows the full card with poster, title,
 * time range, mode and address, plus a tip that the activity changed. Both layouts show the remind
 * time and send taps on the menu area to the listener with the activity id. As in the list binder,
 * the context and address icons are cached in onCreateViewHolder and used in onBindViewHolder.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

/**
 * 活动通知item binder
 */
public class ActRemindItemViewBinder extends ItemViewBinder<ActMessageRemind, ActRemindItemViewBinder.ActListItemViewHolder> {

    /**
     * Optional detail callback. While it is null, taps do nothing.
     */
    private GotoDetailClickListener mListener;

    private Context mContext;
    /**
     * Each icon is loaded once per binder, on the first create call, and shared by every card it
     * binds.
     */
    private Drawable dAddress, dAddressGray;


    public void setClickListener(GotoDetailClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Refreshed on every create. The bind step reads it for strings and times.
        mContext = viewGroup.getContext();
        if (dAddress == null) {
            dAddress = mContext.getResources().getDrawable(R.drawable.act_icon_address);
        }
        if (dAddressGray == null) {
            dAddressGray = mContext.getResources().getDrawable(R.drawable.act_icon_address_gray);
        }
        return new ActListItemViewHolder(layoutInflater.inflate(R.layout.act_item_act_remind, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder viewHolder, @NonNull ActMessageRemind actListBean) {
        // remind type 1: the activity is about to start
        if (actListBean.getRemindType() == 1) {
            // Both blocks get their visibility set in each branch, because a recycled holder may
            // last have shown the other reminder type.
            viewHolder.itemBaseView.setVisibility(View.GONE);
            viewHolder.layoutStart.setVisibility(View.VISIBLE);
            viewHolder.tvStartTitle.setText(mContext.getString(R.string.act_remind_act_will_start, actListBean.getActivityName()));
            // The tip view is shared by both layouts, so each branch sets its own text.
            viewHolder.tvTips.setText(R.string.act_remind_goto_detail);
        } else {
            viewHolder.itemBaseView.setVisibility(View.VISIBLE);
            viewHolder.layoutStart.setVisibility(View.GONE);
            // The card views are filled only in this branch. In type-1 rows they sit in the hidden
            // block, so leftover values stay out of sight.
            ImageUtil.displayImageByDentryId(actListBean.getPoster(), viewHolder.ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);

            viewHolder.tvTitle.setText(actListBean.getActivityName());

            String beginTime = TimeUtil.getDataTime(actListBean.getBeginTime(), "yy-MM-dd HH:mm");
            String endTime = TimeUtil.getDataTime(actListBean.getEndTime(), "yy-MM-dd HH:mm");
            viewHolder.tvTime.setText(mContext.getString(R.string.act_list_item_time, beginTime, endTime));
            // Reminders carry their place as geo name, latitude and longitude, and these are
            // handed to the same helper the list binder uses.
            ViewBinder.bindModeAndAddress(mContext, viewHolder.tvAddress, viewHolder.tvOnline,
                    actListBean.getMode(), actListBean.getGeoName(),
                    actListBean.getGeoLat(), actListBean.getGeoLng(),
                    dAddress, dAddressGray);

            viewHolder.tvTips.setText(R.string.act_remind_changed);

        }
        // Set for both layouts. It is formatted by TimeUtil from the reminder's own time, not the
        // activity's.
        viewHolder.tvRemindTime.setText(TimeUtil.getVTLastTime(mContext, actListBean.getRemindTime(), true));

        // Only the menu area is clickable, not the whole row. The listener is read at tap time.
        viewHolder.layoutLayoutMenu.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoDetail(actListBean.getActivityId(), "");
            }
        });
    }

    /**
     * A separate inner class from the list binder's holder of the same name. It finds the views of
     * both the full card and the start notice block.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemBaseView;
        private RoundImageView ivPoster;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvOnline;
        private LinearLayout layoutStart;
        private TextView tvStartTitle;
        private RelativeLayout layoutLayoutMenu;
        private TextView tvTips;
        private TextView tvRemindTime;

        ActListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // layout_change is the full card that type-1 reminders hide.
            itemBaseView = (ConstraintLayout) itemView.findViewById(R.id.layout_change);
            ivPoster = (RoundImageView) itemView.findViewById(R.id.iv_list_item_poster);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_list_item_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_list_item_address);
            tvOnline = (TextView) itemView.findViewById(R.id.tv_list_item_online);

            layoutStart = (LinearLayout) itemView.findViewById(R.id.layout_start);
            tvStartTitle = (TextView) itemView.findViewById(R.id.tv_title);

            layoutLayoutMenu = (RelativeLayout) itemView.findViewById(R.id.layout_menu);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            tvRemindTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
        }
    }
}

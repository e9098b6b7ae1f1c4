/*
 * Binds activity entities into list rows. onCreateViewHolder inflates the row, keeps the parent's
 * context and loads two address icons. onBindViewHolder fills the poster, pinned marker, status,
 * title, time range, mode and address, and an optional sign duration, and wires a row click that
 * passes the activity id to the listener. The context and icons are set during create and read
 * during bind, so binding relies on a holder having been created by this binder first. Whether the
 * sign duration shows is fixed by the constructor, because there is no setter.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

/**
 *活动列表item binder
 */
public class ActListItemViewBinder extends ItemViewBinder<ActivityEntity, ActListItemViewBinder.ActListItemViewHolder> {

    /**
     * Optional detail callback. While it is null, row taps do nothing.
     */
    private GotoDetailClickListener mListener;

    /**
     * Taken from the parent view group on each create call. The time string and the address
     * binding read it during bind.
     */
    private Context mContext;
    /**
     * Address icons, normal and gray. Each is loaded once per binder and then shared by every row
     * it binds.
     */
    private Drawable dAddress, dAddressGray;
    private boolean showSignDuration;

    /**
     * Defaults to hiding the sign duration.
     */
    public ActListItemViewBinder() {
        this(false);
    }

    public ActListItemViewBinder(boolean showSignDuration) {
        this.showSignDuration = showSignDuration;
    }


    public void setClickListener(GotoDetailClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        mContext = viewGroup.getContext();
        // The null checks load each drawable only on the first create call. Later calls reuse the
        // same instances even when the parent changes.
        if (dAddress == null) {
            dAddress = mContext.getResources().getDrawable(R.drawable.act_icon_address);
        }
        if(dAddressGray == null) {
            dAddressGray = mContext.getResources().getDrawable(R.drawable.act_icon_address_gray);
        }
        return new ActListItemViewHolder(layoutInflater.inflate(R.layout.act_item_main_list_act, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder viewHolder, @NonNull ActivityEntity actListBean) {
        ImageUtil.displayImageByDentryId(actListBean.getPoster(), viewHolder.ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);

        // Only a flag of 1 shows the top marker. Visibility is set in both branches so a recycled
        // holder does not keep the previous row's state.
        if (actListBean.getFlag() == 1) {
            viewHolder.ivTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTop.setVisibility(View.GONE);
        }
        viewHolder.tvStatus.setStatus(actListBean.getActStatus());

        viewHolder.tvTitle.setText(actListBean.getName());

        // Both states are set for the same recycling reason.
        viewHolder.ivReward.setVisibility(actListBean.isHasReward() ? View.VISIBLE : View.GONE);

        // Both ends use the same two-digit-year pattern and are passed as the two arguments of the
        // time string resource.
        String beginTime = TimeUtil.getDataTime(actListBean.getBeginTime(), "yy-MM-dd HH:mm");
        String endTime = TimeUtil.getDataTime(actListBean.getEndTime(), "yy-MM-dd HH:mm");
        viewHolder.tvTime.setText(mContext.getResources().getString(R.string.act_list_item_time, beginTime, endTime));
        bindModeAndAddress(viewHolder, actListBean);
        // When this is off, the sign duration view is never touched and keeps the visibility it
        // has in the layout.
        if (showSignDuration) {
            bindSignDuration(viewHolder, actListBean);
        }

        // The listener is read when the tap happens, so a listener set after binding still
        // receives it. The second argument is always an empty string.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoDetail(actListBean.getId(), "");
            }
        });
    }

    /**
     * Wraps the shared helper with this binder's context and cached icons. A null entity leaves
     * both the address view and the online view untouched.
     */
    private void bindModeAndAddress(ActListItemViewHolder viewHolder, ActivityEntity actListItemBean) {
        if (actListItemBean == null) {
            return;
        }
        ViewBinder.bindModeAndAddress(mContext, viewHolder.tvAddress, viewHolder.tvOnline,
                actListItemBean.getMode(), actListItemBean.getAddress(),
                actListItemBean.getLat(), actListItemBean.getLng(), dAddress, dAddressGray);
    }

    /**
     * The stored duration is multiplied by 1000 before formatting, so a value of 90 becomes 90000
     * ms. A null, zero or negative duration hides the view instead.
     */
    private void bindSignDuration(ActListItemViewHolder viewHolder, ActivityEntity actListItemBean) {
        if (actListItemBean == null) {
            return;
        }
        TextView signDurtionView = viewHolder.signDuration;
        if (actListItemBean.getSignDuration() != null && actListItemBean.getSignDuration() > 0) {
            long millisecond = actListItemBean.getSignDuration() * 1000;
            String duration = CommonHelper.getSignTimeLength(signDurtionView.getContext(), millisecond);
            signDurtionView.setText(duration);
            signDurtionView.setVisibility(View.VISIBLE);
        } else {
            signDurtionView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every child view once, so binding only sets values.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView ivPoster;
        private StatusView tvStatus;
        private ImageView ivTop;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvOnline;
        private ImageView ivReward;
        private TextView signDuration;

        ActListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPoster = (RoundImageView) itemView.findViewById(R.id.iv_list_item_poster);
            tvStatus = (StatusView) itemView.findViewById(R.id.tv_list_item_status);
            ivTop = (ImageView) itemView.findViewById(R.id.iv_list_item_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_list_item_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_list_item_address);
            tvOnline = (TextView) itemView.findViewById(R.id.tv_list_item_online);
            ivReward = (ImageView) itemView.findViewById(R.id.iv_list_item_reward);
            signDuration = (TextView) itemView.findViewById(R.id.sign_time_duration);
        }
    }
}

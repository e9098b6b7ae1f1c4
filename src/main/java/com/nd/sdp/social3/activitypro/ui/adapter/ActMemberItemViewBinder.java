/*
 * Binds sign-up members into rows that show an avatar and nickname. When sign tracking is on, a
 * row also shows a colored status badge for signed out, signed in or not signed in. A signed-out
 * member also gets a duration worked out from the activity's begin and end times and the member's
 * sign-in and sign-out times. Both setters are read at bind time, so they affect rows bound after
 * the call.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;

/**
 * 活动报名成员item binder
 */
public class ActMemberItemViewBinder extends ItemViewBinder<ActivityMember, ActMemberItemViewBinder.ActMemberItemViewHolder> {

    /*
    是否需要显示签到拆到情况
     */
    private boolean mNeedSign;

    /**
     * Used only for the signed-out duration. While it is null, that duration is not computed.
     */
    private ActivityEntity mActivityEntity;

    public void setNeedSign(boolean needSign) {
        this.mNeedSign = needSign;
    }

    public void setActivityEntity(ActivityEntity entity) {
        this.mActivityEntity = entity;
    }

    @Override
    protected ActMemberItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.act_item_sign_up_member, viewGroup, false);
        return new ActMemberItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ActMemberItemViewHolder viewHolder, @NonNull ActivityMember userInfo) {
        ImageUtil.displayAvatar(viewHolder.ivAvatar, userInfo.getUserId());
        viewHolder.tvName.setText(userInfo.getShowNickName());
        // When tracking is off, only the status badge is hidden. The duration view is left as it
        // was.
        if (mNeedSign) {
            Context context = viewHolder.tvStatus.getContext();
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            //如果即有签到又有签退，则显示签退的状态和签到/退相隔的时间
            if (userInfo.getSignInTime() != 0 && userInfo.getSignOutTime() != 0) {
                viewHolder.tvStatus.setText(R.string.act_member_sign_out);
                viewHolder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_sign_out);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color16));

                // The activity bounds come first, then the member's sign-in and sign-out times,
                // and all four go to CommonHelper.
                if (mActivityEntity != null) {
                    long startTime = mActivityEntity.getBeginTime();
                    long endTime = mActivityEntity.getEndTime();
                    String signDuration = CommonHelper.getSignTimeLength(context, startTime, endTime, userInfo.getSignInTime(), userInfo.getSignOutTime());
                    viewHolder.signTimeLength.setText(signDuration);
                    viewHolder.signTimeLength.setVisibility(View.VISIBLE);
                }
            } else if (userInfo.getSignInTime() != 0) {
                viewHolder.tvStatus.setText(R.string.act_member_sign_in);
                viewHolder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_sign_in);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color3));
                viewHolder.signTimeLength.setVisibility(View.GONE);
            } else {
                viewHolder.tvStatus.setText(R.string.act_member_not_sign_in);
                viewHolder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_not_sign_in);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color17));
                viewHolder.signTimeLength.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the avatar, name, status badge and duration views of one member row.
     */
    class ActMemberItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvStatus;
        private TextView signTimeLength;

        ActMemberItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_member_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_member_status);
            signTimeLength = (TextView) itemView.findViewById(R.id.sign_time_length);
        }
    }
}

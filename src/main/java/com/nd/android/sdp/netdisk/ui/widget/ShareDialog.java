/*
 * A popup for choosing how long a shared link stays valid and then copying it. The three option
 * views act as a radio group that updates mType, and the copy button passes mType and its duration
 * to OnCopyLinkClick. Cancel closes the popup at once, while a tap outside the panel closes it
 * after a slide-out animation. The caller fixes the height, show places the popup at a vertical
 * offset, and a dismiss that closes it drops the window, so the instance cannot be shown again.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;

public class ShareDialog {

    private PopupWindow mPopupWindow;
    /**
     * Starts as permanent, matching tvAlways being preselected below.
     */
    private int mType = SHARE_TYPE_ALWAYS;
    //分享类型
    public static final int SHARE_TYPE_ALWAYS = 1;    //永久
    public static final int SHARE_TYPE_ONE_DAY = 2;    //1天
    public static final int SHARE_TYPE_SEVEN_DAYS = 3; //7天

    public interface OnCopyLinkClick {
        void onClick(int shareType, long duration);
    }

    public ShareDialog(final Context context, int height, final OnCopyLinkClick listener) {
        View convertView = View.inflate(context, R.layout.netdisk_pw_share, null);

        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setHeight(height);

        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent));

        View contentView = mPopupWindow.getContentView();

        final TextView tvAlways = (TextView) contentView.findViewById(R.id.tv_always);
        tvAlways.setSelected(true);
        final TextView tvOneDay = (TextView) contentView.findViewById(R.id.tv_one_day);
        final TextView tvSevenDays = (TextView) contentView.findViewById(R.id.tv_seven_days);

        // One handler serves all five views; each option branch selects its own view and deselects
        // the other two, so exactly one option stays selected. Seven days stores 3, the value of
        // SHARE_TYPE_SEVEN_DAYS.
        View.OnClickListener loginClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_seven_days) {
                    tvSevenDays.setSelected(true);
                    tvOneDay.setSelected(false);
                    tvAlways.setSelected(false);
                    mType = 3;
                } else if (id == R.id.tv_always) {
                    tvSevenDays.setSelected(false);
                    tvOneDay.setSelected(false);
                    tvAlways.setSelected(true);
                    mType = SHARE_TYPE_ALWAYS;
                } else if (id == R.id.tv_one_day) {
                    tvSevenDays.setSelected(false);
                    tvOneDay.setSelected(true);
                    tvAlways.setSelected(false);
                    mType = SHARE_TYPE_ONE_DAY;
                } else if (id == R.id.tv_copy_link) {
                    if (listener != null) {
                        listener.onClick(mType, getDurationByType(mType));
                    }
                } else if (id == R.id.btn_cancel) {
                    dismiss();
                }
            }
        };

        tvAlways.setOnClickListener(loginClick);
        tvOneDay.setOnClickListener(loginClick);
        tvSevenDays.setOnClickListener(loginClick);
        contentView.findViewById(R.id.tv_copy_link).setOnClickListener(loginClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(loginClick);

        // The content root is the area around the panel; tapping it slides llPopContent out and
        // dismisses only when that animation ends.
        mPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation aIn = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_bottom);

                mPopupWindow.getContentView().findViewById(
                        R.id.llPopContent).startAnimation(aIn);

                aIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);
    }

    /**
     * Durations in seconds: 60 × 60 × 24 = 86400 for one day and 604800 for seven days.
     */
    private static final long ONE_DAY = 60 * 60 * 24L;
    private static final long SEVEN_DAYS = ONE_DAY * 7L;

    /**
     * One day and seven days map to their durations; permanent and any other type return 0.
     */
    private static long getDurationByType(int type) {
        long duration = 0l;
        switch (type) {
            case SHARE_TYPE_ONE_DAY:
                duration = ONE_DAY;
                break;
            case SHARE_TYPE_SEVEN_DAYS:
                duration = SEVEN_DAYS;
                break;
        }
        return duration;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * The gravity argument is used as the y offset from the top under NO_GRAVITY, with x at 0.
     * There is no isShowing check here.
     */
    public void show(View parent, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, gravity);
        }
    }
}

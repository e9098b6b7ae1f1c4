/*
 * Text label that shows an activity's state by swapping its background drawable and its text
 * together, chosen from a numeric status code.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.sdp.social3.activitypro.R;

/**
 * 活动状态标签组件
 *
 */
public class StatusView extends AppCompatTextView {
    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置当前状态
     * @param status 0 未开始，1 进行中，2 已结束
     */
    public void setStatus(int status) {
        // Codes outside 0 to 2 match no branch and leave the current background and text
        // unchanged, so a -1 keeps whatever was last set.
        if (status == 0) {
            setBackgroundResource(R.drawable.act_bg_activity_status_not_begin);
            setText(R.string.act_activity_status_not_started);
        } else if (status == 1) {
            setBackgroundResource(R.drawable.act_bg_activity_status_have_in_hand);
            setText(R.string.act_activity_status_acting);
        } else if (status == 2) {
            setBackgroundResource(R.drawable.act_bg_activity_status_end);
            setText(R.string.act_activity_status_done);
        }
    }
}

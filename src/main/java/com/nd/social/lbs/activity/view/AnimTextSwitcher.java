/*
 * A TextSwitcher whose text changes slide in with lbs_track_top_in and out with
 * lbs_track_bottom_out.
 */
package com.nd.social.lbs.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.nd.social.lbs.R;

/**
 * 动画切换文字展示，文字相同时不切换
 */
public class AnimTextSwitcher extends TextSwitcher {
    private CharSequence currentText;

    public AnimTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.lbs_track_top_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.lbs_track_bottom_out));
    }

    @Override
    public void setText(CharSequence text) {
        // Compared with CharSequence.equals, so equal text in a different CharSequence type still
        // switches.
        if (currentText != null && currentText.equals(text)) return;
        currentText = text;
        super.setText(text);
    }
}

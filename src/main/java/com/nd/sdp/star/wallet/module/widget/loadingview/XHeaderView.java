/*
 * A pull-down header whose content starts at zero height and is revealed from the bottom as
 * callers raise its visible height. setState switches between normal, ready and refreshing. It
 * flips the arrow with 180 degree rotations, or hides the arrow behind a progress bar while
 * refreshing, and it sets the hint text.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;

public class XHeaderView extends LinearLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private LinearLayout contentLayout;
    private TextView hintText;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    private boolean stateChanged;
    private Animation rotateUp;
    private Animation rotateDown;

    private static final int rotateDegrees = 180;
    private int state = 0;

    public XHeaderView(Context context) {
        super(context);
        init(context);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Zero height keeps the header hidden until setVisibleHeight grows it.
        LinearLayout.LayoutParams headerViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentLayout = (LinearLayout)inflater.inflate(R.layout.module_wallet_vw_header, null);
        addView(contentLayout, headerViewLayoutParams);
        // Bottom gravity keeps the content pinned to the bottom edge, so a growing height reveals
        // the bottom part first.
        setGravity(Gravity.BOTTOM);


        // Lookups run on this view and find the children of contentLayout, which was just added.
        arrowImage = (ImageView) findViewById(R.id.header_arrow);
        hintText = (TextView)findViewById(R.id.header_hint_text);
        progressBar = (ProgressBar) findViewById(R.id.header_progressbar);

        // Each rotation turns about the arrow's centre, and fillAfter keeps the arrow in its end
        // position. rotateUp flips it to -180 degrees and rotateDown brings it back to 0.
        rotateUp = new RotateAnimation(0, -1 * rotateDegrees,
                Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-1 * rotateDegrees, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
    }

    public void setState(int state) {
        if (state == this.state && stateChanged) {
            stateChanged = true;
            return;
        }
        if (state == STATE_REFRESHING) {//loading时隐藏箭头，显示进度条
            // Clears any arrow rotation first, so the arrow does not come back mid-turn when it is
            // made visible again.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Leaving READY turns the arrow back. Leaving REFRESHING drops any leftover
                // animation.
                if (this.state == STATE_READY) {
                    arrowImage.startAnimation(rotateDown);
                }
                if (this.state == STATE_REFRESHING) {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.module_wallet_header_hint_refresh_normal);
                break;
            case STATE_READY:
                // Repeated READY calls do not restart the flip animation or reset the text.
                if (this.state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUp);
                    hintText.setText(R.string.module_wallet_header_hint_refresh_ready);
                }
                break;
            case STATE_REFRESHING:
                hintText.setText(R.string.module_wallet_header_hint_refresh_loading);
                break;
            default:
        }

        this.state = state;
    }


    public void setVisibleHeight(int height) {
        // Negative heights clamp to 0. For example, -20 makes the content fully hidden.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height from the last layout pass, which can lag behind a value just passed
        // to setVisibleHeight.
        return contentLayout.getHeight();
    }

}

/*
 * Quick-send button that shows a flower image with a count label. A click notifies the listener
 * and then runs a chain of animations on the flower: shrink, grow back, scale and fade while a
 * helper image shows, then two small rotations. Each step's end listener starts the next one.
 * mIsAniming marks a chain in progress so that setTextSelectedBg does not start a second one; it
 * is cleared when the first rotation ends.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.R;

public class FlowerTypeView extends RelativeLayout implements View.OnClickListener {

    private ImageView mIvFlower;
    private ImageView mIvHelpAnim;
    private TextView mTvCount;
    private OnSendFlowerListener mListener;

    /**
     * Set by a click, or from outside through setAnimTimes. It is cleared at the end of the first
     * rotation, while the final 300 ms rotation is still running.
     */
    private boolean mIsAniming = false;

    public FlowerTypeView(Context context) {
        super(context);
        init(context);
    }

    public FlowerTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowerTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.flower_send_type_view, this);
        mIvFlower = (ImageView) findViewById(R.id.iv_send_tpe_img);
        mIvHelpAnim = (ImageView) findViewById(R.id.iv_send_tpe_anim_help);
        mTvCount = (TextView) findViewById(R.id.tv_send_type_count);

        setOnClickListener(this);
    }

    public void setTextSelectedBg(boolean text_btn) {
        // Selecting changes the colour and starts the animation only if none is marked as running;
        // deselecting only resets the colour.
        if (text_btn) {
            mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_selected));
            if (!mIsAniming) {
                setAnima();
            }
        } else {
            mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_normal));
        }
    }

    public void setImageBg(int imageRes) {
        // Both images get the same drawable so the helper overlay matches the flower during the
        // scale-and-fade step.
        mIvFlower.setImageResource(imageRes);
        mIvHelpAnim.setImageResource(imageRes);
    }

    public void setFlowerCount(String flowerStr) {
        mTvCount.setText(flowerStr);
        // The accessibility description is built from the same count text shown on screen.
        setContentDescription(getResources().getString(R.string.flower_cd_send_flower_item, flowerStr));
    }

    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        this.mListener = listener;
    }

    public void setAnimTimes(boolean isDisplay) {
        // Setting this to true stops setTextSelectedBg from starting the animation until a
        // click-started chain reaches the end of its first rotation.
        mIsAniming = isDisplay;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.quickSendFlower();
        }
        mIsAniming = true;
        setAnima();
    }

    /**
     * Fresh animation objects are built on every call. The steps last 200 + 200 + 500 + 300 + 300
     * ms, about 1.5 s in all.
     */
    private void setAnima() {
        // anim smallen
        final Animation anim_smallen = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim_smallen.setDuration(200);

        // anim largen
        final Animation anim_largen = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim_largen.setDuration(200);

        // anim scale
        ScaleAnimation anim_scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // anim fade_out
        AlphaAnimation anim_fadeOut = new AlphaAnimation(1.0f, 0.0f);

        // anim rotation first
        final Animation anim_rotation1 = new RotateAnimation(0f, 2f, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
        anim_rotation1.setDuration(300);

        // anim rotation again
        final Animation anim_rotation2 = new RotateAnimation(2f, -1f, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
        anim_rotation2.setDuration(300);

        // true makes the scale and fade share one interpolator.
        final AnimationSet anim_translate_fade = new AnimationSet(true);
        anim_translate_fade.addAnimation(anim_scale);
        anim_translate_fade.addAnimation(anim_fadeOut);
        anim_translate_fade.setDuration(500);

        anim_smallen.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(anim_largen);
            }
        });
        anim_largen.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(anim_translate_fade);
            }
        });

        anim_translate_fade.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The helper image stays visible while the flower grows and fades out, so a
                // full-size copy remains in place.
                mIvHelpAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(anim_rotation1);
            }
        });

        anim_rotation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mIvHelpAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvFlower.startAnimation(anim_rotation2);
                // The flag is cleared before the last rotation ends, so selecting the button
                // during that 300 ms can start a new chain.
                mIsAniming = false;
            }
        });

        mIvFlower.startAnimation(anim_smallen);
    }

    public interface OnSendFlowerListener {
        void quickSendFlower();
    }

}

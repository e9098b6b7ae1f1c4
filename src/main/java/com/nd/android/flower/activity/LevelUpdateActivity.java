/*
 * Full-screen level-up screen. It first shows the previous level, then after 600 ms plays a
 * shrink, swap and grow animation to the new level while Lift drops petals over the animation
 * layout. The intent extras LAST_LEVEL and CURRENT_LEVEL supply the two levels, each defaulting to
 * 0. Close and background clicks finish the screen; the detail button opens the configured page
 * when one is set, then finishes. When the petal thread reports it is over, the animation layout
 * is removed on the UI thread, and onDestroy destroys the Lift.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.lift.Lift;
import com.nd.android.flower.lift.PetalInfoFactory;
import com.nd.android.flower.lift.PetalView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;

import utils.EventAspect;

/**
 * 等级提升界面
 */
public class LevelUpdateActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    private TextView mCloseTv;
    private TextView mDetailTv;

    private FrameLayout mFrameLayoutActivity;
    private RelativeLayout mRelativeLayoutAnimation;
    private TextView mDialogLevelTv;
    private Lift mLift;
    public static final String LAST_LEVEL = "last_level";
    public static final String CURRENT_LEVEL = "current_level";
    private int mLastLv;
    private int mCurrentLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        setContentView(R.layout.flower_level_up_activity);
        getWindow().setBackgroundDrawableResource(R.color.flower_level_up_activity_bg);
        // The levels must be read before initView, which displays mLastLv, and the views must be
        // looked up before initListener attaches to them.
        getIntentData();
        initView();
        initListener();
    }

    private void initListener() {
        mCloseTv.setOnClickListener(this);
        mDetailTv.setOnClickListener(this);
        // Tapping the background outside the dialog finishes the screen.
        mFrameLayoutActivity.setOnClickListener(this);
        //不要要删除该监听，否则影响点击会结束Activity
        findViewById(R.id.ll_dialog).setOnClickListener(this);
    }

    private void getIntentData() {
        mLastLv = getIntent().getIntExtra(LAST_LEVEL, 0);
        mCurrentLv = getIntent().getIntExtra(CURRENT_LEVEL, 0);
    }

    private void initView() {
        mCloseTv = (TextView) findViewById(R.id.tv_level_up_close);
        mDetailTv = (TextView) findViewById(R.id.tv_level_up_detail);
        mDialogLevelTv = (TextView) findViewById(R.id.tv_flower_level);
        mFrameLayoutActivity = (FrameLayout) findViewById(R.id.fl_activity);
        mRelativeLayoutAnimation = (RelativeLayout) findViewById(R.id.rl_animation);
        // The old level is shown first; the animation swaps in the current level later.
        setLevelTextSize(mLastLv);
        mLift = new Lift(this, mRelativeLayoutAnimation);
        // The petal thread calls back off the main thread, so removing the animation layout is
        // posted to the UI thread.
        mLift.setOnPetalThread(new PetalView.OnPetalThread() {
            @Override
            public void onThreadOver(PetalView.PetalThread petalThread) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFrameLayoutActivity.removeView(mRelativeLayoutAnimation);
                    }
                });
            }
        });
        // Posting through the level view delays the animation and the petal fall by 600 ms after
        // the layout is set up.
        mDialogLevelTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelUpAnim();
                mLift.fallLift(LevelUpdateActivity.this, PetalInfoFactory.instance.getTriggerPetalInfo());
            }
        }, 600);
    }

    private void setLevelTextSize(int level) {
        // The text size depends on the digit count: 9 uses the less-than-ten size, 10 to 99 the
        // less-than-hundred size, and 100 or more the third size. Negative values fall into the
        // first branch.
        if (level < 10) {
            mDialogLevelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_ten));
        } else if (level < 100) {
            mDialogLevelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_hundred));
        } else {
            mDialogLevelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_more_than_hundred));
        }
        mDialogLevelTv.setText(String.valueOf(level));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_level_up_close) {
            finish();
        } else if (i == R.id.tv_level_up_detail) {
            EventAspect.statisticsEvent(this, "social_flower_clickLevelDetail", null);
            // An empty page address skips navigation, but the screen still finishes.
            String url = FlowerComponent.getUpdateDetaiPage();
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(this, url);
            }
            finish();
        } else if (i == R.id.fl_activity) {
            finish();
        } else if (i == R.id.ll_dialog) {
        }
    }

    private void setLevelUpAnim() {
        // All three scales pivot on the view's centre. The level shrinks from 1.0 to 0.06 in 250
        // ms, grows to 1.1 in 250 ms, then settles to 1.0 in 50 ms, for 550 ms in total.
        Animation a1 = new ScaleAnimation(1.0f, 0.06f, 1.0f, 0.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a1.setDuration(250);
        final Animation a2 = new ScaleAnimation(0.06f, 1.1f, 0.06f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a2.setDuration(250);
        final Animation a3 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a3.setDuration(50);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The number is swapped while the view is at 6% size, so the change is hardly
                // visible before it grows back.
                setLevelTextSize(mCurrentLv);
                mDialogLevelTv.startAnimation(a2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogLevelTv.startAnimation(a3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mDialogLevelTv.startAnimation(a1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Lift is destroyed together with the activity so its petal work ends with the screen.
        mLift.destroy();
    }
}

/*
 * Shows the outcome of a lottery draw passed in through the intent: the prize level, image and
 * name, a claim button and, for mailable physical prizes, a mailing-address button. On creation it
 * binds the views, fills them from the LotteryResult and, unless turned off, queues staggered
 * scale animations on a shared Handler. At the first window focus the star, level, prize and
 * button views are moved into the root layout at their current screen positions. Claiming branches
 * on the prize type: it may show a dialog, poll a claim status with a countdown timer, open an
 * information form, or submit a delivery address through a background request whose success sets
 * RESULT_OK with the address and record id.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.bean.ReceivePrize;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.CountdownTimer;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.view.FillInAwardInformationDialog;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.android.u.tast.lottery.view.ReceivePrizeDialog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AwardInformation;
import com.nd.social.trade.sdk.address.bean.ParamObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抽奖结果展示界面
 */
public class LotteryResultActivity extends LotteryBaseActivity {

    /**
     * Both level text views always receive the same level name from showResultInfo.
     */
    protected TextView levelText;// 中奖等级，如：特等奖
    protected TextView levelBackgroundText;// 中奖等级，如：特等奖(背景效果)
    protected RelativeLayout rootLayout;
    protected RelativeLayout levelLayout;
    /**
     * The stars, the pink background and levelLayout are hidden and shown together by
     * setStarsVisibility, and each is moved into rootLayout by relayoutViews.
     */
    protected ImageView star1Image;
    protected ImageView star2Image;
    protected ImageView star3Image;
    protected ImageView star4Image;
    protected ImageView pinkBgImage;

    /**
     * showResultInfo, setStarsVisibility, relayoutViews and playEnterAnimation null-check some of
     * these prize views before touching them.
     */
    protected LinearLayout prizeLayout;
    protected ImageView prizeImage;// 红包封面或者物品图片
    protected TextView prizeNameText;

    /**
     * Holds both buttons; showResultInfo always makes it visible and relayoutViews moves it into
     * rootLayout.
     */
    protected LinearLayout bottomController;
    protected Button receivePrizeButton; //领取奖品按钮
    protected Button mailingButton; //邮寄地址按钮
    // 以上为ui控件

    // 奖品信息
    protected LotteryResult lotteryResult;

    // 显示和用户操作相关
    protected boolean layoutDone;// 布局调整完成标志
    /**
     * Read from the intent with a default of true; decides both whether the enter animation plays
     * and whether relayoutViews starts the animated views as invisible.
     */
    protected boolean animationEnabled;// 播放动画标志
    /**
     * Runs every delayed animation start; onDestroy drops all of its pending callbacks.
     */
    protected Handler handler;
    /**
     * Set only for type 3 claims; dismissProgressDialog clears it after dismissing.
     */
    protected ProgressDialog progressDialog;// 等待对话框
    
    /**
     * Kept so that contact-picker results with request codes 20 to 25 can be routed back to the
     * open form in onActivityResult.
     */
    protected FillInAwardInformationDialog infoDialog;// 填写领奖信息对话框
    /**
     * Locked before each address request and unlocked in both the success and failure callbacks.
     */
    protected LoadDataProgressDialog loadDataDialog;// 提交物流等网络请求的进度对话框

    @Override
    protected void initTheme() {
        setTheme(R.style.lot_Transparent);
    }

    /**
     * Looks up every view from lot_result_activity, so it must run after setContentView, as
     * initFromIntent does; it also creates the loading dialog and the Handler that later calls
     * depend on.
     */
    protected void bindViews() {
        loadDataDialog = new LoadDataProgressDialog(this);

        levelText = (TextView) findViewById(R.id.txt_level);
        levelBackgroundText = (TextView) findViewById(R.id.txt_level_background);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        levelLayout = (RelativeLayout) findViewById(R.id.level_layout);

        star1Image = (ImageView) findViewById(R.id.img_star1);

        star2Image = (ImageView) findViewById(R.id.img_star2);

        star3Image = (ImageView) findViewById(R.id.img_star3);

        star4Image = (ImageView) findViewById(R.id.img_star4);

        pinkBgImage = (ImageView) findViewById(R.id.img_pink_bg);

        prizeLayout = (LinearLayout) findViewById(R.id.prize_layout);
        prizeImage = (ImageView) findViewById(R.id.img_prize);
        prizeNameText = (TextView) findViewById(R.id.txt_prize_name);

        bottomController = (LinearLayout) findViewById(R.id.ll_lot_result_bottom_controller);
        receivePrizeButton = (Button) findViewById(R.id.btn_recv_prize);
        receivePrizeButton.setOnClickListener(new View.OnClickListener() {
            // The button doubles as a close button: showResultInfo sets its label to lot_close for
            // type 6, and comparing the label text is what picks the branch here.
            @Override
            public void onClick(View view) {
                // 如果按钮已经显示"关闭"，点击之后直接关闭此页面
                if (receivePrizeButton.getText().equals(getString(R.string.lot_close))) {
                    finish();
                } else {
                    // 否则领取或邮寄奖品
                    view.setEnabled(false);
                    // Together with setEnabled(false), this blocks repeated taps while a claim
                    // runs; only the failure path of submitAddress turns the button back on.
                    view.setClickable(false);

                    // Same test as isPostRequired: a mailable physical prize first submits with a
                    // null address and no edit flag, and showPrizeDialog runs only after that
                    // request succeeds; other types show the prize dialog at once.
                    if (lotteryResult.getType() == 1 && lotteryResult.isPostEnable()) {
                        // 实物且带邮寄信息
                        submitAddress(null, false);
                    } else {
                        showPrizeDialog();
                    }

                    // 埋点：领取奖品
                    HashMap argMap = new HashMap<>();
                    // Tracking event tagged with the prize id, sent whether or not the claim later
                    // succeeds.
                    argMap.put("prizeId", lotteryResult.getPrizeId());
                    CommUtil2.sendCustomEvent(LotteryResultActivity.this, "social_lottery_main_claim_prize", argMap);
                }
            }
        });

        mailingButton = (Button) findViewById(R.id.btn_prizes_mailing);
        mailingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the default address, then either asks the user to confirm it or opens
                // the address page.
                loadDefaultAddress();
            }
        });

        handler = new Handler();
    }

    /**
     * Order matters: the layout and views must exist before showResult fills them, and the result
     * must pass the null check before anything reads it.
     */
    protected void initFromIntent() {
        setContentView(R.layout.lot_result_activity);
        bindViews();

        // Same key that startResultWithFlags writes.
        lotteryResult = (LotteryResult) getIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");

        if (lotteryResult == null) {
            Logger.e(LotteryResultActivity.class.getSimpleName(), "param is error");
            ToastUtil2.showShortToast(LotteryResultActivity.this, "param is error");
            // Finishing here returns before any view is filled or any animation is queued.
            finish();
            return;
        }

        showResult(lotteryResult);

        // Boolean值类型,控制进入页面是否需要执行动画
        animationEnabled = getIntent().getBooleanExtra(".KEY_LOTTERY_ANIMATION", true);
        getIntent().getBooleanExtra(".KEY_LOTTERY_CHANGETAKE", true);

        // 进入页面是否执行动画
        if (animationEnabled) {
            // Runs before the first window focus, so the level bounce starts at once while the
            // other views start after their Handler delays.
            playEnterAnimation();
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. Request code 1 carries a chosen consignee as a
     * string map with keys consignee, mobile and address, which is shown for confirmation; codes
     * 20 to 25 go to the information dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 从收货地址界面返回用户的选择
        if (requestCode == 1 && intent != null) {
            @SuppressWarnings("unchecked") HashMap<String, String> addressInfo = (HashMap<String, String>) intent
                    .getSerializableExtra("consignee.info.selected");
            if (addressInfo != null) {
                AddressInfo info = new AddressInfo();
                info.setConsignee(addressInfo.get("consignee"));
                info.setMobile(addressInfo.get("mobile"));
                info.setFullAddress(addressInfo.get("address"));

                showAddressConfirm(info);
            }
        } else if (20 <= requestCode && requestCode <= 25
                && intent != null) {
            // 将联系人选择结果交给填写领奖信息对话框
            if (infoDialog != null) {
                infoDialog.onActivityResultAfterContactObt(intent, requestCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the claim countdown so no status check or timeout toast fires against a
        // destroyed activity; the pending animation starts are dropped next.
        claimTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        lotteryResult = null;
        // Also covers a type 3 claim that timed out, whose progress dialog is still showing.
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Strips the last 8 characters, the length of "Activity", from the class name, so
        // LotteryResultActivity is reported as the page LotteryResult.
        CommUtil2.endLotteryPage(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 8));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so the begin and end calls pair up.
        CommUtil2.beginLotteryPage(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 8));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain triggers the relayout; by then the views have been laid out,
        // so the on-screen rectangles read by reparentView are valid.
        if (hasFocus && !layoutDone) {
            layoutDone = true;

            relayoutViews();
        }
    }

    /**
     * Returns RESULT_OK with the address, which is null for a physical prize confirmed without
     * mailing, plus the lottery record id, then closes the screen.
     */
    private void returnResult(AddressInfo address) {
        Intent data = new Intent();
        data.putExtra("address", address);
        data.putExtra("id", lotteryResult.getId());

        setResult(RESULT_OK, data);
        finish();
    }

    // 设置星星图标的显示或者隐藏状态
    protected void setStarsVisibility(int visibility) {
        // relayoutViews calls this with INVISIBLE when animating, so each view reappears only when
        // its first scale stage starts.
        star1Image.setVisibility(visibility);
        star2Image.setVisibility(visibility);
        star3Image.setVisibility(visibility);
        star4Image.setVisibility(visibility);
        pinkBgImage.setVisibility(visibility);
        levelLayout.setVisibility(visibility);

        if (prizeNameText != null && prizeImage != null) {
            prizeNameText.setVisibility(visibility);
            prizeLayout.setVisibility(visibility);
        }
    }

    protected boolean isPostRequired() {
        // True only for type 1 results with posting enabled; controls whether the mailing button
        // shows.
        return lotteryResult.isPostEnable() && lotteryResult.getType() == 1;
    }

    // 显示文字结果
    protected void showResult(LotteryResult result) {
        if (result == null) {
            return;
        }

        // Reads from the lotteryResult field rather than the argument; from initFromIntent the two
        // are the same object.
        showResultInfo(lotteryResult.getRank(), lotteryResult.getImageId(), lotteryResult.getPrizeName(),
                lotteryResult.getType());
    }

    protected void showResultInfo(int rank, String imageId, String prizeName, int type) {
        String levelName = PrizeLevelUtil.getPrizeLevelName(this, rank);
        this.levelText.setText(levelName);
        levelBackgroundText.setText(levelName);

        // The prize image is loaded even when the prize name views are absent.
        LotteryImageLoader.loadImage(this, prizeImage, imageId);


        if (prizeNameText != null && prizeImage != null && prizeLayout != null) {
            prizeNameText.setText(prizeName);

            prizeLayout.setSelected(true);
            prizeNameText.setSelected(true);
        }

        // 显示领取奖品按钮的操作区域
        bottomController.setVisibility(View.VISIBLE);

        // 显示邮寄信息按钮
        if (isPostRequired()) {
            mailingButton.setVisibility(View.VISIBLE);
        } else {
            mailingButton.setVisibility(View.GONE);
        }

        // 类型6只提供关闭页面的按钮
        if (type == 6) {
            // Only the label changes; the click handler compares the label with lot_close to
            // decide to close instead of claiming.
            receivePrizeButton.setText(R.string.lot_close);
        }
    }

    // 播放星星或者文字奖品显示菜单的动画
    protected void playEnterAnimation() {
        // Timeline in milliseconds: the level layout bounces at once over 1000; star1 starts at
        // 70, star2 at 100, star3, star4 and the pink background at 400, each over 1100; the prize
        // layout starts at 800 over 700 and the name at 800 over 1100.
        levelLayout.startAnimation(createBounceSequence(levelLayout, 1000));

        playDelayedAnimation(star1Image, 70, 1100);
        playDelayedAnimation(star2Image, 100, 1100);
        playDelayedAnimation(star3Image, 400, 1100);
        playDelayedAnimation(star4Image, 400, 1100);
        playDelayedAnimation(pinkBgImage, 400, 1100);

        if (prizeNameText != null && prizeLayout != null) {
            // These use the milder createBounceAnimation curve and, unlike playDelayedAnimation,
            // start without checking isFinishing.
            playDelayedBounce(prizeLayout, 800, 700);
            playDelayedBounce(prizeNameText, 800, 1100);
        }
    }

    // 将显示等级的文字和星星显示在最上层
    protected void relayoutViews() {
        // Each view is taken out of its container and re-added to rootLayout at the same screen
        // position, putting them all on one layer above the rest; the container passed must be the
        // view's current parent, because removeView is called on it.
        ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.top_layout);
        reparentView(relativeLayout, star1Image);
        reparentView(relativeLayout, levelLayout);
        reparentView(relativeLayout, star2Image);

        relativeLayout = (ViewGroup) findViewById(R.id.center_layout);
        reparentView(relativeLayout, star3Image);
        reparentView(relativeLayout, star4Image);

        relativeLayout = (ViewGroup) findViewById(R.id.body_layout);
        reparentView(relativeLayout, pinkBgImage);

        if (prizeNameText != null && prizeLayout != null) {
            relativeLayout = (ViewGroup) findViewById(R.id.body_layout);
            reparentView(relativeLayout, prizeNameText);

            relativeLayout = (ViewGroup) findViewById(R.id.center_layout);
            reparentView(relativeLayout, prizeLayout);
        }

        relativeLayout = (ViewGroup) findViewById(R.id.body_layout);
        reparentView(relativeLayout, bottomController);

        // Without animation nothing would make these views visible again, so they are shown here
        // directly.
        if (animationEnabled) {
            setStarsVisibility(View.INVISIBLE);
        } else {
            setStarsVisibility(View.VISIBLE);
        }
    }

    // 重新设置控件在页面中的位置
    protected void reparentView(ViewGroup src, View v) {
        Rect frame = new Rect();
        Rect parentFrame = new Rect();
        // Margins are the view's visible rectangle offset from rootLayout's: a view at left 120
        // and top 300 inside a root at left 0 and top 50 gets leftMargin 120 and topMargin 250.
        v.getGlobalVisibleRect(frame);
        rootLayout.getGlobalVisibleRect(parentFrame);

        // The cast assumes the current parent uses margin layout params; bottomMargin, width and
        // height are copied from them unchanged.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.leftMargin = frame.left - parentFrame.left;
        lp.rightMargin = parentFrame.right - frame.right;
        lp.topMargin = frame.top - parentFrame.top;

        src.removeView(v);

        // No alignment rules are added, so in rootLayout the view is placed by its margins from
        // the top-left corner.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        lp2.leftMargin = lp.leftMargin;
        lp2.rightMargin = lp.rightMargin;
        lp2.topMargin = lp.topMargin;
        lp2.bottomMargin = lp.bottomMargin;
        lp2.height = lp.height;
        lp2.width = lp.width;

        rootLayout.addView(v, lp2);
    }

    // 延时启动星星的跳动动画
    protected void playDelayedAnimation(final View v, int delayMilliSeconds, final int duration) {
        // The isFinishing check inside the runnable stops a delayed start from animating after
        // finish was called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LotteryResultActivity.this.isFinishing()) {
                    return;
                }

                v.startAnimation(createBounceSequence(v, duration));
            }
        }, delayMilliSeconds);
    }

    // 延时启动显示等全结果和结果名称的动画
    protected void playDelayedBounce(final View v, int delayMilliSeconds, final int duration) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.startAnimation(createBounceAnimation(v, duration));
            }
        }, delayMilliSeconds);
    }

    // 将动画的渐变分为多个阶段
    protected Animation chainAnimations(final View v, int milliSeconds, List<AnimationStep> steps) {
        final List<Animation> ret = new ArrayList<Animation>();
        for (AnimationStep step : steps) {
            // Each stage lasts its ratio times the total, truncated to an int.
            ret.add(createScaleAnimation(step.fromScale, step.toScale, (int) (step.durationRatio * milliSeconds)));
        }

        // Every animation except the last gets an end listener that starts the next one on the
        // same view; the last has no listener, so the chain stops there.
        for (int i = 0; i < ret.size() - 1; i++) {
            final int index = i;
            setAnimationEndCallback(v, ret.get(i), new OnAnimationFinished() {
                @Override
                public void onComplete() {
                    v.startAnimation(ret.get(index + 1));
                }
            });
        }

        // Callers start only this first animation and the rest follow by themselves; an empty step
        // list yields null.
        if (!ret.isEmpty()) {
            return ret.get(0);
        } else {
            return null;
        }
    }

    /**
     * One stage of a chain: the scale goes from fromScale to toScale over durationRatio of the
     * total time.
     */
    protected class AnimationStep {
        private float fromScale;
        private float toScale;
        private float durationRatio;

        public AnimationStep(float fromScale, float toScale, float durationRatio) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.durationRatio = durationRatio;
        }
    }

    /**
     * Called when a chained stage ends while the activity is not finishing.
     */
    protected interface OnAnimationFinished {
        void onComplete();
    }

    // 设置动画播放结束时触发函数
    protected void setAnimationEndCallback(final View v, Animation animation, final OnAnimationFinished callback) {
        // On start the view is made visible, undoing the INVISIBLE set by relayoutViews; both
        // callbacks do nothing once the activity is finishing, so a chain stops part-way after
        // finish.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (LotteryResultActivity.this.isFinishing()) {
                    return;
                }
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LotteryResultActivity.this.isFinishing()) {
                    return;
                }
                callback.onComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    // 设置显示奖品信息动画
    protected Animation createBounceAnimation(final View v, int milliSeconds) {
        // The ratios add up to 1.0; for 700 ms the stages last 105, 140, 140, 140 and 175 ms,
        // growing from 0 to 1.75, dropping to 0.75, then settling through 1.08 and 0.97 to 1.
        List<AnimationStep> steps = new ArrayList<AnimationStep>();
        steps.add(new AnimationStep(0f, 1.75f, 0.15f));
        steps.add(new AnimationStep(1.75f, 0.75f, 0.20f));
        steps.add(new AnimationStep(0.75f, 1.08f, 0.20f));
        steps.add(new AnimationStep(1.08f, 0.97f, 0.20f));
        steps.add(new AnimationStep(0.97f, 1.0f, 0.25f));

        return chainAnimations(v, milliSeconds, steps);
    }

    // 设置缩放动画
    protected Animation createScaleAnimation(float fromScale, float toScale, int milliSeconds) {
        // Equal scale on both axes around the view's own centre, so it grows and shrinks in place.
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(milliSeconds);

        return animation;
    }

    // 设置跳动的动画
    protected Animation createBounceSequence(final View v, int milliSeconds) {
        List<AnimationStep> steps = new ArrayList<AnimationStep>();
        // Each ratio is divided by 1.2, the sum of the raw values, so the stages fill the whole
        // time; for 1000 ms they last 291, 166, 166, 166 and 208 ms after truncation, 997 ms in
        // all.
        steps.add(new AnimationStep(0f, 1.88f, 0.35f / 1.2f));
        steps.add(new AnimationStep(1.88f, 0.6f, 0.2f / 1.2f));
        steps.add(new AnimationStep(0.6f, 1.04f, 0.2f / 1.2f));
        steps.add(new AnimationStep(1.04f, 0.92f, 0.2f / 1.2f));
        steps.add(new AnimationStep(0.92f, 1f, 0.25f / 1.2f));

        return chainAnimations(v, milliSeconds, steps);
    }

    /**
     * Also reached from submitAddress after the delivery record is patched for a mailable physical
     * prize.
     */
    protected void showPrizeDialog() {
        int type = lotteryResult.getType();
        String awardComment = lotteryResult.getComment();
        String prizeName = lotteryResult.getPrizeName();

        handlePrizeType(type, prizeName, awardComment);
    }
    
    /**
     * Dispatches on the prize type; unknown types are logged and close the screen.
     */
    protected void handlePrizeType(int type, String prizeName, String comment) {
        if (type == 1) {
            // 实物奖品提示
            String strComment = TextUtils.isEmpty(comment) ? getString(R.string.lot_get_prise_tip_info) : comment;

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.lot_get_prise)
                   .content(strComment)
                   .positiveText(R.string.lot_ok)
                   .onPositive(new MaterialDialog.SingleButtonCallback() {
                       @Override
                       public void onClick(MaterialDialog dialog, DialogAction which) {
                           dialog.dismiss();
                           returnResult(null);
                       }
                   })
                   .cancelable(false);

            builder.build().show();
        } else if (type == 2 || type == 4) {
            if (lotteryResult.getPrizeDetail() != null && lotteryResult.getPrizeDetail().isShowDetail()) {
                // 显示领奖详情对话框
                rootLayout.setVisibility(View.INVISIBLE);

                Dialog dialog = new ReceivePrizeDialog(this, ReceivePrize.getReceivePrizeInstance(lotteryResult));
                dialog.setOwnerActivity(this);
                dialog.show();
                
                // Black at alpha 0x80, about half transparent, behind the detail dialog.
                getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
            } else {
                // 成功领取提示
                finish();
                // finish only marks the activity for closing, so the toast below still appears; an
                // empty or null comment falls back to the success text with the prize name.
                String strComment = (comment == null || comment.length() <= 0) ? getString(R.string.lot_receive_succ, prizeName) : comment;

                ToastUtil2.showLongToast(this, strComment);
            }
        } else if (type == 3) {
            // 等待领取结果
            progressDialog = ProgressDialog.show(this, "", getString(R.string.lot_claiming), false);
            // The progress dialog cannot be cancelled by the user; the timer closes the screen
            // once a final status arrives or time runs out.
            claimTimer.start();
        } else if (type == 7) {// 填写信息界面
            // Loads the form definition for the top-up category, then shows the fill-in dialog for
            // this record id and the claim button; filling in and dismissing both close this
            // screen.
            CommUtil2.loadAwardInformation(this, lotteryResult.getTopUpCate(), new CommUtil2.AwardInformationCallback() {
                @Override
                public void onInformationLoaded(AwardInformation info) {
                    infoDialog = CommUtil2.showFillInDialog(info, LotteryResultActivity.this, lotteryResult.getId(), receivePrizeButton,
                            new CommUtil2.AwardResultListener() {
                                @Override
                                public void onAwardFilled(DeliveryInfoAward award) {
                                    finish();
                                }

                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                }
            });
        } else { // 无法处理的类型
            Log.w("LotResultPopDialog", "@@ 未知的中奖物品类型!!!");
            finish();
        }
    }

    /**
     * Checks the claim status on each tick: OK and FAILED show a toast and then fall through to
     * the dismiss, finish and cancel steps of their silent variants, while any other status keeps
     * waiting. When the count runs out, a timeout toast shows and the screen closes.
     */
    protected CountdownTimer claimTimer = new CountdownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The status comes from LotMainActivity for this prize type.
            TaskResult result = LotMainActivity.getClaimResult(lotteryResult.getType());
            Log.d("@@", "claimResult:" + result);
            switch (result) {
                case OK:
                    // 提示领取成功
                    ToastUtil2.showLongToast(LotteryResultActivity.this,
                            getString(R.string.lot_receive_succ, lotteryResult.getPrizeName()));
                case OK_WITHOUT_MSG:
                    dismissProgressDialog();
                    finish();
                    cancel();
                    break;
                case FAILED:
                    // 提示领取不成功
                    ToastUtil2.showLongToast(LotteryResultActivity.this,
                            getString(R.string.lot_receive_fail));
                case FAILED_WITHOUT_MSG:
                    dismissProgressDialog();
                    finish();
                    cancel();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish() {
            // 提示领取超时
            ToastUtil2.showLongToast(LotteryResultActivity.this,
                    getString(R.string.lot_receive_timeout));
            // The progress dialog stays up here until onDestroy dismisses it.
            finish();
        }
    };

    /**
     * 查询默认地址
     */
    private void loadDefaultAddress() {
        // Blocks input with the loading dialog until one of the callbacks unlocks it.
        loadDataDialog.lockLoadData_Block("");
        CommUtil2.postRequestIfOnline(new RequestCommand<Address>() {
            @Override
            public Address execute() throws Exception {
                ParamObj paramObj = new ParamObj();
                // Asks for the default address of the lottery business type.
                paramObj.setBizTypeVaule("lottery");

                return AddressSdkManager.getInstance().getAddressService().getDefaultAddressDetail(paramObj);
            }

        }, new ActivityCommandCallback<Address>(this) {

            @Override
            public void handleSuccess(Address response) {
                loadDataDialog.unLockLoadData_Block();
                // With no default address the address page opens instead of a confirmation.
                if (response == null) {
                    CommUtil2.openDefaultAddressPage(LotteryResultActivity.this);
                }
                else {
                    // The three region names and the street address are joined with no separator.
                    StringBuffer address = new StringBuffer()
                            .append(response.getArea_name1())
                            .append(response.getArea_name2())
                            .append(response.getArea_name3())
                            .append(response.getAddress());

                    AddressInfo addr = new AddressInfo();
                    addr.setMobile(response.getMobile());
                    addr.setConsignee(response.getConsignee());
                    addr.setFullAddress(address.toString());

                    showAddressConfirm(addr);
                }

            }

            @Override
            public void handleFailure(Exception exception) {
                loadDataDialog.unLockLoadData_Block();
                // Network errors show their own message, DAO errors are parsed for a server
                // message, and every failure is logged.
                if(exception instanceof NetworkException){
                    ToastUtil2.showToast(LotteryResultActivity.this, exception.getMessage());
                } else  if(exception instanceof DaoException){
                    ServerMsgParser msgParser = new ServerMsgParser((DaoException) exception);
                    msgParser.showError(LotteryResultActivity.this);
                }
                Logger.e(LotteryResultActivity.class, exception.getMessage());

            }
        });

    }


    /**
     * 向服务器提交收件人地址.
     *
     * @param address 需要提交至服务器的收件人地址记录
     */
    protected void submitAddress(final AddressInfo address, final boolean isEditEnable) {
        loadDataDialog.lockLoadData_Block("");
        CommUtil2.postRequestIfOnline(new RequestCommand<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                // Any exception thrown here goes to handleFailure; otherwise the result is always
                // true.
                patchDeliveryInfo(address, lotteryResult.getId());
                return true;
            }
        }, new ActivityCommandCallback<Boolean>(this) {

            @Override
            public void handleSuccess(Boolean response) {
                loadDataDialog.unLockLoadData_Block();
                if (response) {
                    // isEditEnable is true when coming from the address confirmation and false
                    // when coming from the claim button.
                    if (isEditEnable) {
                        ToastUtil2.showToastResource(LotteryResultActivity.this, R.string.lot_prizes_mailing_confirm_toast);
                        returnResult(address);
                    }
                    else {
                        if (lotteryResult.getType() == 1 && lotteryResult.isPostEnable()) {
                            showPrizeDialog();
                        }
                        else {
                            returnResult(address);
                        }
                    }
                }

            }

            @Override
            public void handleFailure(Exception exception) {
                loadDataDialog.unLockLoadData_Block();
                // Only the claim-button path disabled the button, so only that path turns it back
                // on.
                if (!isEditEnable) {
                    receivePrizeButton.setEnabled(true);
                    receivePrizeButton.setClickable(true);
                }
                if(exception instanceof NetworkException){
                    ToastUtil2.showToast(LotteryResultActivity.this, exception.getMessage());
                } else  if(exception instanceof DaoException){
                    ServerMsgParser msgParser = new ServerMsgParser((DaoException) exception);
                    msgParser.showError(LotteryResultActivity.this);
                }
                Logger.e(LotteryResultActivity.class, exception.getMessage());

            }
        });
    }


    /**
     * 向服务器更新领取奖品的配送地址信息.
     *
     * @throws JsonProcessingException 可能出现的json序列化错误
     */
    protected void patchDeliveryInfo(AddressInfo address, long id) throws JsonProcessingException, DaoException {
        // Builds the request body from the address and patches the lottery record with this id; it
        // runs inside the background command of submitAddress.
        HashMap<String, Object> params = CommUtil2.buildAddressDeliveryParams(address);
        LotteryManager.INSTANCE.getLotteryService().patchLotteryRecordDeliveryInfo(id, params);
    }


    /**
     * The change button opens the address page so the user can pick another address.
     */
    protected MaterialDialog.SingleButtonCallback createChangeCallback() {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                CommUtil2.openDefaultAddressPage(LotteryResultActivity.this);
            }
        };
    }


    protected MaterialDialog.SingleButtonCallback createConfirmCallback(AddressInfo address) {
        // Captured so the confirm button submits exactly the address that was shown, with the edit
        // flag set.
        final AddressInfo info = address;
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                submitAddress(info, true);
            }
        };
    }

    protected void showAddressConfirm(AddressInfo address) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Consignee, mobile and full address, each on its own line.
        builder.content(new StringBuffer()
                .append(address.getConsignee())
                .append("\n")
                .append(address.getMobile())
                .append("\n")
                .append(address.getFullAddress())
                .toString());
        builder.negativeText(R.string.lot_prizes_mailing_change);
        // The neutral cancel button gets no callback of its own.
        builder.neutralText(R.string.lot_prizes_mailing_cancel);
        builder.positiveText(R.string.lot_prizes_mailing_confirm);

        builder.contentGravity(GravityEnum.CENTER);
        builder.onNegative(createChangeCallback());
        builder.onPositive(createConfirmCallback(address));

        builder.build().show();
    }

    public static void startResult(Activity activity, int requestCode, LotteryResult result) {
        // Default entry point: animation on, edit flag off.
        startResultWithFlags(activity, requestCode, result, true, false);
    }

    /**
     * The extras use the keys read in initFromIntent; the caller gets RESULT_OK with the address
     * and id in its onActivityResult under the given request code.
     */
    public static void startResultWithFlags(Activity activity, int requestCode, LotteryResult result,
            boolean animationEnabled, boolean isEditEnabled) {
        Intent intent = new Intent(activity, LotteryResultActivity.class);
        intent.putExtra(".KEY_LOTTERY_RESULT", result);
        intent.putExtra(".KEY_LOTTERY_ANIMATION", animationEnabled);
        intent.putExtra(".KEY_LOTTERY_CHANGETAKE", isEditEnabled);

        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Runs a lottery screen with a wheel of 20 prize panels: background tasks load the jackpot and
 * prize list, the remaining draw count and a marquee of recent winners, and the user can then
 * spend a draw. A draw starts spinRunnable, a 100 ms tick loop on the main-thread handler that
 * moves the highlight one panel per tick. Meanwhile a worker thread asks the data service for the
 * result and writes targetIndex, which the loop reads to keep spinning, land, report a failure or
 * time out. On landing a result screen opens with request code 100, and its return restores the
 * idle state. Claim outcomes for the current draw arrive as local broadcasts and are kept in a
 * static map that getClaimResult exposes, while the spinning flag blocks clicks and the back key
 * for the whole spin.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.common.task.LotteryTask;
import com.nd.android.u.tast.lottery.common.task.TaskListenerAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.dataStructure.PrizeInfo;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.DisplayUtil2;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.util.LotteryComponentProperties;
import com.nd.android.u.tast.lottery.view.PrizePanelView;
import com.nd.android.u.tast.lottery.view.ScrollDoubleLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import de.greenrobot.event.EventBus;

import lottery.data.service.DataServiceProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽奖主界面
 */
public class LotMainActivity extends LotteryBaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; used for toasts, network checks and the progress dialog,
     * including from the draw thread and the inner listeners.
     */
    private Context context;

    /** 顶部返回 */
    private ImageView backButton;
    /** 未领取提示图标 */
    private ImageView unclaimedIcon;

    /** 下方滚信息 */
    private ScrollDoubleLayout scrollUsers;
    /**
     * Container of the marquee; onPostExecute of RecordLoadTask shows it when records exist and
     * otherwise shows noUsersText instead.
     */
    private RelativeLayout lotteryLayout;
    private TextView noUsersText;

    /**
     * Prize entries in wheel order; onJackpotLoaded pads the list to at least 20 by repeating
     * entries, so panel i shows prizeItems.get(i) and one prize may sit at several indexes.
     */
    private List<PrizeInfo> prizeItems = new ArrayList<PrizeInfo>();
    /**
     * Latest jackpot from the service; it supplies turnId and the unclaimed count that drives the
     * bell icon.
     */
    private Jackpot jackpot;

    /** 抽奖按钮 */
    private ImageView startButton;

    /**
     * Twenty panels looked up by the resource names ll_lot1 to ll_lot20; array index i matches
     * prizeItems index i. Set to null in onDestroy, which the select and clear helpers check for.
     */
    private PrizePanelView[] prizePanels;
    /**
     * These four containers are sized in adjustLayoutSizes once real dimensions exist: layout0105
     * and layout1115 get a height, layout0610 and layout1620 a width.
     */
    private RelativeLayout layout0105;
    private RelativeLayout layout0610;
    private RelativeLayout layout1115;
    private RelativeLayout layout1620;

    /** 我的抽奖记录 */
    private Button recordButton;
    /** 抽奖规则 */
    private Button ruleButton;
    /** 抽奖圈数 */
    private int spinRounds = 2;
    /** 当前选中的奖项位置 */
    private int selectedIndex = 1;
    /** 转到的位置 */
    private int targetIndex = -1;
    /** 当前tick数 */;
    /**
     * Step counter of the spin loop; tickCounter % 20 is the panel index highlighted on each step.
     * It is not reset to 1 between draws: after a landing it is set to the landed index, so the
     * next spin continues from there. targetIndex above holds -1 while a result is awaited, -2
     * after a failure or timeout, or the 0-based index to land on.
     */
    private int tickCounter = 1;
    /** 抽奖中 */
    private boolean spinning = false;
    /** 可用次数 */
    private int remainingCount = 0;
    /** 抽奖完成 */
    private boolean lotteryFinished = false;
    /** 正在加载数据 */
    private ProgressDialog progressDialog;

    /**
     * remainCountTask and jackpotTask are kept so loadRemainCount and loadJackpot can skip
     * starting a task while the previous one of the same kind still runs; onDestroy also cancels a
     * running jackpot task.
     */
    private LotteryTask remainCountTask;
    private LotteryTask jackpotTask;
    /**
     * Result of the last draw, written by the draw thread; the landing handler passes it to the
     * result screen, and claimReceiver only accepts broadcasts whose log id equals its id.
     */
    private LotteryResult lotteryResult;

    /**
     * Sent with the jackpot, draw and count requests; read from the itemtype extra, falling back
     * to 10000 when the extra is absent.
     */
    private int itemType = 10000;
    // 指定抽一个
    private int itemId = -1;
    /**
     * Taken from the loaded jackpot and sent with each draw and marquee request and to the
     * recent-records screen; it stays 0 until the jackpot loads, and -1 triggers the no-jackpot
     * toast.
     */
    private long turnId = 0;
    /** 是否显示返回键 */
    private boolean showBackButton = true;


    /** handler */
    private Handler handler;
    /** 点击事件处理 */
    @Override
    public void onClick(final View view) {
        // Every click, including back and the record buttons, is ignored until restoreIdleState or
        // a failure or timeout message clears spinning.
        if (spinning) {
            // 转动过程中不响应点击
            return;
        }

        if (view.getId() == R.id.ll_start_lot) {
            // 抽奖
            startLottery();
        } else if (view.getId() == R.id.scroll_lot_users1
                || view.getId() == R.id.tv_no_lot_users) {

            // The recent-records screen is not opened when offline; only the network toast is
            // shown.
            if (!CommUtil2.isNetworkAvailable(context)) {
                ToastUtil2.showToast(context, getString(R.string.lot_network_error));
                return;
            }
            // 查看最近抽奖记录
            Intent intent = new Intent(this, RecentLotteryRecordListActivity.class);
            intent.putExtra("turnId", turnId);
            startActivity(intent);

            CommUtil2.logCustomEvent(this, "social_lottery_main_click_marquee");
        } else if (view.getId() == R.id.btn_back) {
            // 顶部返回，直接返回
            onBackPressed();
        } else if (view.getId() == R.id.tvMyLotteryRecord) {
            // 我的抽奖记录
            Intent recordIntent = new Intent(this, MyLotteryRecordListActivity.class);
            // The bell is hidden as soon as the record list opens; it comes back only when a later
            // jackpot load reports unclaimed prizes.
            LotMainActivity.this.startActivity(recordIntent);

            // 更新有未领取铃铛
            unclaimedIcon.setVisibility(View.GONE);

            CommUtil2.logCustomEvent(this, "social_lottery_main_click_lottery_history");
        } else if (view.getId() == R.id.tvMyLotteryRule) {
            // 抽奖规则
            Intent intent = new Intent(this, LotteryRuleActivity.class);
            startActivity(intent);
        }
    };

    /** 开启抽奖 */
    @RbacCheck(code = "com.nd.social.lottery.click_lottery", componentId = "com.nd.social.lottery")
    private void startLottery() {
        // The network is checked before the count, so an offline user sees the network toast even
        // with draws left.
        if (!CommUtil2.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context, getString(R.string.lot_network_error));
            return;
        }

        // 有剩余次数才能抽
        if (remainingCount > 0) {

            CommUtil2.logCustomEvent(this, "social_lottery_main_click_lottery");

            // Each draw restarts at two laps; the spin loop raises spinRounds while no result has
            // arrived yet.
            spinRounds = 2;
            // Set before the loop is posted, so clicks and back presses are ignored from the first
            // tick on.
            spinning = true;

            startButton.setEnabled(false);
            // 关闭开始按钮的动画
            stopBreathAnimation();
            // Switches the screen to its spinning colours; restoreIdleState switches them back.
            setIdleStyle(true);

            // target设为-1，防止次数用完后使转盘快速转动
            targetIndex = -1;
            // 启动抽奖动画
            handler.postDelayed(spinRunnable, 100L);
            // 向服务器请求抽奖
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Runs on this worker thread while the wheel already turns; the wheel
                        // learns the outcome only through targetIndex.
                        lotteryResult = DataServiceProvider
                                        .getInstance()
                                        .createDataService()
                                        .drawLottery(context, turnId, itemType);

                        // The loop keeps the last match, so with padded prizes the landing spot is
                        // the highest repeated index. Example: six prizes padded to 20 and a
                        // cateId equal to prize 2 match indexes 2, 8 and 14, giving targetIndex
                        // 14. With no match the value stays -1 and the wheel keeps spinning until
                        // the lap limit times it out.
                        targetIndex = -1;
                        for (int j = 0, size = prizeItems.size(); j < size; j++) {
                            PrizeInfo p = prizeItems.get(j);
                            if (p.getId() == lotteryResult.getCateId()) {
                                targetIndex = j;
                            }
                        }

                        // Outcomes from an earlier draw are dropped before the new result event
                        // goes out, so getClaimResult reports WAIT until a broadcast for this draw
                        // arrives.
                        claimResults.clear();
                        // Publishes the log id and business type that claimReceiver later matches
                        // incoming broadcasts against.
                        triggerLotteryEvent(lotteryResult);

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Marks that a draw happened so onDestroy posts the return event;
                                // the local decrement is replaced by the server value the next
                                // time onResume loads the count.
                                lotteryFinished = true;
                                // 抽完一次后，使带次数刷新提示
                                if (remainingCount > 0) {
                                    remainingCount -- ;
                                }
                                updateRemainCount();

                            }
                        });

                    } catch (DaoException e) {
                        // 告诉runnable请求失败
                        targetIndex = -2;
                        // targetIndex -2 makes the next tick of spinRunnable send the failure
                        // message that stops the wheel; the error text itself is shown on the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ServerMsgParser(e).showError(context);
                            }
                        });
                        Logger.e(LotMainActivity.class, e.getMessage());
                    }
                }
            }.start();

        } else if (remainingCount == 0) {
            // With no draws left the wheel does not move and only a toast is shown.
            ToastUtil2.showToastResource(context, R.string.lot_fail_notimes);
        }
    }

    /** 转动过程中屏蔽返回键 */
    @Override
    public void onBackPressed() {
        // Back is swallowed while the wheel turns and until the result screen returns, since
        // spinning is cleared only by restoreIdleState or a failure or timeout message.
        if (spinning) {
            // 转动过程中不退出
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code the landing handler passes when it opens either result
            // screen.
            case 100:
                // selectedIndex holds the 0-based landed index while clearPanelSelection takes
                // 1-based numbers, so +1 clears exactly the highlighted panel before the wheel is
                // re-enabled.
                clearPanelSelection(selectedIndex+1);

                // 转动结束
                restoreIdleState();
                break;
            default:
                break;
        }
    }

    @RbacUpdate(componentIds = "com.nd.social.lottery")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lot_main);

        context = this;

        // 抽奖对象类型
        itemType = getIntent().getIntExtra("itemtype",
                10000);
        // An itemid of -1 means no specific item; RemainCountTask then counts by itemType instead.
        itemId = getIntent().getIntExtra("itemid", -1);
        String needback = getIntent().getStringExtra("key_need_back_button");
        // Only the exact value noneed hides the back button; any other or missing value shows it.
        if("noneed".equals(needback)){
        	showBackButton = false;
        } else {
        	showBackButton = true;
        }

        // 初始可用次数
        remainingCount = getIntent().getIntExtra("itemcount",0);

        // bindViews reads showBackButton, so the extras must be parsed first; setupHandlers in
        // turn uses startButton and the count text bound here.
        bindViews();

        // Creates the handler that spinRunnable and the draw thread depend on; it exists before
        // any click can start a draw.
        setupHandlers();

        // View sizes are still zero during onCreate, so sizing waits for the first global layout,
        // and the listener removes itself so it runs only once.
        final View header = findViewById(R.id.header_layout);
        // 获取界面准备就绪的消息
        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // 撤销界面准备就绪监听
                        findViewById(R.id.header_layout).getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        // 调整界面尺寸
                        adjustLayoutSizes();
                    }

                });

        // The remaining count is not loaded here; onResume, which follows onCreate, loads it.
        loadJackpot();
    }

    /** 调整界面尺寸 */
    private void adjustLayoutSizes() {
        // Worked example: a 1080 × 1400 px body at density 3 gives mainWidth 1080 − 42 = 1038 and
        // mainHeight 1400 − 36 = 1364.
        int mainWidth = findViewById(R.id.main_body_layout).getWidth()
                        - DisplayUtil2.dpToPx(this, 14.0F);
        int mainHeight = findViewById(R.id.main_body_layout)
                        .getHeight()
                        - DisplayUtil2.dpToPx(this, 12.0F);
        // One seventh of the usable height, e.g. 1364 / 7 = 194 px, used for the heights of
        // layout0105 and layout1115 and the record button margin.
        int imgGap = mainHeight/7;

        // 宽度按5份划分
        int imgWidthPartion = mainWidth/5+DisplayUtil2.dpToPx(this, 3);
        // The column width share is mainWidth / 5 plus 3 dp, e.g. 1038 / 5 + 9 = 216 px; resizing
        // is skipped when it is zero or negative.
        if (imgWidthPartion > 0) {
            // 调整上下两排的边距
            RelativeLayout.LayoutParams layoutParams0105 = (RelativeLayout.LayoutParams)layout0105.getLayoutParams();
            layoutParams0105.height = imgGap;
            layout0105.setLayoutParams(layoutParams0105);

            RelativeLayout.LayoutParams layoutParams0610 = (RelativeLayout.LayoutParams)layout0610.getLayoutParams();
            layoutParams0610.width = imgWidthPartion;
            layout0610.setLayoutParams(layoutParams0610);

            RelativeLayout.LayoutParams layoutParams1115 = (RelativeLayout.LayoutParams)layout1115.getLayoutParams();
            // layout1115 gets 2 dp more than layout0105, e.g. 194 + 6 = 200 px at density 3.
            layoutParams1115.height = imgGap + DisplayUtil2.dpToPx(this, 2);
            layout1115.setLayoutParams(layoutParams1115);

            RelativeLayout.LayoutParams layoutParams1620 = (RelativeLayout.LayoutParams)layout1620.getLayoutParams();
            layoutParams1620.width = imgWidthPartion;
            layout1620.setLayoutParams(layoutParams1620);
        }

        RelativeLayout.LayoutParams lotMyRecordButtonLayoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.tvMyLotteryRecord).getLayoutParams();
        // The record button sits a fraction of the row height above the bottom, e.g. (int)(194 /
        // 3.2) = 60 px.
        int bottomMargin = (int)(imgGap/3.2);

        lotMyRecordButtonLayoutParams.bottomMargin = bottomMargin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The receiver was registered in setupHandlers; a failure to unregister is only logged
            // so the rest of the teardown still runs.
            if (claimReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(claimReceiver);
            }
        } catch (Exception e) {
            Logger.e(LotMainActivity.class, e.getMessage());
        }


        // Posted only when at least one draw finished, as a plain string event on the default
        // EventBus.
        if (lotteryFinished) {
            EventBus.getDefault().post("event_lot_lottery_return");
        }

        // Drops pending spinRunnable repeats and queued spin messages so no tick touches views
        // after destruction.
        handler.removeCallbacksAndMessages(null);

        if (jackpotTask != null && jackpotTask.getStatus() == AsyncTask.Status.RUNNING) {
            jackpotTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The select and clear helpers check prizePanels for null, so they do nothing once it is
        // cleared here.
        prizeItems.clear();
        prizePanels = null;
        lotteryResult = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The count is reloaded every time the screen comes back, such as after a result screen,
        // replacing the locally decremented value.
        if (CommUtil2.isNetworkAvailable(context)) {
            loadRemainCount();
        } else {
            ToastUtil2.showToast(context, getString(R.string.lot_network_error));
        }
    }

    /** 恢复抽奖按钮 空闲状态 */
    private void restoreIdleState() {
        // Called when the result screen returns, after a failure or timeout, and when a landing
        // has no result; it undoes what startLottery set.
        spinning = false;

        startButton.setEnabled(true);
        // 启动开始按钮的动画
        startBreathAnimation();

        setIdleStyle(false);
    }

    /** 设置界面数据 */
    private void refreshPrizePanels() {

        int size = prizeItems.size();
        for (int i = 0; i < size; i++) {
            final PrizeInfo p = prizeItems.get(i);
            // Only the first 20 entries get a panel; entries beyond 20 are not shown.
            if (i < 20) {
                if (prizePanels != null) {
                    fillPanel(prizePanels[i],p.getImageUrl(),p.getLabel());
                }
            }
        }
    }

    /** 开始抽奖按钮动画 */
    private void startBreathAnimation() {

        // Swapping in the animation drawable and starting it makes the button pulse while idle.
        startButton.setImageResource(R.drawable.lot_main_breath_animation);
        AnimationDrawable startAnim = (AnimationDrawable) (startButton.getDrawable());

        if (startAnim != null)
        {
            startAnim.start();
        }
    }

    /** 停止开始抽奖按钮动画 */
    private void stopBreathAnimation() {

        // The pulsing animation is stopped before the static image replaces it.
        AnimationDrawable startAnim2 = (AnimationDrawable) (startButton.getDrawable());

        if (startAnim2 != null)
        {
            startAnim2.stop();
        }

        startButton.setImageResource(R.drawable.lot_button_over);
    }

    /** 更新抽奖次数 */
    private void updateRemainCount() {
        // Clamps the shown number to 0 through 9999; e.g. -3 shows 0 and 12000 shows 9999.
        int countNum = (remainingCount > 0) ? remainingCount : 0;
        countNum = (remainingCount < 10000) ? countNum : (10000 - 1);
        int dimension = getResources().getDimensionPixelSize(R.dimen.fontsize13);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dimension, false);
        SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(String.valueOf(countNum));

        // Only the number gets the fontsize13 size; the suffix appended afterwards keeps the
        // TextView's own size because the span is exclusive at both ends.
        sb.setSpan(ass, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0 and 1 use the singular suffix string, anything larger the plural one.
        if (countNum <= 1) {
            sb.append(getString(R.string.lot_remain_count));
        } else {
            sb.append(getString(R.string.lot_remain_counts));
        }

        TextView txtCount = (TextView) findViewById(R.id.txt_count);
        txtCount.setText(sb);
    }

    /** 获取抽奖信息 */
    private void loadJackpot() {
        // Returns early while a jackpot load still runs, so repeated calls do not stack tasks or
        // progress dialogs.
        if (jackpotTask != null && jackpotTask.getStatus() == AsyncTask.Status.RUNNING) {
            // 获取奖项信息中，不再加载
            return;
        }
        // 加载奖项信息
        jackpotTask = new JackpotTask(this, itemType);
        jackpotTask.setListener(jackpotListener);
        jackpotTask.execute(new TaskParams());
    }

    /** 获取可用次数 */
    private void loadRemainCount() {

        // Same guard as loadJackpot, applied to the count task.
        if (remainCountTask != null && remainCountTask.getStatus() == AsyncTask.Status.RUNNING) {
            // 获取可用次数中，不再加载
            return;
        }
        // 获取可用次数
        remainCountTask = new RemainCountTask();
        remainCountTask.setListener(remainCountListener);
        remainCountTask.execute(new TaskParams());
    }

    /** 第三方系统（业务系统）领取结果 */
    private static Map<Integer , TaskResult> claimResults = new HashMap<Integer , TaskResult>();

    /**
     * 获取业务系统的领取状态
     */
    public static TaskResult getClaimResult(int position) {
        // Keyed by business type; a type with no stored outcome is reported as WAIT. The map is
        // static, so it can be read without an instance and its entries outlive this activity
        // until the next draw clears it.
        TaskResult retClaimResult = claimResults.get(position);

        Log.d("@@", "@@ getBusinessSystemClaimResult:" + retClaimResult);

        if (retClaimResult == null) {
            retClaimResult = TaskResult.WAIT;
        }

        return retClaimResult;
    }

    /**
     * 领取结果receiver
     */
    private BroadcastReceiver claimReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("@@", "EVENT_3RD_SYSTEM_CLAIM_RESULT onReceive()" + intent);

            // Only this action is handled; setupHandlers registers the receiver with a filter for
            // the same action.
            if ("event_3rd_system_claim_result".equals(intent.getAction())) {
                boolean isSuccess = intent.getBooleanExtra("key_claim_result", false);
                boolean isShowClaimResultMsg = intent.getBooleanExtra("key_is_show_claim_result_msg", true);
                int businessType = intent.getIntExtra("key_business_type", -1);
                long logId = intent.getLongExtra("key_lottery_log_id", -9999L);

                // Broadcasts without a business type, arriving before any draw, or carrying
                // another draw's log id are ignored, so they cannot mark the current draw.
                if (businessType == -1 || lotteryResult == null || logId != lotteryResult.getId()) {
                    return;
                }

                // Outcomes are stored in four kinds, OK or FAILED, each with or without a message,
                // chosen by key_is_show_claim_result_msg, which defaults to true.
                if (!isShowClaimResultMsg) {

                    if (isSuccess) {
                        claimResults.put(businessType, TaskResult.OK_WITHOUT_MSG);
                    } else {
                        claimResults.put(businessType, TaskResult.FAILED_WITHOUT_MSG);
                    }

                } else {

                    if (isSuccess) {
                        claimResults.put(businessType, TaskResult.OK);
                    } else {
                        claimResults.put(businessType, TaskResult.FAILED);
                    }
                }
            }
        }
    };

    /**
     * 绑定抽奖动画和抽奖结果处理
     */
    private Runnable spinRunnable = new Runnable() {
        // Runs on the main thread through handler.postDelayed and reposts itself every 100 ms
        // until it sends a stop message; it reads targetIndex, written by the draw thread, to pick
        // one of four outcomes.
        @Override
        public void run() {

            Message msg;
            // Failure reported by the draw thread: the loop stops without reposting, and message
            // -1 carries the panel index it stopped on.
            if (targetIndex == -2) {
                // 目标位置为-2时，表示有异常发生，向主线程发送表情选中事件并终止线程
                msg = new Message();
                msg.what = -1;
                msg.obj = tickCounter % 20;
                handler.sendMessage(msg);
            } else if (targetIndex >= 0) {
                // 目标位置大于等于0时，且当前位置到达目标位置时，通过主线程消息改变位置
                msg = new Message();
                // Lands after spinRounds full laps plus the target offset. Example: spinRounds 2,
                // targetIndex 5 and tickCounter 12 keep stepping through tick 44, which highlights
                // panel index 4, and send message 1 at tick 45.
                if (tickCounter >= 20 * spinRounds + targetIndex) {
                    // 将转动结束信息告知主线程
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    // 当前目标索引
                    msg.obj = tickCounter % 20;
                    handler.sendMessage(msg);

                    tickCounter ++;

                    // 进入下个循环
                    handler.postDelayed(spinRunnable, 100L);
                }
            } else if (spinRounds < 10) {
                // 转动圈数小于10圈时，不断的向主线程发送表情选中事件
                if (tickCounter >= 20 * spinRounds)
                    spinRounds ++ ;

                // While waiting, the check above raises spinRounds by one each time the counter
                // passes another lap of 20. From tick 1 with spinRounds 2 it reaches 10 at tick
                // 180, so the wheel waits roughly 18 seconds before the timeout branch runs.
                msg = new Message();
                msg.what = 2;
                // 当前目标索引
                msg.obj = tickCounter % 20;
                handler.sendMessage(msg);

                tickCounter ++;

                // 进入下个循环
                handler.postDelayed(spinRunnable, 100L);
            } else {
                // 转动圈数大于等于10且仍未得到抽奖结果时，发送超时消息
                msg = new Message();
                // After ten laps without any result the loop stops, and message 0 triggers the
                // timeout handling.
                msg.what = 0;
                msg.obj = tickCounter % 20;
                handler.sendMessage(msg);
            }
        }
    };

    /** 初始化次数显示、领取结果receiver和主线程的消息处理 */
    protected void setupHandlers() {

        // 更新抽奖可用次数
        updateRemainCount();

        // 第三方状态反馈receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(claimReceiver,
                new IntentFilter("event_3rd_system_claim_result"));
        // Created in onCreate on the main thread, so it handles the spin loop's messages there: 1
        // landed, 2 step, -1 failure, 0 timeout.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // 当参数为1代表转动结束
                    case 1:
                        // 改变当前索引
                        selectedIndex = targetIndex;
                        // 需要还原目标位置，否则会变成第一次转动bug
                        targetIndex = -1;

                        // 在转动结束时刷新滚圈
                        clearPanelSelection(selectedIndex);
                        // Clears the number the last step highlighted and highlights
                        // prizePanels[targetIndex], the drawn prize; for targetIndex 5 this clears
                        // number 5 and selects number 6. For targetIndex 0 the clear call gets 0,
                        // which clears every panel, including panel 19 from the last step.
                        selectPanel(selectedIndex+1);

                        // The next draw continues from the landed panel, since startLottery does
                        // not reset the counter.
                        tickCounter = selectedIndex; // 抽完以后，直接将转盘转到对应位置

                        // spinning stays true on this path; it is cleared only when the result
                        // screen returns with code 100 in onActivityResult.
                        if (lotteryResult != null) {
                            lotteryResult.setTurnId(turnId);
                            Activity activity = LotMainActivity.this;
                            // When this activity is hosted inside a parent activity, the result
                            // screen is started from the parent.
                            if (LotMainActivity.this.getParent() != null) {
                                activity = LotMainActivity.this.getParent();
                            }

                            // needPickPrize chooses between the picker screen and the plain result
                            // screen; both use request code 100.
                            if (lotteryResult.needPickPrize()) {
                                LotteryResultPickerActivity.startResult(activity,
                                    100, lotteryResult);
                            } else {
                                LotteryResultActivity.startResult(activity,
                                    100, lotteryResult);
                            }
                        } else {
                            // 出现异常错误,如没有网络、解析命令类型错误
                            ToastUtil2.showToastResource(context, R.string.lottery_finish_error);
                            spinning = false;
                            startButton.setEnabled(true);

                            // 转动结束
                            restoreIdleState();
                        }

                        break;

                    // 当前2为正在转动中的消息，进而绘制表情的选中状态
                    case 2:
                        // Index i clears panel number i, the previous step, and selects number i +
                        // 1; index 0 wraps around, clearing number 20 and selecting number 1.
                        if (msg.obj != null) {
                            int index = (Integer)msg.obj;
                            if (index == 0) {
                                // 滚圈数为20的倍数时，上一位为最后一位
                                // 清除前一位的状态
                                clearPanelSelection(20);
                                // 选中当前项
                                selectPanel(1);
                            } else {
                                // 清除前一位的状态
                                clearPanelSelection(index);
                                // 选中当前项
                                selectPanel(index + 1);
                            }
                        }
                        break;

                    // Failure: targetIndex stays -2 until the next startLottery resets it, all
                    // highlights are cleared, and the counter restarts from the index where the
                    // wheel stopped.
                    case -1:
                        // 代表出现异常，服务器返回错误状态，此时停止一切操作
                        spinning = false;
                        startButton.setEnabled(true);

                        // 停止转动
                        targetIndex = -2;
                        if (msg.obj != null) {
                            selectedIndex = (Integer) msg.obj;
                            tickCounter = selectedIndex;

                            // 清除所有项的状态
                            clearPanelSelection(-1);
                        }

                        // 转动结束
                        restoreIdleState();

                        break;

                    // Timeout: the same reset as the failure case, followed by a long timeout
                    // toast.
                    case 0:
                        // 转到第10圈仍未得到抽奖结果时停止转动
                        spinning = false;
                        startButton.setEnabled(true);

                        // 停止转动
                        targetIndex = -2;
                        if (msg.obj != null) {
                            selectedIndex = (Integer) msg.obj;
                            tickCounter = selectedIndex;

                            // 清除所有项的状态
                            clearPanelSelection(-1);
                        }

                        // 转动结束
                        restoreIdleState();

                        // 提示抽奖超时
                        ToastUtil2.showLongToast(context, getString(R.string.lot_fail_timeout));

                        break;
                }
            }
        };

        // 启动开始按钮的动画
        startBreathAnimation();
    };

    /** 设置抽奖界面子控件 */
    protected void bindViews() {

        // 顶部：返回、规则、抽奖记录
        backButton = (ImageView) findViewById(R.id.btn_back);

        // Clicks on every control go through onClick, which dispatches by view id.
        backButton.setOnClickListener(this);

        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        unclaimedIcon = (ImageView) findViewById(R.id.img_unrecv_icon);

        // 跑马灯
        scrollUsers = (ScrollDoubleLayout) findViewById(R.id.scroll_lot_users1);
        scrollUsers.setOnClickListener(this);
        lotteryLayout = (RelativeLayout) findViewById(R.id.lotlay);
        noUsersText = (TextView) findViewById(R.id.tv_no_lot_users);
        noUsersText.setOnClickListener(this);

        startButton = (ImageView) findViewById(R.id.ll_start_lot);
        startButton.setOnClickListener(this);
        // The start button stays disabled until the jackpot load or the count load enables it.
        startButton.setEnabled(false);
        // 奖项信息显示控件
        prizePanels = new PrizePanelView[20];

        // 根据转盘的id获取相应的转盘view
        for (int i=0; i<20; i++)
            prizePanels[i] = (PrizePanelView) findViewById(getResources()
                                .getIdentifier("ll_lot"+(i+1), "id", getPackageName()));

        layout0105 = (RelativeLayout) findViewById(R.id.ll_lot0105);
        layout0610 = (RelativeLayout) findViewById(R.id.ll_lot0610);
        layout1115 = (RelativeLayout) findViewById(R.id.ll_lot1115);
        layout1620 = (RelativeLayout) findViewById(R.id.ll_lot1620);

        recordButton = (Button) findViewById(R.id.tvMyLotteryRecord);
        ruleButton = (Button) findViewById(R.id.tvMyLotteryRule);

        // A configured title replaces the record button text; an empty or missing property keeps
        // the layout's text.
        String recordText = LotteryComponentProperties.getInstance().getProperty("my_lottery_record_button_title" , null);

        if (!TextUtils.isEmpty(recordText)) {
            recordButton.setText(recordText);
        }

        recordButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);

        // The rule button is made visible only when the showLotteryRule property parses as true;
        // the default is false.
        if (Boolean.valueOf(LotteryComponentProperties.getInstance().getProperty("showLotteryRule" , "false"))) {
            ruleButton.setVisibility(View.VISIBLE);
        }

        // The screen starts in the idle colours.
        setIdleStyle(false);
    }

    /**
     * 切换抽奖中与空闲时的界面配色
     *
     * @param setOver true为抽奖中
     */
    private void setIdleStyle(boolean setOver) {
        // true sets the body, header, the four mask layouts and the tip to the transparent colour
        // and the tip text to its spinning colour; false restores the lot_70_transparent
        // backgrounds and the normal tip colour.
        if (setOver) {
            // 调换背景色
            findViewById(R.id.main_body_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0105_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1115_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1620_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0610_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_transparent));

            // 设置文字颜色
            TextView txtTip = (TextView) findViewById(R.id.txt_tip);
            txtTip.setTextColor(getResources().getColor(R.color.lot_lottery_tip_over));
        } else {
            // 调换背景色
            findViewById(R.id.main_body_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0105_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1115_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1620_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0610_mask_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));

            // 设置文字颜色
            TextView txtTip = (TextView) findViewById(R.id.txt_tip);
            txtTip.setTextColor(getResources().getColor(R.color.lot_lottery_tip));
        }
    }

    /**
     * 显示选中的奖项控件
     *
     * @param i
     *            index of the selected view
     */
    private void selectPanel(int i) {
        // 奖项编号为1-20
        if (i > 0 && i <= 20 && prizePanels != null) {
            // Numbers 1 to 20 map to prizePanels[0] to prizePanels[19]; any other number is only
            // logged.
            prizePanels[i - 1].setSelected(true);
        } else {
            Log.e("DYF", "chgBackGrountOver default:" + i);
        }
    }

    /**
     * 清除指定奖项控件的选中状态，越界时清除全部
     *
     * @param i
     *            index of the selected view
     */
    private void clearPanelSelection(int i) {
        if (prizePanels != null) {

            // Out-of-range numbers, such as the -1 that the failure and timeout paths pass, clear
            // every panel instead of one.
            if (i > 0 && i <= 20) {
                prizePanels[i - 1].setSelected(false);
            } else {
                Log.e("DYF", "chgBackGrountOver default:" + i);
                for (int ii = 0; ii < prizePanels.length; ii++) {
                    prizePanels[ii].setSelected(false);
                }
            }
        }
    }

    /**
     * 加载奖池信息
     */
    private static class JackpotTask extends LotteryTask {
        /**
         * Static and holding the activity weakly, so a pending load does not keep a closed
         * activity reachable; a cleared reference makes the task report FAILED.
         */
        private WeakReference<LotMainActivity> activityRef;
        private int itemType;

        public JackpotTask(LotMainActivity activity, int itemType) {
            activityRef = new WeakReference<LotMainActivity>(activity);
            this.itemType = itemType;
        }

        @Override
        protected TaskResult runTask(TaskParams... params) {
            if (activityRef.get() == null) {
                return TaskResult.FAILED;
            }

            try {
                ArrayList<PrizeInfo> prizeInfos = new ArrayList<PrizeInfo>();
                Jackpot jackpot =  DataServiceProvider
                                        .getInstance()
                                        .createDataService()
                                        .fillJackpotPrizes(prizeInfos,itemType);

                // The reference is checked again after the network call because the activity may
                // be gone by then; onJackpotLoaded runs here, before the task reports its result.
                if (activityRef.get() != null) {
                    activityRef.get().onJackpotLoaded(jackpot, prizeInfos);
                } else {
                    return TaskResult.FAILED;
                }
            } catch (DaoException e) {
                if (activityRef.get() != null) {
                    // The parsed server message is stored in taskName, which jackpotListener shows
                    // as a toast; a value of -1 shows the network-exception text instead.
                    taskName = new ServerMsgParser(e).getErrorMessage(activityRef.get());
                }
                return TaskResult.FAILED;
            } catch (Exception e) {
                Logger.e(LotMainActivity.class, e.getMessage());
                return TaskResult.FAILED;
            }

            return TaskResult.OK;
        }
    }

    /**
     * Stores the jackpot, appends the fetched prizes and pads them to 20 by cycling. Example: 6
     * prizes gain 14 copies in the order 0–5, 0–5, 0, 1, so indexes 6 to 11 repeat 0 to 5. An
     * empty list stays empty, which later leaves the start button disabled.
     */
    private void onJackpotLoaded(Jackpot jackpot, List<PrizeInfo> items) {
        // 记录奖池信息
        this.jackpot = jackpot;

        if (items != null) {
            prizeItems.addAll(items);
        }

        if (this.jackpot != null) {
            turnId = this.jackpot.getTurnId();
        }

        // 奖项不足20个时循环补齐
        if (prizeItems != null && !prizeItems.isEmpty()) {
            final int size = prizeItems.size();
            if (size < 20) {
                for (int i = 0; i < 20 - size; i ++ ) {
                    prizeItems.add(prizeItems.get(i % size));
                }
            }
        }

        // turnId stays 0 when the jackpot is null; only -1 from the service shows the no-jackpot
        // toast, posted through runOnUiThread so it appears on the main thread whichever thread
        // calls this.
        if (turnId == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast(context,
                        context.getString(R.string.LOTTERY_NO_AVAILABLE_JACKPOT));
                }
            });
        }
    }

    /** 奖项信息处理 */
    private TaskListener jackpotListener = new TaskListenerAdapter() {

        @Override
        public void onTaskStarted(LotteryTask task) {
            // A cancelable progress dialog covers the jackpot load; it is dismissed when the task
            // finishes or in onDestroy.
            progressDialog = ProgressDialog.show(context, "", getString(R.string.lot_get_data_waiting), true);
            progressDialog.setCancelable(true);
        }

        @Override
        public void onTaskFinished(LotteryTask task, TaskResult result) {
            if (progressDialog != null)
                progressDialog.dismiss();

            if (result == TaskResult.OK) {
                refreshPrizePanels();

                // With the initial selectedIndex of 1 this highlights the first panel, which the
                // first spin step then clears. The marquee load starts only after the jackpot
                // succeeds, because it needs turnId.
                selectPanel(selectedIndex);

                // 请求最近抽奖记录
                new RecordLoadTask().execute();

                // The bell shows only when the jackpot reports unclaimed prizes.
                if (jackpot != null && jackpot.getUnclaimedCount() > 0) {
                    // 显示未领取提示
                    unclaimedIcon.setVisibility(View.VISIBLE);
                } else {
                    unclaimedIcon.setVisibility(View.GONE);
                }

                // The button is enabled whenever prizes exist, even with no draws left;
                // startLottery then shows the no-draws toast.
                if ( prizeItems.size() == 0) {
                    startButton.setEnabled(false);
                } else {
                    startButton.setEnabled(true);
                }
            } else if (result == TaskResult.FAILED) {
                // Without a message the generic connection-failure text is shown.
                if (null == task.taskName || "".equals(task.taskName.trim())) {
                    ToastUtil2.showToast(context, getString(R.string.lot_connection_fail));
                } else {

                    if ("-1".equals(task.getTaskName())) {
                        // 网络异常
                        ToastUtil2.showToast(context, getString(R.string.lot_network_exception));
                    } else {
                        ToastUtil2.showToast(context, task.taskName);
                    }
                }
            }
        }
    };

    /** 填充奖项控件的图片和名称 */
    private void fillPanel(PrizePanelView prizePanelView, String imgUrl, String label) {
        prizePanelView.setData(imgUrl, label);
    }

    /** 加载最近抽奖记录 */
    class RecordLoadTask extends AsyncTask<Object, Object, TaskResult> {

        /**
         * Marquee records grouped two per row, filled in doInBackground and read in onPostExecute.
         */
        private List<LotteryRecord[]> pairs;

        @Override
        protected TaskResult doInBackground(Object... params) {
            try {
                // A non-static inner task, so it reads the activity's current turnId when it runs.
                pairs = groupRecordsByPair(
                    DataServiceProvider.getInstance().createDataService().getMarqueeRecords(turnId));

            } catch (DaoException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ServerMsgParser(e).showError(LotMainActivity.this);
                    }
                });

                Logger.e(LotMainActivity.class, e.getMessage());
                return TaskResult.FAILED;
            } catch (Exception e) {
                Logger.e(LotMainActivity.class, e.getMessage());
                return TaskResult.FAILED;
            }

            return TaskResult.OK;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            if (result == TaskResult.OK) {
                // An empty result swaps the marquee for the no-records text; a failed load changes
                // neither view.
                if (pairs == null || pairs.size() == 0) {
                    // 显示文字
                    noUsersText.setVisibility(View.VISIBLE);
                    lotteryLayout.setVisibility(View.GONE);
                } else {
                    // 显示跑马灯
                    noUsersText.setVisibility(View.GONE);
                    lotteryLayout.setVisibility(View.VISIBLE);
                    scrollUsers.update(pairs);
                }
            }
        }

        /** 将抽奖记录按两条一组分组 */
        private List<LotteryRecord[]> groupRecordsByPair(LotteryRecordGroup groups) {
            // A null group or item list yields an empty list, which shows the no-records text.
            if (groups == null || groups.getItems() == null)
                return new ArrayList<LotteryRecord[]>(0);

            List<LotteryRecord[]> pairs = new ArrayList<LotteryRecord[]>();

            LotteryRecord[] array = null;
            // Example: five records give [r0, r1], [r2, r3] and [r4, null]; an odd last record is
            // added alone with a null second slot.
            for (int i = 0; i < groups.getItems().size(); i ++ ) {
                if (i % 2 == 0) {
                    array = new LotteryRecord[2];
                    array[0] = groups.getItems().get(i);

                    if (i == groups.getItems().size() - 1) {
                        pairs.add(array);
                    }
                } else {
                    // Odd positions complete the pair started one step earlier and add it.
                    array[1] = groups.getItems().get(i);
                    pairs.add(array);
                }
            }

            return pairs;
        }
    }

    /** 查询可用次数 */
    private class RemainCountTask extends LotteryTask {

        /**
         * Non-static, so it writes remainingCount on the activity directly; remainCountListener
         * reads the value after the task finishes.
         */
        @Override
        protected TaskResult runTask(TaskParams... params) {
            try {
                // A specific item id asks for that item's amount; otherwise the count is looked up
                // by itemType.
                if (itemId != -1) {
                    remainingCount = DataServiceProvider
                                        .getInstance()
                                        .createDataService()
                                        .getBackpackItemAmount(itemId);
                } else {
                    remainingCount = DataServiceProvider
                                            .getInstance()
                                            .createDataService()
                                            .getBackpackItemCount(itemType);
                }
            } catch (DaoException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ServerMsgParser(e).showError(context);
                    }
                });

                Logger.e(LotMainActivity.class, e.getMessage());
                return TaskResult.FAILED;
            } catch (Exception e) {
                Logger.e(LotMainActivity.class, e.getMessage());
                return TaskResult.FAILED;
            }

            return TaskResult.OK;
        }
    }

    private TaskListener remainCountListener = new TaskListenerAdapter() {
        @Override
        public void onTaskFinished(LotteryTask task, TaskResult result) {
            // Only a successful load changes the button or the text; a failed load keeps the
            // previous count.
            if (result == TaskResult.OK) {
                // 无剩余次数无法进行抽奖
                if (remainingCount > 0) {
                    // The button is enabled only when prizes are also loaded.
                    if (prizeItems.size() != 0) {
                        startButton.setEnabled(true);
                    }
                } else {
                    // A negative count from the service is shown and treated as 0.
                    remainingCount = 0;
                }

                updateRemainCount();
            }
        }
    };

    /**
     * 发布抽中事件
     */
    private void triggerLotteryEvent(LotteryResult result) {
        // Publishes the draw's log id and business type under the same keys claimReceiver reads,
        // through the app framework's event trigger.
        MapScriptable mapScriptable = new MapScriptable();

        mapScriptable.put("key_lottery_log_id", result.getId());
        mapScriptable.put("key_business_type", result.getType());

        Log.d("@@", "@@ triggerEventSync EVENT_LOTTERY_RESULT");
        AppFactory.instance().triggerEvent(this, "event_lottery_result", mapScriptable);
    }
}

/*
 * Shows a full-screen splash picture, plus an exit button while a service stop is in effect, and
 * then leads on to the next page. onCreate builds the views, starts the picture loader with this
 * activity and sets initDone. Once the display also counts as done, goPage opens the configured
 * page a single time. The display is marked done by the animation end, a timer or a block-end
 * event. Each startActivity call that arrives before the one-second stick delay ends is held in
 * startIntents. nextPage replays the held calls once that delay has passed and at least one intent
 * is held.
 */
package com.nd.pbl.startup.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.startup.R;
import com.nd.pbl.startup.base.StartupComponent;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.splash.task.SplashPicLoadTask;
import com.nd.pbl.startup.utils.CommonUtil;
import com.nd.sdp.android.common.res.utils.CommonResUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 开屏: 图片
 * 停服: 图片(+倒计时)
 *
 */
public class SplashActivity extends Activity implements Animation.AnimationListener {
    private static final String TAG = "SplashActivity";
    //内部打标ID
    public static String KEY_FINISH = "key_finish";

    /**
     * Read from the KEY_FINISH extra in onInitEnd; when true, goPage only finishes this activity
     * instead of opening a page.
     */
    private boolean isToFinish = false;
    /**
     * Set by exitApp just before it starts the home intent, so the overridden startActivity
     * forwards that one intent instead of holding it, and then cleared.
     */
    private boolean isExit     = false;

    //初始化组件内容完成
    private boolean initDone;
    //启动页 显示时间达到1s
    private boolean stickDone;
    //显示完成(动画结束)
    private boolean animDone;
    //startActivity全部记录下来
    private boolean intentGetDone;
    //goPage跳转只执行一次
    private boolean goPageDone;

    /**
     * Held intents with their options, kept in arrival order by LinkedHashMap and guarded by its
     * own lock; putting the same Intent object twice keeps a single entry.
     */
    private final Map<Intent, Bundle> startIntents = new LinkedHashMap<>();
    /**
     * Non-null only when a service stop is in effect as onCreate runs; it enables the exit button,
     * back-key exit, the block-end receiver and the countdown.
     */
    private SplashPicInfo mBlockInfo;
    /**
     * Countdown to the stop end time; cancelled before a new one starts and in onDestroy.
     */
    private Subscription mSubscribe;
    private EventReceiver mEventReceiver;
    private TextView      mTvExit;

    /**
     * 打开启动页并直接结束
     *
     * @param context 任意活动对象
     */
    public static void launch2Finish(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(KEY_FINISH, true);
        // NEW_TASK is always added because the caller may be a non-activity context, which needs
        // it to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 先显示启动页, 1s后再跳转页面
     *
     * @param context 任意活动对象
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is added only when the context does not resolve to an activity.
        if (CommonUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_FINISH, false);
        context.startActivity(intent);
    }

    /**
     * 启动页由图片和(停服时)退出按钮组成
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "启动页组件Splash:onCreate");

        //检测停服
        mBlockInfo = StartupComponent.getCurrentBlockInfo();
        // Registers only when mBlockInfo is set, and before the views are built.
        registerEvent();

        //方案：使用最原始的view-tree
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //让界面全屏可见
        RelativeLayout container = new RelativeLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        // The exit text starts invisible and is shown in onAnimationEnd, so it cannot be tapped
        // before the picture is displayed.
        if (mBlockInfo != null) {
            //只有停服才展示退出
            mTvExit = new TextView(this);
            mTvExit.setText(R.string.startup_alert_exit);
            mTvExit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvExit.setTextColor(getResources().getColor(R.color.startup_block_exit_btn_blue));
            mTvExit.setVisibility(View.INVISIBLE);
            mTvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitApp();
                }
            });
            //右下角
            int margin = CommonResUtils.dip2px(this, 15);
            RelativeLayout.LayoutParams paramsExit = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsExit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsExit.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsExit.setMargins(0, 0, margin, margin);
            mTvExit.setLayoutParams(paramsExit);
            container.addView(mTvExit);
        }

        // The content is set before the picture loader starts; onInitEnd then runs last in
        // onCreate and sets initDone.
        setContentView(container);

        //设置图片
        new SplashPicLoadTask(imageView, CommonUtil.getCurrentScreenInfo(this), this)
                .execute();

        //init
        onInitEnd();
    }

    private void registerEvent() {
        if (mBlockInfo != null) {
            //注册的停服结束事件
            mEventReceiver = new EventReceiver() {
                @Override
                public void onEvent(String eventName, Object o) {
                    // Only this event name is acted on; goPage still needs initDone and runs at
                    // most once.
                    if (eventName.equals("event_block_end")) {
                        Log.i(TAG, "onEvent:" + eventName + ",停服结束");
                        animDone = true;//不需要1s之内确保动画显示
                        goPage();
                    }
                }
            };
            EventBus.registerReceiver(mEventReceiver, "event_block_end");
            Log.i(TAG, "registerEvent(EVENT_BLOCK_END): 注册停服结束事件");
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(TAG, "启动页组件Splash:animDone");
        // Without a stop the display counts as done at once; with a stop, goPage waits for the end
        // time or the block-end event.
        if (mBlockInfo != null) {//只有停服显示退出
            if (mTvExit != null) {
                mTvExit.setVisibility(View.VISIBLE);
            }
            //启动定时器
            long now = System.currentTimeMillis();
            // For a stop ending 5000 ms from now, delay is 5000 and the timer fires after five
            // seconds; an end_time of -1 means a permanent stop, and Long.MAX_VALUE keeps delay
            // positive so the countdown is practically endless.
            long endTime = mBlockInfo.end_time;
            if (endTime == -1L) {//永久停服
                endTime = Long.MAX_VALUE;
            }
            long delay = endTime - now;
            Log.i(TAG, "call 停服结束倒计时:" + delay);
            // A repeated animation end replaces a running countdown rather than starting a second
            // one.
            if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                mSubscribe.unsubscribe();
            }
            if (delay > 0) {
                mSubscribe = Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                //到时间
                                animDone = true;
                                // In the background the stop end is not recorded and goPage is
                                // skipped, but animDone is already true, so a later block-end
                                // event can still move on.
                                if (StartupComponent.isFront()) {//前台状态
                                    StartupComponent.setBlockEnd();
                                    goPage();
                                    Log.i(TAG, "call 停服倒计时结束==========》");
                                } else {//后台状态
                                    Log.i(TAG, "call 停服倒计时结束 " +
                                            "等待用户切换到前台后再跳转主页面");
                                }
                            }
                        });
            } else {
                // An end time already reached, with delay zero or negative, clears the stop and
                // moves on at once.
                animDone = true;
                //过期了
                StartupComponent.setBlockEnd();
                goPage();
            }
        } else {
            animDone = true;
            goPage();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }

    /**
     * 进入页面诉求:显示开屏页,同时执行初始化内容,根据initDone、animDone判断是否可以跳转.
     */
    private void onInitEnd() {
        //init
        Log.d(TAG, "启动页组件Splash:initDone");
        // A missing KEY_FINISH extra reads as false, meaning show the splash and open a page.
        Intent intent = getIntent();
        if (intent != null) {
            //是否直接结束启动页
            isToFinish = intent.getBooleanExtra(KEY_FINISH, false);
        }
        initDone = true;
        goPage();
    }

    private boolean step1Done() {
        // Step one: the display counts as done and onCreate has finished its setup.
        return animDone && initDone;
    }

    private void goPage() {
        // goPageDone stops the several callers (onInitEnd, animation end, timer, block-end event)
        // from opening the page twice.
        if (step1Done() && !goPageDone) {//满足跳转条件
            goPageDone = true;
            if (!isToFinish) {
                //首次进入,显示1s
                Handler handler = new Handler();
                // After one second stickDone is set and nextPage releases any intents held in the
                // meantime; the Handler posts to the looper of the thread that runs goPage.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "启动页组件Splash:stickDone");
                        stickDone = true;
                        nextPage();
                    }
                }, 1000);
                // Default target, replaced by the component config's startup-go-page property when
                // that lookup succeeds; a RuntimeException during the lookup keeps the default.
                String path = "cmp://com.nd.sdp.uc_component/login";
                try {
                    path = AppFactory.instance().getComponent("com.nd.pbl.startup-alert-component")
                            .getComponentConfigBean().getProperty
                            ("startup-go-page", path);
                } catch (RuntimeException e) {
                }
                Log.d(TAG, "启动页组件Splash:goPage--" + path);
                // If this reaches this activity's startActivity, the intent is held by the
                // override below until the stick delay ends.
                AppFactory.instance().goPage(this, path);
            } else {
                //非首次进入
                finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Three paths: the home intent from exitApp goes straight out, intents after step two go
        // out unless finishing, and all earlier ones are held.
        if (isExit) {
            super.startActivity(intent);
            isExit = false;
        } else if (step2Done()) {
            if (!isFinishing()) {
                super.startActivity(intent);
            }
        } else {//添加
            // Holding an intent sets intentGetDone, so if the stick delay has already passed,
            // nextPage releases it at once.
            Log.d(TAG, "启动页组件Splash:startActivity被记录");
            synchronized (startIntents) {
                startIntents.put(intent, null);
            }
            intentGetDone = true;
            nextPage();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Same rules as the one-argument form, with the options kept alongside the intent.
        if (isExit) {
            super.startActivity(intent, options);
            isExit = false;
        } else if (step2Done()) {
            if (!isFinishing()) {
                super.startActivity(intent, options);
            }
        } else {//添加
            Log.d(TAG, "启动页组件Splash:startActivity被记录");
            synchronized (startIntents) {
                startIntents.put(intent, options);
            }
            intentGetDone = true;
            nextPage();
        }
    }

    private boolean step2Done() {
        // Step two: the one-second display has passed and at least one intent has been requested.
        return stickDone && intentGetDone;
    }

    private void nextPage() {
        if (step2Done()) {
            // Replaying calls startActivity again, but step2Done is now true, so each call goes
            // straight to super and nothing is added to the map while it is iterated.
            synchronized (startIntents) {
                Set<Map.Entry<Intent, Bundle>> entries = startIntents.entrySet();
                for (Map.Entry<Intent, Bundle> entry : entries) {
                    Log.d(TAG, "启动页组件Splash:真正调用startActivity");
                    // Options are passed only above JELLY_BEAN; otherwise the one-argument form is
                    // used and the Bundle is dropped.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(entry.getKey(), entry.getValue());
                    } else {
                        startActivity(entry.getKey());
                    }
                }
                // Clearing after the replay keeps the same intents from being started twice.
                startIntents.clear();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this activity after both steps ends it rather than showing the splash
        // again.
        if (step1Done() && step2Done() && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Leaving this activity after both steps also ends it.
        if (step1Done() && step2Done() && !isFinishing()) {
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling keep the receiver and the countdown from calling goPage
        // after destruction.
        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void finish() {
        Log.d(TAG, "启动页组件Splash:finish");
        super.finish();
        // The fade transition applies to every path that finishes this activity.
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 停服时拦截返回键,退出应用
     *
     * @param keyCode 返回键
     * @param event   派发事件
     * @return 是否拦截事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the app only during a stop; otherwise default handling applies.
        if (mBlockInfo != null && keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitApp() {
        //把应用推向后台
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Starting the home screen sends the app to the background without finishing this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        isExit = true;
        startActivity(intent);
    }
}

/*
 * A compound view that shows a user's received flower count in a round text button and, if
 * enabled, a message bubble above it holding either text or a voice clip. initData stores the user
 * and the visibility flags, then refreshView asks FlowerService for the count and the ask message
 * and applies a theme read from a string-array resource. The theme depends on a customer theme
 * name, on whether a flower was already sent to this user, and on a birthday check done through a
 * user lookup. While attached, the widget listens for local count-refresh broadcasts and
 * send-status results; detaching unregisters both and stops any clip it is playing. Tapping the
 * circle opens a send or management screen, and tapping a voice bubble downloads the clip if
 * needed and toggles playback.
 */
package com.nd.android.flower.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.listener.OnFlowerSendStatusListener;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerVoiceDownload;
import com.nd.android.flower.utils.ActivityStartUtils;
import com.nd.android.flower.utils.SdCardUtils;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.skin.Skin;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

import utils.LanguageUtils;

public class FlowerCircleWidget extends LinearLayout implements View.OnClickListener,
        OnFlowerSendStatusListener {

    public static final String TAG = "FlowerCircleWidget";

    /**
     * Order of the theme keys inside every theme array resource: changeTheme uses each key's
     * indexOf here as the item position in the array, so this order and the resource arrays must
     * match.
     */
    private static final ArrayList<String> themeItem = new ArrayList<String>();
    private static final String FLOWER_MSG_LAYOUT_BG = "flower_msg_layout_bg";
    private static final String CIRCLE_TEXT_BG = "circle_text_bg";
    private static final String CIRCLE_TEXT_FLOWER_ICON = "circle_text_flower_icon";
    private static final String CIRCLE_TEXT_TEXT_COLOR = "circle_text_text_color";
    private static final String MSG_TEXT_TEXT_COLOR = "msg_text_text_color";
    private static final String CIRCLE_TEXT_BG_SUC = "circle_text_bg_suc";
    private static final String CIRCLE_TEXT_DRAWABLE_PADDING = "circle_text_drawable_padding";
    private static final String CIRCLE_TEXT_TOP_PADDING = "circle_text_top_padding";

    /**
     * Theme array resource names, resolved at run time with getIdentifier; the normal one is also
     * the fallback when a requested theme name has no array.
     */
    private static final String FLOWER_SEND_BUTTON_STYLE_NORMAL = "flower_send_button_style_normal";
    private static final String FLOWER_SEND_BUTTON_STYLE_BIRTH = "flower_send_button_style_birth";
    private Context context;

    // widget上的消息气泡
    private View flowerMsgLayout;
    // 圆形文字框(包含鲜花图标、鲜花数字，不含气泡框)
    private TextView circleText;
    // flower消息气泡数据集合
    private FlowerMsgSet currentData;
    //指定用户唯一id
    private long uid;
    // 是否显示鲜花
    private boolean isFlowerNumVisibility;
    // 是否显示消息气泡
    private boolean isFlowerMsgVisibility;
    /**
     * Local broadcast that asks a widget to reload its count from the server; the receiver only
     * acts when the long extra "uid" equals this widget's uid.
     */
    public static final String REFRESH_COUNT_ACTION = "com.nd.android.flower.widget.RefreshCountAction";

    /**
     * Set only by WidgetGetUserCallBack when the user's birthday is today and never cleared; it
     * makes a successful send switch to the birthday theme.
     */
    private boolean mIsBirthday;
    /**
     * Only replaced when initData receives a non-empty name, so an empty name keeps any earlier
     * customer theme.
     */
    private String mCustomerTheme;

    private AnimationDrawable mAnimationRecord;

    /**
     * Pixel sizes read once in init and used by setMsgText to size the voice bubble.
     */
    private int voiceMinWidth;
    private int voiceMaxWidth;
    private int msgPadingRight;
    /**
     * Updated only by the player callbacks, so it becomes true when playback really starts, not
     * when play is requested.
     */
    private boolean isPlaying;
    private ProgressBar downloadBar;
    private TextView msgText;

    /**
     * Last count returned by the server, shown at once on the next refresh while a new fetch runs;
     * it is 0 until the first successful fetch.
     */
    private int receiveFlower;

    /**
     * Extension of the cached voice file built from the message key in onClick.
     */
    private static final String RECORD_EXT = ".amr";

    static {
        //按主题数组中的顺序添加资源项
        themeItem.add(CIRCLE_TEXT_FLOWER_ICON);
        themeItem.add(CIRCLE_TEXT_TEXT_COLOR);
        themeItem.add(FLOWER_MSG_LAYOUT_BG);
        themeItem.add(MSG_TEXT_TEXT_COLOR);
        themeItem.add(CIRCLE_TEXT_BG);
        themeItem.add(CIRCLE_TEXT_BG_SUC);
        themeItem.add(CIRCLE_TEXT_DRAWABLE_PADDING);
        themeItem.add(CIRCLE_TEXT_TOP_PADDING);
    }


    public FlowerCircleWidget(Context context) {
        super(context);
        init(context);
    }

    public FlowerCircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowerCircleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Clicks on the circle and on the bubble text reach this widget's onClick, because init gives
     * those children their own listener; a listener set here only gets clicks on the rest of the
     * widget.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * After every layout pass the bubble's right padding is set to half the circle width, so the
     * bubble content ends above the circle's centre; for an 80 px circle the padding becomes 40
     * px.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mCircleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = circleText.getWidth();
            flowerMsgLayout.setPadding(flowerMsgLayout.getPaddingLeft(), flowerMsgLayout.getPaddingTop(), width / 2, flowerMsgLayout.getPaddingBottom());
        }
    };

    /**
     * 初始化widget
     */
    private void init(Context context) {

        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.flower_circle_layout, this);

        circleText = (TextView) findViewById(R.id.flower_circle_text);
        msgText = (TextView) findViewById(R.id.flower_msg_text);
        flowerMsgLayout = findViewById(R.id.flower_msg_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);

        circleText.setOnClickListener(this);
        msgText.setOnClickListener(this);

        isFlowerNumVisibility = true;
        isFlowerMsgVisibility = false;

        // Voice bubble width limits and right padding, all read as pixel offsets from dimension
        // resources.
        voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
        msgPadingRight = context.getResources().getDimensionPixelOffset(R.dimen.flower_circle_msg_right_pading);
    }

    /**
     * Registration here is paired with the removal in onDetachedFromWindow, so a widget
     * re-attached to a window registers again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(REFRESH_COUNT_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        FlowerSendStatusManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        FlowerSendStatusManager.getInstance().removeListener(this);

        // The player is reached through static calls, so stopping only when this widget's clip is
        // playing avoids stopping a clip it did not start.
        if (isPlaying) {
            AudioRecordManager.stopPlayer();
        }
        mSubscriptions.clear();
    }

    /**
     * 设置显示鲜花数、消息气泡与否
     */
    public void initData(long uid, boolean isFlowerNumVisibility, boolean isFlowerMsgVisibility,
                         boolean isUseCurrentTheme, String customerTheme) {
        this.uid = uid;
        this.isFlowerNumVisibility = isFlowerNumVisibility;
        this.isFlowerMsgVisibility = isFlowerMsgVisibility;
        // 如果自定义主题不为空
        if (!customerTheme.isEmpty()) {
            mCustomerTheme = customerTheme;
        }

        refreshView(false);

        if (isUseCurrentTheme) {
            initUser(uid);
        }
    }

    /**
     * Falls back to the normal theme name when no customer theme was given.
     */
    public String getThemeByCustomer() {
        return TextUtils.isEmpty(mCustomerTheme) ? "flower_send_button_style_normal" : mCustomerTheme;
    }


    /**
     * 获取好友信息
     */
    private void initUser(long uid) {

        FlowerService.getUser(uid, new WidgetGetUserCallBack(this));
    }

    /**
     * Birthday theme, with the success background when a flower was already sent to this uid.
     */
    private void setBirthRes() {
        if (FlowerService.isSendFlower(uid)) {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
        } else {
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, false);
        }
    }

    /**
     * 根据数据刷新界面
     */
    public void refreshView(boolean isRefresh) {
        refreshData(isRefresh);
        refreshAskMsg();
        refreshBg();
    }

    /**
     * 根据数据刷新鲜花数
     */
    private void refreshData(boolean isRefresh) {
        if (!isFlowerNumVisibility) {
            circleText.setText("");
            return;
        } else {
            setFlower(receiveFlower);
            FlowerService.getFlowerAmount(context, 0, uid, isRefresh, new WidgetFlowerResultListener(this));
        }
    }

    /**
     * 刷新消息气泡
     */
    private void refreshAskMsg() {

        if (!isFlowerMsgVisibility) {
            flowerMsgLayout.setVisibility(GONE);
            return;
        }

        FlowerService.getAskMsg(this.context, uid, false, new FlowerService.OnMsgSetCallBack() {
            @Override
            public void onResult(FlowerMsgSet data, DaoException e) {
                // On a fetch error the bubble keeps whatever it showed before.
                if (e != null) {
                    return;
                }

                // A null result becomes an empty message set, which setMsgLayout shows as the
                // default prompt text.
                if (data == null) {
                    data = new FlowerMsgSet();
                }

                // The bubble is rebuilt only when the text differs from the current data, so a
                // repeated refresh with the same message keeps the current icon and width.
                if (!data.equalText(currentData)) {
                    // Removes any voice icon left from the previous message before the new one is shown.
                    msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除当前的
                    currentData = data;
                    // The fetched set is marked with type 0 and this uid before it becomes
                    // currentData.
                    currentData.setType(0);
                    currentData.setUid(uid);
                    setMsgLayout(currentData);
                }
            }
        });
    }


    /**
     * Always uses the customer or normal theme, with the success background if a flower was
     * already sent to this uid.
     */
    private void refreshBg() {
        if (FlowerService.isSendFlower(uid)) {
            //已经送过花
            changeTheme(getThemeByCustomer(), true);
        } else {
            //没有送过花
            changeTheme(getThemeByCustomer(), false);
        }
    }

    /**
     * Reads the theme's resource ids by position and applies them to the circle and the bubble.
     * isSuc picks the sent-state background: CIRCLE_TEXT_BG_SUC is at index 5 in themeItem, so the
     * sixth array item is used, against index 4 for the normal background. When getStringArray
     * returns null, every id is 0.
     */
    private void changeTheme(String theme, Boolean isSuc) {
        int themesId = getResources().getIdentifier(theme, "array", context.getPackageName());
        final int iconId, titleColorId, msgLayoutBgId, msgTextId, bgId, textPaddingId, topId;
        // getIdentifier returns 0 when no array has this name, so the normal theme is read instead
        // and an error is logged.
        if (themesId == 0) {
            int defaultId = getResources().getIdentifier(FLOWER_SEND_BUTTON_STYLE_NORMAL, "array", context.getPackageName());
            final TypedArray typedArray = getResources().obtainTypedArray(defaultId);
            String[] themeIndex = getResources().getStringArray(defaultId);
            if (null != themeIndex) {
                iconId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                titleColorId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                msgLayoutBgId = typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgTextId = typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);

                if (isSuc) {
                    bgId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                } else {
                    bgId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                textPaddingId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_DRAWABLE_PADDING), 0);
                topId = typedArray.getResourceId(
                        themeItem.indexOf(CIRCLE_TEXT_TOP_PADDING), 0);
            } else {
                iconId = 0;
                titleColorId = 0;
                bgId = 0;
                msgLayoutBgId = 0;
                msgTextId = 0;
                textPaddingId = 0;
                topId = 0;
            }

            // The TypedArray is recycled only after all ids have been read from it.
            typedArray.recycle();
            Logger.e(TAG, "theme resource is 0,set the default theme!");
        } else {
            final TypedArray typedArray = getResources().obtainTypedArray(themesId);
            String[] themeIndex = getResources().getStringArray(themesId);
            if (null != themeIndex) {
                iconId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                titleColorId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                msgLayoutBgId = typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgTextId = typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);

                if (isSuc) {
                    bgId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                } else {
                    bgId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                textPaddingId = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_DRAWABLE_PADDING), 0);
                topId = typedArray.getResourceId(
                        themeItem.indexOf(CIRCLE_TEXT_TOP_PADDING), 0);
            } else {
                iconId = 0;
                titleColorId = 0;
                bgId = 0;
                msgLayoutBgId = 0;
                msgTextId = 0;
                textPaddingId = 0;
                topId = 0;
            }
            typedArray.recycle();
        }

        // Drawables and colours come through the skin resources, so a skin can replace them; the
        // icon is placed above the count text (top slot).
        Drawable drawableLeft = Skin.getSkin(context).getSkinResources().getDrawable(iconId);
        circleText.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
        circleText.setTextColor(Skin.getSkin(context).getSkinResources().getColor(titleColorId));
        flowerMsgLayout.setBackgroundDrawable(Skin.getSkin(context).getSkinResources().getDrawable(msgLayoutBgId));
        msgText.setTextColor(Skin.getSkin(context).getSkinResources().getColor(msgTextId));

        final Drawable drawable = Skin.getSkin(context).getSkinResources().getDrawable(bgId);
        circleText.setBackgroundDrawable(drawable);

        // Removing before adding keeps a single registration when the theme changes more than
        // once.
        circleText.getViewTreeObserver().removeGlobalOnLayoutListener(mCircleLayoutListener);
        circleText.getViewTreeObserver().addOnGlobalLayoutListener(mCircleLayoutListener);

        // Both paddings are read from the app's own resources, not the skin, and truncated to
        // whole pixels.
        circleText.setCompoundDrawablePadding((int) context.getResources().getDimension(textPaddingId));
        circleText.setPadding(0, (int) context.getResources().getDimension(topId), 0, 0);
    }

    /**
     * 设置气泡框显示内容
     */
    private void setMsgLayout(FlowerMsgSet data) {
        flowerMsgLayout.setVisibility(VISIBLE);
        if (null == data || TextUtils.isEmpty(data.getMsgText())) {
            setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0);
        } else {
            switch (data.getMsgType()) {
                case 0:
                    setMsgText(data.getMsgText(), false, 0);
                    break;
                case 1:
                    setMsgText(data.getMsgText(), true, data.getDuration());
                    break;
            }
        }
    }

    /**
     * 设置气泡框Text内容
     */
    private void setMsgText(String text, boolean isVoice, long duration) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) msgText.getLayoutParams();
        if (!isVoice) {
            msgText.setText(text);
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            Drawable res = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);

            if (LanguageUtils.isArabic()) {
                msgText.setText("''" + (int) Math.floor(duration / 1000));
            } else {
                msgText.setText((int) Math.floor(duration / 1000) + "''");
            }
            msgText.setCompoundDrawablesWithIntrinsicBounds(res, null, null, null);

            // The width is the base plus the full extra span scaled by duration over 120000 ms,
            // clamped between the base and voiceMaxWidth. With min 100, max 300, padding 20 and
            // 60000 ms: base 120, plus 200*60000/120000 = 100, giving 220. At 150000 ms the result
            // is 370, which is clamped to 300.
            int baseWidth = voiceMinWidth + msgPadingRight;
            //宽度随时长线性增加，120秒对应最大增量，最终不超过最大宽度
            int newWidth = Long.valueOf(baseWidth + (voiceMaxWidth - voiceMinWidth) * duration / (10 * 12 * 1000)).intValue();
            if (newWidth < baseWidth) {
                newWidth = baseWidth;
            }
            if (newWidth > voiceMaxWidth) {
                newWidth = voiceMaxWidth;
            }
            layoutParams.width = newWidth;
            msgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        msgText.setLayoutParams(layoutParams);
    }

    /**
     * 设置鲜花数
     */
    private void setFlower(int count) {
        if (count > 0) {
            circleText.setText(String.valueOf(count));
        } else {
            circleText.setText("0");
        }
        circleText.setContentDescription(context.getString(R.string.flower_cd_im_send_btn, count));
    }

    /**
     * 控件监听事件处理
     */
    @Override
    public void onClick(View v) {
        // Clicks do nothing until a positive uid has been set through initData.
        if (uid <= 0)
            return;

        if (v == circleText) {

            try {
                // 点击自己的控件时打开送花管理界面，否则直接进入送花界面
                if (uid == UserAdapterHelper.getCurrentUserUid()) {
                    Intent intent = new Intent(context, SendFlowerManagerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Other users get the send screen, with the uid also passed as the
                    // "flower_uid" extra. Any failure to start the screen is only logged.
                    Intent i = new Intent();
                    i.putExtra("flower_uid", uid);
                    ActivityStartUtils.startFlowerSendActivityActivity(context, i, uid);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }

        } else if (v == msgText) {
            //播放语音
            if (currentData == null || currentData.getMsgType() == 0) {
                return;
            } else {
                // The local file path is derived from the message key plus .amr; when it is empty
                // or the file is absent, the clip is downloaded to that path from the URL the
                // content service builds from the same key.
                final String amrPath = SdCardUtils.getStorePath(context, currentData.getMsgText(), RECORD_EXT);
                if (TextUtils.isEmpty(amrPath) || !new File(amrPath).exists()) {
                    //文件不存在，则下载
                    final String acsUrl = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
                    new FlowerVoiceDownload(new FlowerVoiceDownload.IProgressListener() {
                        @Override
                        public void onProgress(long cur, long total) {
                        }

                        @Override
                        public void onSuccess(String path) {
                            downloadBar.setVisibility(GONE);
                            Drawable res = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
                            msgText.setCompoundDrawablesWithIntrinsicBounds(res, null, null, null);
                            currentData.setUid(uid);
                            // After a successful download the clip plays straight away from the
                            // returned path.
                            playAmr(path);
                        }

                        @Override
                        public void onFail(String message) {
                            downloadBar.setVisibility(GONE);
                            Drawable res = Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
                            msgText.setCompoundDrawablesWithIntrinsicBounds(res, null, null, null);
                            ToastUtils.display(context, R.string.flower_msg_set_voice_download_err);
                        }

                        @Override
                        public void onStart() {
                            // While downloading, the progress bar takes the place of the play
                            // icon; success and failure both hide the bar and restore the icon.
                            downloadBar.setVisibility(VISIBLE);
                            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }).startDownload(acsUrl, new File(amrPath));
                } else {
                    //文件存在，则播放
                    playAmr(amrPath);
                }
            }
        }

    }

    /**
     * Does nothing unless the file exists. A tap during playback stops it; otherwise playback
     * starts with a sensor-aware callback that tracks isPlaying and drives the icon animation.
     */
    private void playAmr(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (isPlaying) {
                AudioRecordManager.stopPlayer();
            } else {
                final AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder(context)
                        .setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {
                            @Override
                            public void onStartPlayer(MediaPlayer mediaPlayer) {
                                super.onStartPlayer(mediaPlayer);
                                isPlaying = true;
                                switchPlayingAnimation(true);
                            }

                            @Override
                            public void onPlayComplete() {
                                // Natural completion is handled like an explicit stop: the flag is
                                // cleared and the icon returns to idle.
                                super.onStopPlayer();
                                isPlaying = false;
                                switchPlayingAnimation(false);
                            }

                            @Override
                            public void onStopPlayer() {
                                super.onStopPlayer();
                                isPlaying = false;
                                switchPlayingAnimation(false);
                            }

                            private void switchPlayingAnimation(boolean isPlaying) {
                                // The animated drawable is loaded on first use, or taken from the
                                // icon currently shown, and replaces the static icon. Stopping
                                // returns it to its first frame so the icon looks idle.
                                Drawable shown = msgText.getCompoundDrawables()[0];
                                if (isPlaying && shown instanceof AnimationDrawable && shown != mAnimationRecord) {
                                    mAnimationRecord = (AnimationDrawable) shown;
                                }
                                if (mAnimationRecord == null) {
                                    mAnimationRecord = (AnimationDrawable) Skin.getSkin(context).getSkinResources().getDrawable(R.drawable.flower_anim_play_record_white);
                                    msgText.setCompoundDrawablesWithIntrinsicBounds(mAnimationRecord, null, null, null);
                                }

                                if (isPlaying) {
                                    mAnimationRecord.start();
                                } else {
                                    // stop and the reset to frame 0 only run on a running
                                    // animation, so a stop before any start changes nothing.
                                    if (mAnimationRecord.isRunning()) {
                                        mAnimationRecord.stop();
                                        mAnimationRecord.selectDrawable(0);
                                    }
                                }
                            }
                        }).setFilePath(path).build();
                AudioRecordManager.play(context, config);
            }
        }
    }

    /**
     * Reloads the count from the server (isRefresh true) when a refresh broadcast names this
     * widget's uid; a missing or zero uid extra is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(REFRESH_COUNT_ACTION)) {
                long toUid = intent.getLongExtra("uid", 0);
                if (toUid > 0 && toUid == uid) {
                    refreshData(true);
                }
            }
        }
    };

    /**
     * Send-status callback: any errorCode other than -1 for this widget's uid switches to the
     * success background, keeping the birthday theme if it was chosen.
     */
    @Override
    public void onResult(int errorCode, long uid, String extra) {
        if (errorCode != -1 && this.uid == uid) {
            if (mIsBirthday) {
                changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
            } else {
                changeTheme(getThemeByCustomer(), true);
            }
        }
    }

    /**
     * 根据业务结果刷新widget界面
     */
    private static class WidgetFlowerResultListener implements FlowerService.OnFlowerResultListener {

        WeakReference<FlowerCircleWidget> mFlowerCircleWidgetWeakReference;

        public WidgetFlowerResultListener(FlowerCircleWidget widget) {
            mFlowerCircleWidgetWeakReference = new WeakReference<FlowerCircleWidget>(widget);
        }

        @Override
        public void onResult(int flowerNum, DaoException e) {
            if (e == null && mFlowerCircleWidgetWeakReference.get() != null) {
                mFlowerCircleWidgetWeakReference.get().receiveFlower = flowerNum;
                mFlowerCircleWidgetWeakReference.get().setFlower(flowerNum);
            }
        }
    }

    /**
     * Switches to the birthday theme only when the looked-up user's birthday is today; otherwise
     * the current theme stays, and a collected widget is skipped.
     */
    public static class WidgetGetUserCallBack implements FlowerService.GetUserCallBack {

        WeakReference<FlowerCircleWidget> mFlowerCircleWidgetWeakReference;

        public WidgetGetUserCallBack(FlowerCircleWidget widget) {
            mFlowerCircleWidgetWeakReference = new WeakReference<FlowerCircleWidget>(widget);
        }

        @Override
        public void result(UserInfo userInfo) {
            if (mFlowerCircleWidgetWeakReference.get() != null) {
                // 好友今天生日时使用生日主题
                if (UserAdapterHelper.isBirthdayToday(userInfo)) {
                    mFlowerCircleWidgetWeakReference.get().mIsBirthday = true;
                    mFlowerCircleWidgetWeakReference.get().setBirthRes();
                }
            }
        }
    }
}

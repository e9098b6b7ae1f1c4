/*
 * Shows a dialog-styled screen where the user picks how many flowers to send to one target user,
 * then hands the send to FlowerService. onCreate reads the intent extras into fields and stops
 * early when the target uid is not positive. Otherwise it builds the quick-pick buttons and the
 * number wheel, may load an extra view by reflection, and fills in the counts. mValidSendFlower is
 * the shared upper bound that the wheel, the quick-pick buttons, the confirm button and sendFlower
 * all check; it is set first from the intent or a stored global count, then replaced when the
 * asynchronous valid-count result reaches updateSendFlowerState. Confirm returns the uid and
 * chosen count as the activity result, finishes, and only then starts the network send, whose
 * outcome FlowerSendManager shows.
 */
package com.nd.android.flower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.UserPermissionManager;
import com.nd.android.flower.additionalview.IFlowerAdditionalView;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.FlowerFloatingWinManager;
import com.nd.android.flower.utils.FlowerSendManager;
import com.nd.android.flower.utils.NetWorkUtils;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.view.FlowerTypeView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.OnItemSelectedListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import utils.EventAspect;

public class FlowerSendActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    private static final String TAG = "FlowerSendActivity";

    /**
     * 发送对象的id 用户的id
     */
    public static final String FLOWER_UID = "flower_uid";

    /**
     * 发送鲜花数量
     */
    public static final String FLOWER_COUNT = "flower_count";

    /**
     * 发送鲜花类型
     */
    public static final String ITEM_TYPE_EXTRA = "item_type";

    /**
     * 是否显示成功tip
     */
    public static final String IS_SHOW_SUCCESSTIP = "showSuccessTip";

    /**
     * 目标用户昵称
     */
    public static final String FLOWER_NICK_NAME = "flower_nick_name";

    /**
     * 送花附加的扩展数据
     */
    public static final String FLOWER_EXTEND = "flower_extend";

    /**
     * 需要加载的附加view
     */
    public static final String FLOWER_ADDITIONAL_VIEW_CLASS_NAME = "additionalViewClassName";

    /**
     * 是否是首位送花返花，默认是首位送花返花
     */
    public static final String IS_FIRST_FLOWER_RETURN = "isFirstFlowerReturn";

    /**
     * 是否每日享受免费鲜花数据限制 默认每日享受免费鲜花
     */
    public static final String IS_SHARE_DAY_RECEIVE_LIMIT = "isShareDayReceiveLimit";

    /**
     * 当前对目标用户最大可赠送鲜花数
     */
    public static final String FLOWER_VALID_COUNT = "validCount";

    /**
     * 送花对象的uid,(必传)
     */
    private long mUid;

    /**
     * Largest count the user may pick right now, and the number of wheel items. It starts from the
     * FLOWER_COUNT extra, is replaced in initData, and is held at zero or above by setFlower.
     */
    private int mValidSendFlower;

    /**
     * @see FlowerSendActivity#IS_SHARE_DAY_RECEIVE_LIMIT
     */
    private static final boolean SHARE_DAY_RECEIVE_LIMIT_DEFAULT = true;

    /**
     * 是否每日享受免费鲜花数据限制
     * <p>默认每日享受共享免费鲜花</p>
     */
    private boolean mIsShareDayReceiveLimit = SHARE_DAY_RECEIVE_LIMIT_DEFAULT;


    /**
     * 鲜花商品类型
     */
    private int mItemType;

    /**
     * Read from IS_SHOW_SUCCESSTIP, defaulting to true, and passed to mManager.dealFlowerResult
     * after a send.
     */
    private boolean mIsShowTip;

    /**
     * May be null. It is sent with the flowers unless the additional view returns a non-empty
     * replacement.
     */
    private String mExtendData;

    /**
     * Class that initInitAdditionalView creates by reflection; it needs a public constructor
     * taking a Context and must be a View.
     */
    private String mAdditionalClassName;

    /**
     * @see FlowerSendActivity#IS_FIRST_FLOWER_RETURN
     */
    private static final boolean FIRST_FLOWER_RETURN_DEFAULT = true;

    /**
     * 是否是首位送花返花
     */
    private boolean mIsFirstFlowerReturn = FIRST_FLOWER_RETURN_DEFAULT;

    /**
     * @see FlowerSendActivity#FLOWER_VALID_COUNT
     */
    private int mExternalFlowerValidCount;

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvSendName;
    private TextView mTvLeft;
    private TextView mTvLimitText;

    private LinearLayout mLlFlowerTypeGroup;
    /**
     * The wheel item at index i stands for i + 1 flowers, so indices and counts are converted with
     * +1 and -1 throughout.
     */
    private NumberLoopView mLoopView;
    /**
     * Set only when the reflected view implements IFlowerAdditionalView; stays null otherwise, and
     * every use checks for null.
     */
    private IFlowerAdditionalView mIFlowerAdditionalView;

    /**
     * Keyed by the flower count parsed from each configured key. setSelectedTextBg highlights the
     * entry whose key equals the chosen count, and setFlower looks up key 1.
     */
    private Map<Integer, FlowerTypeView> mTypeViewsMap;

    private LinearLayout mLlLoopLayout;
    private LinearLayout mLlAdditionalLayout;

    /**
     * 送花管理对象,用于弹框提示等显示类
     */
    private FlowerSendManager mManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        checkUserPermission();
        EventAspect.statisticsEvent(FlowerSendActivity.this,
                "social_flower_sendFlower", null);
        setFinishOnTouchOutside(true);
        // Must run before afterInit, which rejects the dialog based on the mUid read here.
        getIntentData();

        // Views are built only for a valid uid. initView must come before initData, because
        // initData's setFlower uses mLoopView and mTypeViewsMap.
        if (afterInit()) {
            setContentView(R.layout.flower_send_activity);
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            // Dims the activity behind this dialog window to 40 percent.
            wl.dimAmount = 0.4f;
            getWindow().setAttributes(wl);
            initView();
            initListener();
            initData();
        }
    }

    private void checkUserPermission() {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_send_flower, new UserPermissionManager.ExtAction() {
            @Override
            public void reject() {
                FlowerSendActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
            @Override
            public void allow() {

            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
	    // Starts the analytics session and page that onPause ends.
	    EventAspect.beginSession(FlowerSendActivity.this);
	    EventAspect.startPage(FlowerSendActivity.this,
			"social_flower_send_dialog");
    }


    /**
     * 当访问到 dialog 之外的区域时，关闭窗口
     */
   @Override
   public boolean dispatchTouchEvent(final MotionEvent ev) {
       // A touch counts as outside the dialog when its x lies within marginSize of either screen
       // edge. For example, with width 1080 and margin 40, x < 40 or x > 1040 cancels and
       // finishes. The event is still passed on to super.
       float marginSize = getResources().getDimension(R.dimen.flower_send_dialog_margin);
       WindowManager vm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
       int screenWidth = vm.getDefaultDisplay().getWidth();
       if(ev.getX() < marginSize || ev.getX() > (screenWidth - marginSize)){
           setResult(RESULT_CANCELED);
           finish();
       }
       return super.dispatchTouchEvent(ev);
   }

    @Override
    protected void initTheme() {
        // Hook of the base activity that applies the transparent dialog style.
        setTheme(R.style.DialogTransparent);
    }


    private void initView() {
        mLlFlowerTypeGroup = (LinearLayout) findViewById(R.id.ll_send_type_group);
        mLoopView = (NumberLoopView) findViewById(R.id.loopview_flower_send);
        mTvCancel = (TextView) findViewById(R.id.tv_send_flower_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_send_flower_confirm);
        mTvSendName = (TextView) findViewById(R.id.tv_user_name_send_flower);
        mTvLeft = (TextView) findViewById(R.id.tv_left_count_send_flower);
        mTvLimitText = (TextView) findViewById(R.id.tv_flower_send_limit);
        mLlLoopLayout = (LinearLayout) findViewById(R.id.ll_loopview_layout);

        // 附加布局view，用于外部扩展
        mLlAdditionalLayout = (LinearLayout) findViewById(R.id.ll_flower_additional);

        mTvSendName.setSingleLine();

        // Keys are flower counts as strings and values are drawable references resolved by
        // ProtocolUtils.getDrawableId. The LinkedHashMap keeps insertion order, which becomes the
        // left-to-right button order.
        LinkedHashMap<String, String> flowerSendTypes =
                (LinkedHashMap<String, String>) FlowerComponent.getFlowerSendTypes();

        // With nothing configured, the defaults 3, 7, 11, 33 and 99 are put into the same map,
        // each value being a drawable resource id in string form.
        if (flowerSendTypes.size() <= 0) {
            // 未配置时使用默认的送花数量及图标
            flowerSendTypes.put(String.valueOf(3), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_three_normal));
            flowerSendTypes.put(String.valueOf(7), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_seven_normal));
            flowerSendTypes.put(String.valueOf(11), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_eleven_normal));
            flowerSendTypes.put(String.valueOf(33), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_thirtythree_normal));
            flowerSendTypes.put(String.valueOf(99), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_ninetynine_normal));
        }

        mTypeViewsMap = new HashMap<>();
        for (final Map.Entry<String, String> entry : flowerSendTypes.entrySet()) {
            FlowerTypeView typeView = new FlowerTypeView(this);
            typeView.setImageBg(ProtocolUtils.getDrawableId(FlowerSendActivity.this, entry.getValue()));
            typeView.setFlowerCount(entry.getKey());
            typeView.setOnSendFlowerListener(new FlowerTypeView.OnSendFlowerListener() {
                @Override
                public void quickSendFlower() {
                    EventAspect.statisticsEvent(FlowerSendActivity.this,
                            "social_flower_quickSendFlower", null);
                    // The quick pick is clamped to the current maximum. With a 33 button and
                    // mValidSendFlower of 20, count 20 is highlighted (no button matches it, so
                    // all are cleared) and the wheel moves to index 19.
                    int flowerCount = Integer.parseInt(entry.getKey());
                    if (flowerCount > mValidSendFlower) {
                        setSelectedTextBg(mValidSendFlower);
                        mLoopView.setTargetItem(mValidSendFlower - 1);
                    } else {
                        setSelectedTextBg(flowerCount);
                        mLoopView.setTargetItem(flowerCount - 1);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every button makes them share the row width equally.
            layoutParams.weight = 1;
            mLlFlowerTypeGroup.addView(typeView, layoutParams);
            // Keys must be integer strings; Integer.parseInt throws NumberFormatException on
            // anything else.
            mTypeViewsMap.put(Integer.parseInt(entry.getKey()), typeView);
        }
        mLoopView.initScale(1);
        mLoopView.setTextColor(this, R.color.flower_send_dialog_select_text,
                R.color.flower_send_dialog_out_select_text,
                R.color.flower_send_dialog_select_line);
        // Fades rows by visible position. With seven visible rows, rows 0 and 6 get alpha 50, rows
        // 1 and 5 get 150, and the middle three are opaque.
        mLoopView.setCoordination(new LoopView.LoopViewCoordination() {
            @Override
            public void setItemsAlpha(int position, Paint paint) {
                if (position == 0 || position == 6) {
                    paint.setAlpha(50);
                } else if (position == 1 || position == 5) {
                    paint.setAlpha(150);
                } else {
                    paint.setAlpha(255);
                }
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screens of at most 480 by 800 pixels get smaller wheel text and extra padding.
        if ((displayMetrics.widthPixels <= 480) && (displayMetrics.heightPixels <= 800)) {
            mLoopView.setTextSize(this, R.dimen.flower_send_low_resolution);
            mLlFlowerTypeGroup.setPadding(0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_view_group_padding), 0, 0);
            mLlLoopLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_top), 0,
                    getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_bottom));
        } else {
            mLoopView.setTextSize(this, R.dimen.flower_send_dialog_loop_text);
        }
        // Seven visible items match the seven row positions that the alpha function above handles.
        // setNotLoop stops the wheel from wrapping from the last count back to 1.
        mLoopView.setItemsVisible(7);
        mLoopView.setNotLoop();

        // Runs after the wheel is configured, because initAdditionalView reads its selected item.
        initAdditionalView();
    }

    /**
     * 初始化外部传入的附加view
     */
    private void initAdditionalView() {
        // A missing or empty class name means no additional view.
        if (TextUtils.isEmpty(mAdditionalClassName)) {
            return;
        }
        View additionalView = null;
        // Any failure here, including a ClassCastException when the class is not a View, is
        // logged, and the dialog continues without the view.
        try {
            Class<?> additionalViewClass = Class.forName(mAdditionalClassName);
            Constructor<?> constructor = additionalViewClass.getConstructor(Context.class);
            additionalView = (View) constructor.newInstance(this);
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "创建FlowerAdditionalView失败" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "创建FlowerAdditionalView失败" + e.getMessage());
        } catch (Exception e) {
            Logger.w(TAG, "创建FlowerAdditionalView失败" + e.getMessage());
        }
        if (additionalView == null) {
            return;
        }
        // The view is shown even if it does not implement the interface, but only an
        // implementation receives count changes and extend data.
        mLlAdditionalLayout.setVisibility(View.VISIBLE);
        mLlAdditionalLayout.addView(additionalView);
        if (additionalView instanceof IFlowerAdditionalView) {
            mIFlowerAdditionalView = (IFlowerAdditionalView) additionalView;
        }
        // Reports the starting selection, wheel index plus one, so the view matches the wheel from
        // the start.
        onFlowerChangeInAdditionalView(mLoopView.getSelectedItem() + 1);
        if (mIFlowerAdditionalView != null && mExtendData != null) {
            mIFlowerAdditionalView.setExtendData(mExtendData);
        }
    }

    private void initData() {
        // The current item type is compared with the flower item type stored locally.
        int flowerItemTypeFromLocal = ConstDefine.getFlowerItemTypeFromLocal(FlowerSendActivity.this);

        // 如果传入0则直接用全局的
        if (mValidSendFlower <= 0 && (mItemType == flowerItemTypeFromLocal || mItemType == 0)) {
            // Uses the stored global remaining count only when no positive count was passed in and
            // the item type is 0 or the local flower type.
            mValidSendFlower = FlowerService.getGloballeft(this);
        }
        if (mValidSendFlower <= 0) {
            // Fallback when nothing gave a positive value. For example, an extra of 0, item type 0
            // and a stored global of 0 end at 99.
            mValidSendFlower = 99;
        }
        int validSendFlower = mValidSendFlower;
        // The server's figures are not known yet, so both arguments are the same value. With an
        // external cap of 50 and 99 here, the wheel gets 50 items and the label shows 99 and 50.
        int realValidCount = getFlowerValidCount(validSendFlower, validSendFlower);
        setFlower(realValidCount);

        mTvLeft.setText(String.format(Locale.US, getString(R.string.flower_left_and_you_can_send),
                validSendFlower, realValidCount));
        if (mValidSendFlower > 0) {
            mTvConfirm.setEnabled(true);
        } else {
            mTvConfirm.setEnabled(false);
        }
        // 获取当前对目标用户最大可赠送鲜花数


        FlowerService.getFlowerValidCount(this, mItemType, mUid,
                new FlowerValidCountResultListener(this));
        // 设置昵称
        String nameIntent = getIntent().getStringExtra(FLOWER_NICK_NAME);
        if (TextUtils.isEmpty(nameIntent)) {
            // Shows the uid as a placeholder until the nickname callback arrives.
            setSendName(String.valueOf(mUid));
            FlowerService.getNickName(mUid, new FlowerService.OnNickNameCallBack() {
                @Override
                public void onResult(String nickName) {
                    setSendName(nickName);
                }
            });
        } else {
            setSendName(nameIntent);
        }
    }

    private void setSendName(String name){
        mTvSendName.setText(getString(R.string.flower_send_dialog_nick_name,
                name));
        // Reads the new title aloud for screen-reader users.
        getWindow().getDecorView().announceForAccessibility(mTvSendName.getText().toString());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing uid reads as 0, which afterInit rejects.
        mUid = intent.getLongExtra(FLOWER_UID, 0);
        mValidSendFlower = intent.getIntExtra(FLOWER_COUNT, 0);
        mItemType = intent.getIntExtra(ITEM_TYPE_EXTRA, 0);
        mIsShowTip = intent.getBooleanExtra(IS_SHOW_SUCCESSTIP, true);
        mExtendData = intent.getStringExtra(FLOWER_EXTEND);
        mAdditionalClassName = intent.getStringExtra(FLOWER_ADDITIONAL_VIEW_CLASS_NAME);
        mIsFirstFlowerReturn = intent.getBooleanExtra(IS_FIRST_FLOWER_RETURN,FIRST_FLOWER_RETURN_DEFAULT);
        mIsShareDayReceiveLimit = intent.getBooleanExtra(IS_SHARE_DAY_RECEIVE_LIMIT, SHARE_DAY_RECEIVE_LIMIT_DEFAULT);
        mExternalFlowerValidCount = intent.getIntExtra(FLOWER_VALID_COUNT, 0);

        // The manager is built on the floating window's operating activity when there is one,
        // otherwise on this activity. It outlives this dialog, because the send result arrives
        // after finish.
        Activity operatingActivity = FlowerFloatingWinManager.getInstance().getOperatingActivity();
        if (operatingActivity != null) {
            mManager = new FlowerSendManager(operatingActivity);
        } else {
            mManager = new FlowerSendManager(FlowerSendActivity.this);
        }
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Converts the wheel index to a count before highlighting.
                setSelectedTextBg(index + 1);
            }
        });
    }

    private boolean afterInit() {
        // A uid of zero or below shows a toast, cancels, finishes, and returns false so that no
        // layout is set.
        if (mUid <= 0) {
            ToastUtils.display(this, R.string.flower_send_dialog_uid_null);
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }
        return true;
    }

    /**
     * 设置发送的鲜花
     */
    private void setFlower(int flower) {
        // Negative values are clamped to 0. The wheel is rebuilt with that many items and reset to
        // its first item, which means 1 flower.
        mValidSendFlower = flower;
        if (flower <= 0) {
            mValidSendFlower = 0;
        }
        mLoopView.setNumberItems(mValidSendFlower);
        mLoopView.setInitPosition(0);

        // Only a button keyed 1 (not among the defaults) is highlighted here, when any flower is
        // available. The animation flag is switched on just around the highlight. Other buttons
        // keep their state.
        if (mTypeViewsMap.containsKey(1)) {
            FlowerTypeView flowerTypeView = mTypeViewsMap.get(1);
            if (mValidSendFlower > 0) {
                flowerTypeView.setAnimTimes(true);
                flowerTypeView.setTextSelectedBg(true);
                flowerTypeView.setAnimTimes(false);
            } else {
                flowerTypeView.setTextSelectedBg(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_flower_cancel) {
            announceBack();
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_send_flower_confirm) {
            // Sends the wheel's count, which is its index plus one.
            sendFlower(mLoopView.getSelectedItem() + 1);
        }
    }


    /**
     * 更新送花tip
     *
     * @param leftFlowerCount 剩余花
     * @param receiveLimit    每日接收上限
     * @param validCount      有效花
     * @param sendedCount     已送花数量
     */
    public void updateSendFlowerState(int leftFlowerCount, int receiveLimit, int validCount, int sendedCount, boolean
            isBirth) {
        // Called with the server's figures, where isBirth marks a target user whose birthday has
        // passed. The remaining count is stored as the new global value that initData reads next
        // time.
        FlowerService.setGlobalLeft(this, leftFlowerCount);

        // The real maximum comes from validCount when the daily limit is shared, otherwise from
        // leftFlowerCount, either one capped by any external limit.
        int realValidCount = getFlowerValidCount(validCount,leftFlowerCount);

        mTvLeft.setText(String.format(Locale.US, getString(R.string.flower_left_and_you_can_send),
                leftFlowerCount, realValidCount));
        // Branch for a shared daily receive limit that the server reports as positive. For
        // example, with left 120, limit 99, valid 0, sent 99 and no external cap, the real count
        // is 0, confirm is disabled, the wheel is emptied, and the limit text shows 99.
        if (receiveLimit > 0 && mIsShareDayReceiveLimit) {
            if (realValidCount <= 0) {
                mTvConfirm.setEnabled(false);
                setFlower(0);
                if (sendedCount >= receiveLimit) {
                    mTvLimitText.setVisibility(View.VISIBLE);
                    mTvLimitText.setTextColor(getResources().getColor(R.color.flower_send_dialog_limit));
                    mTvLimitText.setText(String.format(Locale.US, getResources().getString(R.string.flower_you_can_send_max), receiveLimit));
                }
            } else {
                mTvConfirm.setEnabled(true);
                setFlower(realValidCount);
                mTvLimitText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a shared positive limit, only the birthday note may appear, and confirm
            // follows whether any flower is available.
            if (isBirth) {
                //目标用户是否过生，是则提示已过生
                mTvLimitText.setVisibility(View.VISIBLE);
                mTvLimitText.setTextColor(getResources().getColor(R.color.flower_send_dialog_limit_birth));
                mTvLimitText.setText(R.string.flower_target_user_is_birth_msg);
            } else {
                mTvLimitText.setVisibility(View.INVISIBLE);
            }
            setFlower(realValidCount);
            if (realValidCount <= 0) {
                mTvConfirm.setEnabled(false);
            } else {
                mTvConfirm.setEnabled(true);
            }
        }

    }


    /**
     * 发送鲜花
     */
    private void sendFlower(final int sendNum) {
        // Checks run in order: a non-zero maximum, then network, then the additional view's veto.
        if (mValidSendFlower <= 0) {
            ToastUtils.display(FlowerSendActivity.this, R.string.flower_send_dialog_num_empty);
            return;
        }
        if (!NetWorkUtils.JudgeNetWorkStatus(FlowerSendActivity.this)) {
            ToastUtils.display(FlowerSendActivity.this, R.string.flower_network_error);
            return;
        }


        String extendData = mExtendData;
        if (mIFlowerAdditionalView != null) {
            // A non-empty string here is an error message that blocks the send and is shown as a
            // toast.
            String isSendEnable = mIFlowerAdditionalView.isSendEnable();
            if (!TextUtils.isEmpty(isSendEnable)) {
                ToastUtils.display(FlowerSendActivity.this, isSendEnable);
                return;
            }
            // A non-empty value from the view replaces the intent's extend data; otherwise the
            // intent value is sent, which may be null.
            String additionalExtendData = mIFlowerAdditionalView.getExtendData();
            if (!TextUtils.isEmpty(additionalExtendData)) {
                extendData = additionalExtendData;
            }
        }

        announceBack();

        Intent intent = new Intent();
        intent.putExtra("mUid", mUid);
        intent.putExtra("flowercount", sendNum);
        // The caller gets "mUid" and "flowercount" as soon as the user confirms. The network send
        // runs afterwards, and its outcome is handled by mManager.
        setResult(RESULT_OK, intent);
        finish();
        FlowerService.sendFlower2(FlowerSendActivity.this, mItemType,
                mUid, sendNum, extendData,
                mIsFirstFlowerReturn, mIsShareDayReceiveLimit,
                new FlowerService.OnSendFlowerResultListener() {
                    @Override
                    public void onResult(FlowerService.SendFlowerResult sendFlowerResult, DaoException e) {
                        if (sendFlowerResult != null) {
                            // 暂不使用结果中的生日标记
                            sendFlowerResult.isBirth = false;
                        }
                        mManager.dealFlowerResult(sendFlowerResult, sendNum, e, mUid, mIsShowTip);
                    }
                });

    }

    private void setSelectedTextBg(int index) {
        // Does nothing when there are no buttons or the maximum is zero.
        if (mTypeViewsMap == null || mTypeViewsMap.size() == 0) {
            return;
        }
        if (mValidSendFlower <= 0) {
            return;
        }
        // Tells the additional view the new count. Then only the button whose key equals the count
        // is highlighted, and none if no button has that count.
        onFlowerChangeInAdditionalView(index);
        for (Map.Entry<Integer, FlowerTypeView> entry : mTypeViewsMap.entrySet()) {
            if (index == entry.getKey()) {
                entry.getValue().setTextSelectedBg(true);
            } else {
                entry.getValue().setTextSelectedBg(false);
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Announces the back action before the dialog closes, and the result is set to cancelled.
        announceBack();
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void announceBack() {
        // Spoken through the decor view so screen readers announce leaving the dialog.
        getWindow().getDecorView().announceForAccessibility(getText(R.string.flower_cd_back));
    }

    @Override
    protected void onPause() {
        // Ends the session and page begun in onResume.
        EventAspect.endSession(FlowerSendActivity.this);
	    EventAspect.endPage(FlowerSendActivity.this,
			"social_flower_send_dialog");
        super.onPause();

    }

    /**
     * Holds the activity through a WeakReference and does nothing once it has been collected. A
     * null info means the request failed, and the error text derived from the exception is shown.
     */
    private static class FlowerValidCountResultListener implements FlowerService.OnFlowerValidCountResultListener {
        private WeakReference<FlowerSendActivity> mActivityRef;

        public FlowerValidCountResultListener(FlowerSendActivity flowerSendActivity) {
            mActivityRef = new WeakReference<>(flowerSendActivity);
        }

        @Override
        public void onResult(FlowerValidCountInfo flowerValidCountInfo, DaoException e) {
            FlowerSendActivity flowerSendActivity = mActivityRef.get();
            if (flowerSendActivity == null) {
                return;
            }
            if (flowerValidCountInfo != null) {
                flowerSendActivity.updateSendFlowerState(flowerValidCountInfo.getmFlowerCount(),
                        flowerValidCountInfo.getmDayReceiveLimit(),
                        flowerValidCountInfo.getmValidCount(),
                        flowerValidCountInfo.getmSendedCount(),
                        flowerValidCountInfo.ismBirth());
            } else {
                ToastUtils.display(flowerSendActivity, ErrMsgHelper.getDaoExceptionErrMsg(flowerSendActivity, e));
            }
        }
    }

    private void onFlowerChangeInAdditionalView(int position) {
        // Without an interface-implementing additional view, count changes go nowhere.
        if (mIFlowerAdditionalView == null) {
            return;
        }
        // Passes the flower count, not a wheel index, with null as the second argument.
        mIFlowerAdditionalView.onFlowerChange(position, null);
    }

    /**
     * 获取实际送花最大数量
     * @param validCount 发送给目标用户（同时可领取返花）的最大鲜花数
     * @param flowerCount 当前全局的总数
     */
    private int getFlowerValidCount(int validCount, int flowerCount) {
        // Returns the smaller of the base value and the external cap, and ignores a cap of zero or
        // below. The base is validCount under the shared daily limit and flowerCount otherwise.
        // With sharing on and a cap of 50, validCount 30 gives 30 and 80 gives 50; with a cap of
        // 0, validCount is returned unchanged.
        if (mIsShareDayReceiveLimit) {
            //每日限额有效
            if (mExternalFlowerValidCount <= 0) {
                //外部没有传递总数最大值
                return validCount;
            } else {
                //外部有传递最大值 且外部限制不大于服务器限制才生效
                if (validCount >= mExternalFlowerValidCount) {
                    return mExternalFlowerValidCount;
                } else {
                    return validCount;
                }
            }
        } else {
            //每日限额无效
            if (mExternalFlowerValidCount <= 0) {
                //外部没有传递总数最大值
                return flowerCount;
            } else {
                //外部有传递最大值 且外部限制不大于当前总数才生效
                if (flowerCount >= mExternalFlowerValidCount) {
                    return mExternalFlowerValidCount;
                } else {
                    return flowerCount;
                }
            }
        }
    }
}

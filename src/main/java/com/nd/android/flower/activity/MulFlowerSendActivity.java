/*
 * Runs a dialog-styled screen where the user picks how many flowers each of several recipients
 * gets, then returns that per-person count as the result. The intent supplies the recipient count,
 * a starting balance, an item type and optional per-recipient daily caps. initView builds one
 * quick-pick button per configured amount plus a number wheel, and initData fills the wheel from
 * the balance and then refreshes the balance asynchronously. Wheel position index stands for index
 * + 1 flowers, and setFlower must run only after initView, because it uses the wheel and the
 * button map.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.view.FlowerTypeView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.OnItemSelectedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import utils.EventAspect;

/**
 * Confirm returns the chosen per-person count under VALID_SEND_FLOWER with RESULT_OK; cancel, back
 * and taps in the side margins return RESULT_CANCELED.
 */
public class MulFlowerSendActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    /**
     * Wheel of per-person counts; item index i stands for i + 1 flowers.
     */
    private NumberLoopView mLoopView;

    private int mPeopleAmount;

    private LinearLayout mLlFlowerTypeGroup;

    /**
     * Quick-pick buttons keyed by their per-person flower count, such as 3 or 7, so a count can be
     * matched to the button that shows it.
     */
    private Map<Integer, FlowerTypeView> mTypeViewsMap;

    private TextView mTvCancel;

    private TextView mTvConfirm;

    private TextView mTvSendName;

    private TextView mTvLeft;

    private LinearLayout mLlLoopLayout;

    /**
     * Intent extra key for the number of recipients.
     */
    public static final String PEOPLE_AMOUNT = "people_amount";

    /**
     * Result extra key that carries the chosen per-person count, not the total.
     */
    public static final String VALID_SEND_FLOWER = "valid_send_flower";

    /**
     * 最大可赠送数
     */
    private int mValidSendFlower;

    /**
     * 物品类型
     */
    private int mItemType;

    /**
     * Per-recipient cap; a value of 0 or less turns the cap off, since every check requires it to
     * be above 0.
     */
    private int mDayPerReceiveFlowerCountBirth;

    private int mDayPerReceiveFlowerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_flower_sendFlower", null);
        this.setFinishOnTouchOutside(true);
        // Must run before initData, which divides the balance by mPeopleAmount and checks
        // mItemType.
        getIntentData();
        setContentView(R.layout.flower_send_activity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.40f;
        getWindow().setAttributes(params);

        // initView has to come first, because initData calls setFlower, and setFlower fills
        // mLoopView and reads mTypeViewsMap.
        initView();
        initListener();
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mPeopleAmount = intent.getIntExtra(PEOPLE_AMOUNT, 0);
        mValidSendFlower = intent.getIntExtra("flower_count", 0);
        mItemType = intent.getIntExtra("item_type", 0);
        mDayPerReceiveFlowerCountBirth = intent.getIntExtra("day_per_receive_count_birth", 0);
        mDayPerReceiveFlowerCount = intent.getIntExtra("day_per_receive_count", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_flower_send_dialog");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击对话框左右两侧的外部区域时关闭
        float marginSize = getResources().getDimension(R.dimen.flower_send_dialog_margin);
        int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // The touch is still passed to super after finish(), so the view under it can react as
        // well.
        if (event.getX() < marginSize || event.getX() > (screenWidth - marginSize)) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.DialogTransparent);
    }

    private void initView() {

        mLlFlowerTypeGroup = (LinearLayout) findViewById(R.id.ll_send_type_group);
        mLoopView = (NumberLoopView) findViewById(R.id.loopview_flower_send);

        mTvCancel = (TextView) findViewById(R.id.tv_send_flower_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_send_flower_confirm);
        mTvSendName = (TextView) findViewById(R.id.tv_user_name_send_flower);
        mTvLeft = (TextView) findViewById(R.id.tv_left_count_send_flower);
        mLlLoopLayout = (LinearLayout) findViewById(R.id.ll_loopview_layout);

        mTvSendName.setSingleLine();

        final LinkedHashMap<String, String> flowerSendTypes =
                (LinkedHashMap<String, String>) FlowerComponent.getFlowerSendTypes();
        // Keys must be integer strings, because they are parsed with Integer.parseInt below;
        // values are drawable references that ProtocolUtils resolves.
        if (flowerSendTypes.size() <= 0) {
            //未配置时使用默认的赠送类型
            flowerSendTypes.put(String.valueOf(3),
                    String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_three_normal));
            flowerSendTypes.put(String.valueOf(7),
                    String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_seven_normal));
            flowerSendTypes.put(String.valueOf(11),
                    String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_eleven_normal));
            flowerSendTypes.put(String.valueOf(33), String.valueOf(
                    R.drawable.chat_chatinterface_flowerpopups_icon_thirtythree_normal));
            flowerSendTypes.put(String.valueOf(99), String.valueOf(
                    R.drawable.chat_chatinterface_flowerpopups_icon_ninetynine_normal));
        }
        mTypeViewsMap = new HashMap<>();

        // Buttons are added in map order, each with weight 1, so they share the row width equally.
        for (final Map.Entry<String, String> entry : flowerSendTypes.entrySet()) {
            FlowerTypeView view = new FlowerTypeView(this);
            int drawableId = ProtocolUtils.getDrawableId(this, entry.getValue());
            view.setImageBg(drawableId);
            view.setFlowerCount(entry.getKey());
            view.setOnSendFlowerListener(new FlowerTypeView.OnSendFlowerListener() {
                @Override
                public void quickSendFlower() {
                    EventAspect.statisticsEvent(MulFlowerSendActivity.this,
                            "social_flower_quickSendFlower", null);
                    // Clamps the tapped amount to both daily caps first, then to what the balance
                    // allows per person.
                    int flowerCount = Integer.parseInt(entry.getKey());
                    if (mDayPerReceiveFlowerCount > 0 && flowerCount > mDayPerReceiveFlowerCount) {
                        flowerCount = mDayPerReceiveFlowerCount;
                    }
                    if (mDayPerReceiveFlowerCountBirth > 0
                            && flowerCount > mDayPerReceiveFlowerCountBirth) {
                        flowerCount = mDayPerReceiveFlowerCountBirth;
                    }
                    // Example: a balance of 20, 3 recipients and a tap on 11 gives 33 > 20, so the
                    // count drops to 20 / 3 = 6 and the wheel moves to index 5; no button is keyed
                    // 6, so every button loses its highlight.
                    if (flowerCount * mPeopleAmount > mValidSendFlower) {
                        flowerCount =
                                mValidSendFlower / mPeopleAmount;
                        setSelectedTextBg(flowerCount);
                        mLoopView.setTargetItem(flowerCount - 1);
                    } else {
                        setSelectedTextBg(flowerCount);
                        mLoopView.setTargetItem(flowerCount - 1);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mLlFlowerTypeGroup.addView(view, layoutParams);
            mTypeViewsMap.put(Integer.parseInt(entry.getKey()), view);
        }

        mLoopView.initScale(1.0f);
        mLoopView.setTextColor(this,
                R.color.flower_send_dialog_select_text,
                R.color.flower_send_dialog_out_select_text,
                R.color.flower_send_dialog_select_line);
        mLoopView.setCoordination(new LoopView.LoopViewCoordination() {
            @Override
            public void setItemsAlpha(int index, Paint paint) {
                // Matches the seven visible items set below: the outer two rows are faintest, the
                // next two are half-faded and the middle three are opaque.
                if (index == 0 || index == 6) {
                    paint.setAlpha(50);
                } else if (index == 1 || index == 5) {
                    paint.setAlpha(150);
                } else {
                    paint.setAlpha(255);
                }
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens no larger than 480x800 get smaller wheel text and their own paddings; all other
        // screens keep the default padding.
        if (metrics.widthPixels <= 480 && metrics.heightPixels <= 800) {
            mLoopView.setTextSize(this, R.dimen.flower_send_low_resolution);
            //调整对用距离
            mLlFlowerTypeGroup.setPadding(0, getResources().getDimensionPixelSize(
                    R.dimen.flower_send_dialog_view_group_padding), 0, 0);
            mLlLoopLayout.setPadding(0, getResources().getDimensionPixelSize(
                    R.dimen.flower_send_dialog_loop_padding_top), 0, getResources().getDimensionPixelSize(
                    R.dimen.flower_send_dialog_loop_padding_bottom));
        } else {
            mLoopView.setTextSize(this, R.dimen.flower_send_dialog_loop_text);
        }
        mLoopView.setItemsVisible(7);
        mLoopView.setNotLoop();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        //设置滑动监听器
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Converts the zero-based wheel index back into a flower count, so that a button
                // with the same amount lights up.
                setSelectedTextBg(index + 1);
            }
        });
    }

    private void initData() {

        int flowerItemTypeFromLocal = ConstDefine.getFlowerItemTypeFromLocal(this);
        // With no usable balance from the intent, the cached global count is used, but only for
        // the local flower item type or an unset type (0).
        if ((mValidSendFlower <= 0) && ((mItemType == flowerItemTypeFromLocal)
                || mItemType == 0)) {
            mValidSendFlower = FlowerService.getGloballeft(this);
        }
        if (mValidSendFlower <= 0) {
            // If there is still no balance, 99 is used until the asynchronous refresh below
            // replaces it.
            mValidSendFlower = 99;
        }
        mTvSendName.setText(String
                .format(Locale.US, getString(R.string.flower_rebate_send_X_people_flower),
                        mPeopleAmount));
        setFlower(mValidSendFlower);
        mTvLeft.setText(String
                .format(Locale.US, getString(R.string.flower_rebate_has_flower_amount),
                        mValidSendFlower));
        getWindow().getDecorView().announceForAccessibility(
                mTvSendName.getText().toString() + mTvLeft.getText().toString());

        // Confirm needs enough flowers for at least one per recipient; for example, a balance of 2
        // with 3 recipients disables it.
        if (mValidSendFlower >= mPeopleAmount) {
            mTvConfirm.setEnabled(true);
        } else {
            mTvConfirm.setEnabled(false);
        }

        // Refreshes the remaining count asynchronously. A result of -1 means failure: an error
        // toast is shown and the current values are kept. Otherwise the new count is cached
        // globally and the wheel is rebuilt. A count below the number of recipients also disables
        // confirm.
        FlowerService
                .getFlowerLeft(this, mItemType, new FlowerService.OnFlowerResultListener() {
                    @Override
                    public void onResult(int flowerLeft, DaoException exception) {
                        if (-1 == flowerLeft) {
                            ToastUtils.display(MulFlowerSendActivity.this,
                                    ErrMsgHelper.getDaoExceptionErrMsg(
                                            MulFlowerSendActivity.this, exception));
                        } else {
                            if (flowerLeft < mPeopleAmount) {
                                mTvConfirm.setEnabled(false);
                            }
                            FlowerService.setGlobalLeft(MulFlowerSendActivity.this, flowerLeft);
                            setFlower(flowerLeft);
                            // setFlower has just set mValidSendFlower to flowerLeft, so this text
                            // shows the refreshed balance.
                            mTvLeft.setText(String
                                    .format(Locale.US,
                                            getString(R.string.flower_rebate_has_flower_amount),
                                            mValidSendFlower));
                        }
                    }
                });
    }

    /**
     * Sets the balance, rebuilds the wheel with the per-person maximum and resets the selection to
     * 1 flower. A count of 0 or less leaves the wheel with no items.
     */
    private void setFlower(int flowerCount) {
        int flowerPeopleCount;
        mValidSendFlower = flowerCount;
        if (flowerCount <= 0) {
            mValidSendFlower = 0;
            flowerPeopleCount = 0;
        } else {
            // Example: 100 flowers for 3 people gives 33 wheel items, or 10 if the daily cap is
            // 10.
            flowerPeopleCount = mValidSendFlower / mPeopleAmount;
            if ((mDayPerReceiveFlowerCount > 0) && (flowerPeopleCount > mDayPerReceiveFlowerCount)) {
                flowerPeopleCount = mDayPerReceiveFlowerCount;
            }
            if (mDayPerReceiveFlowerCountBirth > 0
                    && flowerPeopleCount > mDayPerReceiveFlowerCountBirth) {
                flowerPeopleCount = mDayPerReceiveFlowerCountBirth;
            }
        }
        mLoopView.setNumberItems(flowerPeopleCount);
        mLoopView.setInitPosition(0);

        // The button keyed 1, if configured, matches the reset wheel position (one flower). It is
        // highlighted while there is any balance and cleared otherwise.
        if (mTypeViewsMap.containsKey(1)) {
            FlowerTypeView view = mTypeViewsMap.get(1);
            if (mValidSendFlower > 0) {
                view.setAnimTimes(true);
                view.setTextSelectedBg(true);
                view.setAnimTimes(false);
            } else {
                view.setTextSelectedBg(false);
            }
        }
    }

    private void sendFlower(int flowerNum) {
        announceBack();
        Intent intent = new Intent();
        intent.putExtra(VALID_SEND_FLOWER, flowerNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_send_flower_cancel) {
            announceBack();
            setResult(RESULT_CANCELED);
            finish();
        } else if (i == R.id.tv_send_flower_confirm) {
            // getSelectedItem is zero-based, so 1 is added to get the per-person count.
            int i1 = mLoopView.getSelectedItem() + 1;
            sendFlower(i1);
        }
    }

    private void announceBack() {
        getWindow().getDecorView().announceForAccessibility(getText(R.string.flower_cd_back));
    }

    /**
     * Highlights only the button whose key equals flowerCount and clears all the others. It does
     * nothing when there are no buttons or the balance is 0 or less.
     */
    private void setSelectedTextBg(int flowerCount) {
        if (mTypeViewsMap != null && mTypeViewsMap.size() != 0) {
            if (mValidSendFlower > 0) {
                for (Map.Entry<Integer, FlowerTypeView> entry : mTypeViewsMap.entrySet()) {
                    if (flowerCount == entry.getKey()) {
                        entry.getValue().setTextSelectedBg(true);
                    } else {
                        entry.getValue().setTextSelectedBg(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        announceBack();
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onPause() {
        // Closes the analytics session and page opened in onResume, so each resume/pause pair is
        // recorded as one visit.
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_flower_send_dialog");
        super.onPause();
    }

}

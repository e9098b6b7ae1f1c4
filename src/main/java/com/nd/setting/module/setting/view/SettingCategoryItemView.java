/*
 * Draws one row of a settings list from a SettingItem whose data is a SettingCategoryItem. setData
 * keeps both objects, registers the view with EventHelper, sets up dividers, icon, arrow, switch
 * and text, and then binds the item so EventHelper can send results back. Results arrive through
 * onStatusEventResult and onEventResult, which either set the switch or fill in the status text
 * and badge. A tap flips the switch if one is shown, passes the click to EventHelper and records a
 * statistics event. The view registers in init, on attach and in setData, and unregisters on
 * detach.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.setting.base.IViewProxy;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sdp.nd.social.settingui.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import utils.EventAspect;

public class SettingCategoryItemView extends RelativeLayout implements IViewProxy<SettingItem>, EventHelper.IEventCallback {

    /**
     * Shared by every instance and built once, the first time any instance runs
     * initDisplayImageOptions.
     */
    private static DisplayImageOptions DISPLAY_IMAGE_OPTIONS; // 系统设置图片加载默认配置

    private View mContainer; // 容器布局，用于响应点击事件

    private TextView mTitleTv; // 标题
    private View mItemIvBoxView;
    private ImageView mItemIv; // Icon
    private TextView mContentTv; // 状态文字
    private TextView mSecondaryTv;
    private TextView mBadgeTv; // 文本提示
    private ImageView mArrowIv; // 箭头
    private ToggleButton mSwitchBtn; // 按钮

    private View mFirstDividerView; // 最上面的divider
    private View mLastDivider; // 最下面的divider
    private View mDivider; // 中间divider

    /**
     * Payload cast from mItemDisplay.getData(), while mItemDisplay supplies the display flags
     * (switch, arrow, icon, badge, first or last position).
     */
    private SettingCategoryItem mItem; // 数据源
    private SettingItem mItemDisplay; // 数据源

    private Context mContext; // 上下文

    public SettingCategoryItemView(Context context){
        this(context, null);
    }

    public SettingCategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingCategoryItemView(Context context, AttributeSet attrs, int defStyleAttributes) {
        super(context, attrs, defStyleAttributes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_setting_item_category_child, this, true);
        mContext = context;

        initDisplayImageOptions();

        // init view
        mContainer = this.findViewById(R.id.setting_item_root);
        mItemIvBoxView = this.findViewById(R.id.setting_item_icon_box);
        mItemIv = (ImageView) this.findViewById(R.id.setting_item_icon);
        mTitleTv = (TextView) this.findViewById(R.id.setting_item_title);
        mContentTv = (TextView) this.findViewById(R.id.setting_item_content);
        mSecondaryTv = (TextView) this.findViewById(R.id.setting_item_secondary_tv);
        mBadgeTv = (TextView) this.findViewById(R.id.setting_item_badge);
        mArrowIv = (ImageView) this.findViewById(R.id.setting_item_arrow);
        mSwitchBtn = (ToggleButton) this.findViewById(R.id.setting_item_switch);
        mFirstDividerView = this.findViewById(R.id.setting_item_divider_first);
        mLastDivider = this.findViewById(R.id.setting_item_divider_last);
        mDivider = this.findViewById(R.id.setting_item_divider);
        // Reads mItemDisplay, so this listener relies on setData having set it before the first
        // tap.
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped before the click reaches EventHelper, so isSwitchOn
                // already returns the new state while the click is handled.
                if (mItemDisplay.isShowSwitch()){ // 如果有switch，更新switch的状态
                    mSwitchBtn.setChecked(!mSwitchBtn.isChecked());
                }
                EventHelper.INSTANCE.handleOnClickEvent(SettingCategoryItemView.this);

                // Statistics are sent only once an item is bound, keyed by the item's name.
                if (mItem != null) {
                    Map<String, String> eventMap = new MapScriptable<>();
                    eventMap.put("itemName", mItem.getName());
                    EventAspect.statisticsEvent(mContext, "social_setting_item_click", eventMap);
                }
            }
        });

        //init 事件相关数据
        EventHelper.INSTANCE.register(this, this ,mItem);
    }

    /**
     * One placeholder drawable covers loading, an empty URI and a failed load, and images are
     * cached in memory only.
     */
    private static void initDisplayImageOptions() {
        if (DISPLAY_IMAGE_OPTIONS == null) {
            DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.setting_item_icon_default)
                    .showImageForEmptyUri(R.drawable.setting_item_icon_default)
                    .showImageOnFail(R.drawable.setting_item_icon_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHelper.INSTANCE.register(this, this ,mItem);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventHelper.INSTANCE.unRegister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(SettingItem itemDisplay, int pos, int viewType, Object data) {
        mItemDisplay = itemDisplay;
        mItem = (SettingCategoryItem) mItemDisplay.getData();
        // If either object is null, the method returns without touching the views, so they keep
        // whatever the previous bind drew.
        if (mItemDisplay == null || mItem == null) {
            return;
        }
        // Registration comes before showView because showSwitchWithConfig asks
        // EventHelper.queryStatus for this item.
        EventHelper.INSTANCE.register(this, this, mItem); //注册事件

        showView();
        autoRequestNewVersion(mItem);
        // bind comes after showData, so a result delivered later replaces the defaults showData
        // set (empty content, hidden badge).
        EventHelper.INSTANCE.bind(this, mItem);
    }


    /**
     * Every setData call schedules another check. RxJava's delay runs the callback on its
     * computation scheduler by default, so it runs off the main thread about 1.5 s later, and any
     * error is dropped by the empty handler.
     */
    private void autoRequestNewVersion(final SettingCategoryItem item) {
        Observable.just(0).delay(1500, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only items whose status event is the app version event trigger an update check,
                // and force is false.
                if ("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME".equals(item.getStatusEvent())) {
                    MapScriptable<String, Object> param = new MapScriptable<>();
                    param.put("force", false);
                    AppFactory.instance().triggerEvent(getContext(), "handler_app_check_update_event", param);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public boolean isSwitchOn() {
        // EventHelper reads this value when handling a tap, after the click listener has flipped
        // the switch.
        return mSwitchBtn.isChecked();
    }

    @Override
    public void onGoPage(String url) {
        ComponentPageFactory.INSTANCE.goPage(mContext, url);
    }

    @Override
    public void onEventResult(EventResultInfo eventResult) {
        // Click results only matter for switch rows, while status results always go to showStatus.
        if (mItemDisplay.isShowSwitch()){
            showStatus(eventResult);
        }
    }

    @Override
    public void onStatusEventResult(EventResultInfo statusResult) {
        showStatus(statusResult);
    }


    private void showView() {
        showDividerView(); // 显示divider
        showViewWithConfig();
        showData();
    }

    /**
     * Every row starts with only the middle divider. A first row adds the top divider, and a last
     * row adds the bottom one and drops the middle. A single row that is both first and last shows
     * top and bottom but no middle.
     */
    private void showDividerView(){  // 默认显示中间的divider
        mFirstDividerView.setVisibility(GONE);
        mLastDivider.setVisibility(GONE);
        mDivider.setVisibility(VISIBLE);

        if (mItemDisplay.isFirstItem()) {
            mFirstDividerView.setVisibility(VISIBLE);
        }

        if (mItemDisplay.isLastItem()) {
            mLastDivider.setVisibility(VISIBLE);
            mDivider.setVisibility(GONE);
        }
    }

    /**
     * 根据配置文件展示view
     */
    private void showViewWithConfig() {

        //Icon
        String url = mItem.getIconUrl();
        // An empty URL makes the icon box INVISIBLE, so it still takes up space, whereas a row
        // without an icon uses GONE and takes none.
        if (mItemDisplay.isShowLeftIcon()) {
            if (TextUtils.isEmpty(url)) {
                mItemIvBoxView.setVisibility(INVISIBLE);
            } else {
                mItemIvBoxView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(mItem.getIconUrl(), mItemIv, DISPLAY_IMAGE_OPTIONS);
            }
        } else {
            mItemIvBoxView.setVisibility(GONE);
        }
        //arrow
        if (mItemDisplay.isShowArrow()) {
            mArrowIv.setVisibility(VISIBLE);
        } else {
            mArrowIv.setVisibility(GONE);
        }
        showSwitchWithConfig();
    }

    /**
     * 根据配置和现场数据更新switch的状态
     */
    private void showSwitchWithConfig() {
        // Rows without a switch are always enabled. A switch row is enabled only if EventHelper
        // already holds a non-empty status text for the item.
        boolean isAvailable = true; //控件可用
        if (mItemDisplay.isShowSwitch()) {
            mSwitchBtn.setVisibility(VISIBLE);
            isAvailable = isSwitchStatusExist();
            mSwitchBtn.setChecked(getSwitchStatus(EventHelper.INSTANCE.queryStatus(mItem)));
            mContainer.setBackgroundResource(R.color.setting_item_bg_normal);
        } else {
            mSwitchBtn.setVisibility(GONE);
            mContainer.setBackgroundResource(R.drawable.setting_item_common_bg);
        }
        // A disabled container ignores taps, and its title switches to the disabled color.
        mContainer.setEnabled(isAvailable);
        if (isAvailable) {
            mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_normal));
        } else {
            mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_disable));
        }
    }

    /**
     * The status text is cleared and the badge hidden so a reused view shows nothing stale until a
     * status result fills them.
     */
    private void showData() {
        //show title
        mTitleTv.setText(mItem.getName());
        //show secondary
        if (mItemDisplay.isShowSecondary() && !TextUtils.isEmpty(mItemDisplay.getSecondaryText())) {
            mSecondaryTv.setVisibility(VISIBLE);
            mSecondaryTv.setText(mItemDisplay.getSecondaryText());
        } else {
            mSecondaryTv.setVisibility(GONE);
        }
        //content
        mContentTv.setText(null);
        //badge
        mBadgeTv.setVisibility(GONE);
    }

    /**
     * A null result changes nothing. Switch rows only update the switch, and other rows always set
     * the status text (even to null) and show the badge only when allowed and non-empty.
     */
    private void showStatus(EventResultInfo resultStatus) {
        if (resultStatus == null) {
            return;
        }
        if (mItemDisplay.isShowSwitch()){
            showSwitchStatus(resultStatus);
            return ;
        }
        String statusContent = resultStatus.getStatusText();
        String badgeContent = resultStatus.getBadgeText();

        mContentTv.setText(statusContent);
        if (mItemDisplay.isShowBadge() && !TextUtils.isEmpty(badgeContent)) {
            mBadgeTv.setVisibility(VISIBLE);
            mBadgeTv.setText(badgeContent);
        } else {
            mBadgeTv.setVisibility(GONE);
        }

    }

    /**
     * An empty status text leaves the switch as it was. Otherwise the row is enabled again with
     * the normal title color, which undoes the disabled state that showSwitchWithConfig sets when
     * no status was known yet.
     */
    private void showSwitchStatus(EventResultInfo statusResult) {
        if (TextUtils.isEmpty(statusResult.getStatusText())) {
            return;
        }
        boolean isChecked = getSwitchStatus(statusResult);
        mSwitchBtn.setChecked(isChecked);

        mContainer.setEnabled(true);
        mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_normal));
    }


    /**
     * 是否存在switch的状态
     *
     */
    private boolean isSwitchStatusExist() {
        EventResultInfo statusResult = EventHelper.INSTANCE.queryStatus(mItem);
        if (statusResult == null) {
            return false;
        }
        String status = statusResult.getStatusText();

        return !TextUtils.isEmpty(status);
    }

    /**
     * 获取switch的状态信息 （1为true,其他为false）
     *
     */
    private boolean getSwitchStatus(EventResultInfo statusResult) {
        // Only the exact text "1" turns the switch on. For example "0", "true", an empty string or
        // a null result all give false.
        if (statusResult==null){
            return false;
        }
        String switchStatus = statusResult.getStatusText();
        if (TextUtils.isEmpty(switchStatus)) {
            return false;
        } else if (switchStatus.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView() {
        // The row is its own view, so the adapter adds this instance directly.
        return this;
    }
}

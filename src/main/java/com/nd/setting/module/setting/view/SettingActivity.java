/*
 * Shows one settings page as a list of SettingItem rows loaded by a SettingPresenter and rendered
 * through SettingAdapter. initIntent picks the page identifier and title from the intent. The root
 * page also gets a logout footer, whose visibility follows guest state on login and logout events
 * from EventBus. A reload is flagged in initData and on login, and runs on the next onResume
 * through the list view's auto refresh. Logout opens the logout page and finishes screens after a
 * short delay through DelayedHandler, which holds the activity only weakly.
 */
package com.nd.setting.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.setting.base.BaseListActivity;
import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.event.entity.RefreshAllEvent;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.nd.setting.module.setting.presenter.SettingPresenter;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.sdp.nd.social.settingui.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import utils.EventAspect;

/**
 * 各个模块的设置页
 */
public class SettingActivity extends BaseListActivity<SettingItem> {

    protected String mTitle;
    /**
     * Fixed by initIntent from the page identifier, and decides whether the logout footer is
     * attached.
     */
    public boolean mIsRootPage;
    protected SettingPageIdentifier mPageIdentifier;
    protected TextView mLogoutTv;
    protected SettingPresenter mPresenter;
    protected SettingAdapter mAdapter;
    protected View mLogoutView;

    /**
     * Set by initData and by LoginEvent, and cleared by the next onResume, which starts the
     * reload. A login while the page is paused therefore reloads only once the page is visible
     * again.
     */
    private boolean mIsNeedRefresh = false;

    private static final String UC_COMPONENT_ID = "com.nd.sdp.uc_component";

    /**
     * UC组件配置中是否开启游客模式的key
     */
    public static final String OPEN_GUEST_MODE = "open_guest_mode";

    /**
     * 延迟结束页面的消息
     */
    public static final int MSG_ACTIVITY_FINISH = 1;
    /**
     * In guest mode this opens the logout page from the handler and then finishes the activity,
     * instead of finishing alone.
     */
    public static final int MSG_GUEST_ACTIVITY_FINISH = 2;

    private DelayedHandler delayedHandler;

    /**
     * Being static and holding only a WeakReference, pending delayed messages do not keep the
     * activity reachable. If it has been collected, the message is ignored.
     */
    public static class DelayedHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public DelayedHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_ACTIVITY_FINISH:
                    activity.finish();
                    break;
                case MSG_GUEST_ACTIVITY_FINISH:
                    AppFactory.instance().getIApfPage().goPageWithReturn(activity, "cmp://com.nd.sdp.uc_component/logout");
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_setting_activity;
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected int getListViewId() {
        return R.id.setting_listView;
    }

    @Override
    protected BaseListAdapter<SettingItem> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new SettingAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // A missing extra falls back to a default identifier rather than null, so the fields read
        // below never need a null check.
        mPageIdentifier = (SettingPageIdentifier) intent.getSerializableExtra("SETTING.INTENT_KEY_PAGE_IDENTIFIER");

        if (mPageIdentifier == null) {
            mPageIdentifier = new SettingPageIdentifier();
        }

        mIsRootPage = mPageIdentifier.isRootPage();

        // A root page always uses the fixed title. Other pages try the intent title, then the
        // identifier's name, then the same fixed title.
        if (mIsRootPage) {
            mTitle = getString(R.string.setting_xy_setting);
        } else {
            mTitle = intent.getStringExtra("SETTING.INTENT_KEY_TITLE");

            if (TextUtils.isEmpty(mTitle)) {
                mTitle = mPageIdentifier.getName();
            }

            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getString(R.string.setting_xy_setting);
            }
        }
    }

    @Override
    protected void initFooterView() {
        ListView listView = getListView();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated on every page, although only the root page attaches it, so initListener and
        // handleLogoutView always have a view to act on.
        mLogoutView = inflater.inflate(R.layout.setting_setting_logout_layout, listView, false);
        mLogoutTv = (TextView) mLogoutView.findViewById(R.id.login_out);

        if (mIsRootPage) {
            listView.addFooterView(mLogoutView);
            handleLogoutView();
        }
    }

    @Override
    protected boolean forceOrientationPortrait() {
        return isRootPageNow();
    }

    @Override
    protected void initListener() {
        mLogoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IConfigBean configBean = SettingComponent.getConfigBeanById(UC_COMPONENT_ID);
                // With guest mode enabled in the UC component config (default false when the key
                // is absent), all other activities close first, and the logout page opens 100 ms
                // later before this page finishes. Otherwise the logout page opens at once and
                // this page finishes after 300 ms.
                if (configBean != null && configBean.getPropertyBool(OPEN_GUEST_MODE, false)) {
                    cloaseAllOtherActivity();
                    delayedHandler.sendEmptyMessageDelayed(MSG_GUEST_ACTIVITY_FINISH, 100);
                } else {
                    AppFactory.instance().getIApfPage().goPageWithReturn(SettingActivity.this, "cmp://com.nd.sdp.uc_component/logout");
                    delayedHandler.sendEmptyMessageDelayed(MSG_ACTIVITY_FINISH, 300);
                }

                EventAspect.statisticsEvent(SettingActivity.this, "social_setting_clickLogout", null);
            }
        });
    }

    /**
     * Matches by class name, so other open SettingActivity instances, such as sub-pages, are not
     * finished. Errors are only logged.
     */
    private void cloaseAllOtherActivity() {
        try {
            List<Activity> activities = Utils.getActivitiesByApplication(AppFactory.instance().getIApfApplication().getApplicationContext());
            String className = this.getClass().getName();
            for (Activity activity : activities) {
                if (!activity.getClass().getName().equals(className)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Logger.e(SettingActivity.class, e.getMessage());
        }
    }

    @Override
    protected void initData() {
        // The handler is created here, and clicks that post delayed messages rely on it already
        // existing.
        delayedHandler = new DelayedHandler(this);
        EventBus.getDefault().register(this);
        mPresenter = new SettingPresenter();
        mPresenter.attach(this);
        mIsNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventAspect.statisticsEvent(this, "social_setting_view", null);
        EventAspect.beginSession(this);
        EventAspect.startPage(this, this.getClass().getName());

        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            doAutoRefreshData();
        }

        if (mList != null && mList.size() > 0) {
            // Once rows are loaded, every resume broadcasts a refresh so subscribers can update
            // state shown in the rows.
            EventBus.getDefault().post(new RefreshAllEvent());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventHelper.INSTANCE.destroyWhenActivityDestroy();
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onListViewRefresh(boolean isAutoTriggered) {
        mPresenter.getPageSettings(mPageIdentifier);
    }

    @Override
    public void error(Throwable e) {
        SettingErrorHelper.show(e, R.string.setting_page_loading_failed);
    }

    @Override
    public void setList(List<SettingItem> list) {
        // Kept in mList so onResume and handleLogoutView can reuse the current rows. A null list
        // is stored and passed on as is.
        mList = list;
        mAdapter.setList(list);
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, this.getClass().getName());
        super.onPause();
    }

    protected void doAutoRefreshData() {
        mListView.doAutoRefresh();
    }

    /**
     * Login only flags a reload, which runs on the next onResume, and updates the footer right
     * away.
     */
    public void onEventMainThread(LoginEvent event) {
        mIsNeedRefresh = true;
        handleLogoutView();
    }

    public void onEventMainThread(LogoutEvent event) {
        handleLogoutView();
    }

    private void handleLogoutView() {
        try {
            // Guests never see the logout button.
            if (GlobalHelper.INSTANCE.isGuest()) {
                mLogoutTv.setVisibility(View.GONE);
            } else {
                mLogoutTv.setVisibility(View.VISIBLE);
            }

            // Re-setting the same list redraws the rows, since their content depends on login
            // state. Any exception here is swallowed, leaving the footer as it was.
            mAdapter.setList(mList);
        } catch (Exception e) {
        }
    }

}

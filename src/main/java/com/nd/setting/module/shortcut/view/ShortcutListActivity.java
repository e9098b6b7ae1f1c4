/*
 * Lists shortcut items and creates a home-screen shortcut for the item the user taps. initData
 * creates and attaches a ShortcutPresenter and starts an automatic refresh. A list refresh asks
 * the presenter to reload, and setList and error receive the loaded items or a load failure. A tap
 * runs ShortcutUtil's asynchronous creation, observes the result on the main thread and reports it
 * with a toast. Each creation subscription goes into one CompositeSubscription, which onDestroy
 * cancels before detaching the presenter.
 */
package com.nd.setting.module.shortcut.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nd.setting.base.BaseListActivity;
import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.shortcut.helper.ShortcutUtil;
import com.nd.setting.module.shortcut.presenter.ShortcutPresenter;
import com.nd.setting.utils.ToastHelper;
import com.sdp.nd.social.settingui.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快捷方式菜单
 */
public class ShortcutListActivity extends BaseListActivity<SettingCategoryItem> {

    private static final String TAG = ShortcutListActivity.class.getSimpleName();

    /**
     * Holds every shortcut-creation subscription, so onDestroy can cancel all pending ones in one
     * call and no callback toasts after the activity is gone.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ShortcutListAdapter mAdapter;
    private ShortcutPresenter mPresenter;
    private String mTitle;

    private boolean mIsIgnoreCache = true;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_shortcut_list_activity;
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected int getListViewId() {
        return R.id.shortcut_listView;
    }

    @Override
    protected BaseListAdapter<SettingCategoryItem> getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initIntent() {
        // A missing or empty title extra falls back to the default "add to desktop" string.
        mTitle = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.setting_title_add_to_desktop);
        }
    }

    @Override
    public void initView() {
        // Must be created before super.initView, because getAdapter returns this field and would
        // otherwise return null.
        mAdapter = new ShortcutListAdapter(this);
        super.initView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mPresenter = new ShortcutPresenter();
        // onListViewRefresh calls mPresenter.reload, so the presenter must exist and be attached
        // before the automatic refresh is started.
        mPresenter.attach(this);
        doAutoRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending creations are cancelled before the presenter is detached.
        subscriptions.unsubscribe();
        mPresenter.detach();
    }

    @Override
    protected void onListViewRefresh(boolean isByUser) {
        mIsIgnoreCache = true;
        // Always reloads with true, whether the refresh came from the user or from
        // doAutoRefreshData.
        mPresenter.reload(true);
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mList, the same list that setList hands
        // to the adapter.
        SettingCategoryItem item = mList.get(position);
        handleOnShortcutItemClick(item);
    }

    @Override
    public void error(Throwable e) {
        ToastHelper.show(getString(R.string.setting_shortcut_loading_failed));
    }

    @Override
    public void setList(List<SettingCategoryItem> list) {
        // mList and the adapter share one list reference, so item clicks index the rows as
        // displayed.
        this.mList = list;
        mAdapter.setList(list);
    }

    protected void doAutoRefreshData() {
        mIsIgnoreCache = false;
        mListView.doAutoRefresh();
    }

    /** 处理快捷方式项点击事件 */
    public void handleOnShortcutItemClick(SettingCategoryItem item) {
        handleOnCreateShortcut(item);
    }

    /** 执行快捷方式创建动作 */
    public void handleOnCreateShortcut(SettingCategoryItem item) {
        // Passes the item's name, target and icon URL along with ShortcutBridgeActivity, the
        // activity that reads a shortcut URL from its intent and opens it.
        subscriptions.add(
                ShortcutUtil.createShortcutOnHomeScreenAsync(this, item.getName(), item.getTarget(), item.getIconUrl(),
                        ShortcutBridgeActivity.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ShortcutUtil.ShortcutResult>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Both an exception and an unrecognized result show the same
                                // failure toast.
                                Log.e(TAG, "onShortcutItemClick, shortcut creation is failed with exception: " + e.getMessage(), e);
                                ToastHelper.show(getString(R.string.setting_create_shortcut_failed_on_home_screen));
                            }

                            @Override
                            public void onNext(ShortcutUtil.ShortcutResult shortcutResult) {
                                // The checks run in order: created, then exists with the same
                                // intent, then exists with the same title. Both "exists" cases
                                // show the same toast and differ only in the log line.
                                if (shortcutResult.isCreated()) {
                                    ToastHelper.show(getString(R.string.setting_add_shortcut_to_home_succeed));
                                } else if (shortcutResult.isExistsWithIntent()) {
                                    Log.i(TAG, "onShortcutItemClick, shortcut exists with intent");
                                    ToastHelper.show(getString(R.string.setting_shortcut_exists_on_home_screen));
                                } else if (shortcutResult.isExistsWithTitle()) {
                                    Log.i(TAG, "onShortcutItemClick, shortcut exists with title");
                                    ToastHelper.show(getString(R.string.setting_shortcut_exists_on_home_screen));
                                } else {
                                    Log.w(TAG, "onShortcutItemClick, shortcut creation is failed weird.");
                                    ToastHelper.show(getString(R.string.setting_create_shortcut_failed_on_home_screen));
                                }
                            }
                        }));
    }

}

/*
 * Fetches the activity center configuration on an IO thread and publishes it, falling back to a
 * default ActCenterConfig on failure. It also builds the tab list mTabList that callers read. When
 * the config matches the WJT pattern, getConfig stores the current org id in the ActInstance
 * singleton. initTabData copies a tab list the caller supplies; otherwise it derives the tabs from
 * the scope and the configuration.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 中心配置ViewModel
 */
public class CenterConfigViewModel extends BasicViewModel {

    private static final String TAG = "CenterConfigViewModel";

    /**
     * Rebuilt by every initTabData call; the config-driven path adds at most three tabs.
     */
    public ArrayList<ExtActTab> mTabList = new ArrayList<>(3);

    public MutableLiveData<ActCenterConfig> centerConfigLD = new MutableLiveData<>();

    public CenterConfigViewModel(Application application) {
        super(application);
    }

    /**
     * 获取中心配置信息
     */
    public void getConfig(final String key) {
        Observable.create(
                (ObservableOnSubscribe<ActCenterConfig>) emitter -> {
                    ActCenterConfig config = RepositoryManager.getRepository()
                            .getConfigureBizRepository()
                            .getActCenterConfig(key, "activity2");
                    // This write to the singleton happens on the IO thread, before the config
                    // reaches any observer.
                    if (CommonHelper.isWJTPattern(config)) {
                        ActInstance.instance().orgId = ActUserUtil.getOrgId();
                    }
                    emitter.onNext(config);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    centerConfigLD.setValue(config);
                }, throwable -> {
                    Log.e(TAG, "getConfig fail.", throwable);
                    // On failure observers still receive a non-null config and fall back to its
                    // defaults.
                    centerConfigLD.setValue(new ActCenterConfig());
                });
    }

    /**
     * 初始化TAB页
     *
     * @param scope    活动scope
     * @param list     TAB页数据
     * @param config   配置信息
     * @param activity 活动起止时间类型
     */
    public void initTabData(String scope, List<ExtActTab> list, ActCenterConfig config,
                            String activity) {
        // Clearing first makes repeated calls replace the tabs rather than append to them.
        mTabList.clear();

        // A null or empty list means the tabs are derived from the scope and the config.
        if (list == null || list.isEmpty()) {
            String orgScope;

            // Inside the group activity component, the group detail scopes replace the passed
            // scope.
            if (ActInstance.instance().isGroupActCmp()) {
                orgScope = ActScopes.getDetailGroupScopes();
            } else {
                orgScope = scope;
            }

            initTabData(orgScope, config, activity);
        } else {
            mTabList.addAll(list);
        }
    }

    /**
     * 根据配置初始化TAB页
     *
     * @param scopeInitByCenter 初始化参数(活动scope)
     * @param config            配置信息
     * @param activity          活动起止时间类型
     */
    private void initTabData(String scopeInitByCenter, ActCenterConfig config, String activity) {
        // A null config is treated as a default ActCenterConfig.
        ActCenterConfig actualConfig = config;
        if (actualConfig == null) {
            actualConfig = new ActCenterConfig();
        }
        mTabList.clear();

        // A non-empty scope yields a single normal tab for that scope, and the config is ignored.
        if (!StringUtil.isEmpty(scopeInitByCenter)) {
            ExtActTab entity = new ExtActTab(getResources()
                    .getString(R.string.act_tab_normal), scopeInitByCenter, activity);
            mTabList.add(entity);
        } else {
            // Without a scope, the tabs depend on the config. showTab with the WJT pattern gives
            // three tabs in the order org, public, group. showTab without that pattern gives
            // normal, then group. showTab false gives one org-labelled tab covering all scopes of
            // the config.
            if (actualConfig.isShowTab()) {
                if (CommonHelper.isWJTPattern(actualConfig)) {
                    ExtActTab entity1 = new ExtActTab(getResources()
                            .getString(R.string.act_tab_org), ActScopes.getOrgScopes(),
                            activity);
                    mTabList.add(entity1);

                    ExtActTab entity2 = new ExtActTab(
                            getResources().getString(R.string.act_tab_public),
                            ActScopes.getPublicScopes(), activity);
                    mTabList.add(entity2);

                    ExtActTab entity3 = new ExtActTab(
                            getResources().getString(R.string.act_tab_group),
                            ActScopes.getGroupScopes(), activity);
                    mTabList.add(entity3);
                } else {
                    ExtActTab entity = new ExtActTab(
                            getResources().getString(R.string.act_tab_normal),
                            ActScopes.getNormalScopes(), activity);
                    mTabList.add(entity);

                    ExtActTab entity3 = new ExtActTab(
                            getResources().getString(R.string.act_tab_group),
                            ActScopes.getGroupScopes(), activity);
                    mTabList.add(entity3);
                }
            } else {
                ExtActTab entity = new ExtActTab(
                        getResources().getString(R.string.act_tab_org),
                        ActScopes.getAllScopes(actualConfig), activity);
                mTabList.add(entity);
            }
        }
    }
}

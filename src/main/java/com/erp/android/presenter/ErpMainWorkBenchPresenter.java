/*
 * Drives the main ERP workbench: to-do counts, tab configuration, whitelist status and the
 * common-tool list. Common tools use a one-day cache. getCommonTool reads today's entry from a
 * per-user SharedPreferencesTool and calls the server only when that entry is empty or "[]". The
 * server result is shown, converted to JSON on an io thread, then written back under today's key
 * on the main thread. init must come first; otherwise mShareHelper stays null, and every call goes
 * to the server with nothing cached.
 */
package com.erp.android.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.WhiteResult;
import com.erp.android.presenter.inter.IErpMainWorkBenchPresenter;
import com.erp.android.service.ErpMethod;
import com.erp.android.service.ToolMethod;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.SharedPreferencesTool;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ERP工作桌面 Presenter层
 */
public class ErpMainWorkBenchPresenter extends BaseMvpPresenter<IErpMainWorkBenchView> implements IErpMainWorkBenchPresenter {

    private Context mContext;
    private SharedPreferencesTool mShareHelper;

    public ErpMainWorkBenchPresenter() {
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // The key must stay identical to the one in ErpMainToolPresenter, which clears this cache
        // after a tool save.
        String key = UcUserInfoManager.getUserCode() + "_common_tool";
        mShareHelper = new SharedPreferencesTool(mContext, key);
        checkViewAttach();
    }

    @Override
    public void getToDoCount(String userId) {
        // Failures are only logged, so the view keeps the to-do numbers it last showed.
        Subscriber subscriber = new Subscriber<EnTaskNum>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
            }

            @Override
            public void onNext(EnTaskNum task) {
                if (mMvpView != null) {
                    mMvpView.setToDoListNums(task);
                }
            }
        };
        toSubscribe(ErpMethod.getInstance().getTaskNum(userId), subscriber);
    }

    /**
     * 用户配置的模块
     * @param userId
     */
    @Override
    public void getConfig(String userId) {
        // As with the counts, a failed config fetch is only logged and the tab setup is not
        // touched.
        Subscriber subscriber = new Subscriber<ConfigModuleData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
            }

            @Override
            public void onNext(ConfigModuleData configModuleData) {
                if (mMvpView != null) {
                    mMvpView.setTabConfig(configModuleData);
                }

            }
        };
        toSubscribe(ToolMethod.getInstance().getConfig(userId), subscriber);
    }

    /**
     * 获取本地缓存，没有服务器获取常用工具
     * @param userId
     */
    @Override
    public void getCommonTool(String userId) {
        // The default is false, so a missing helper always leads to the server path.
        boolean isCache = false;
        String list = "";
        if (mShareHelper != null) {
            String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
            // The lookup key is today's FORMAT_YMD string, so the cache lapses when the day
            // changes. The cast works because the default passed in is a String.
            list = (String) mShareHelper.getParam(today, "");
            // Example: if the server returned an empty list, the stored JSON is "[]". That counts
            // as no cache, so every call that day asks the server again.
            isCache = !TextUtils.isEmpty(list) && !list.equals("[]");
        }

        if (isCache) {
            List<AppInfoData> result = JsonUtil.jsonToList(list, AppInfoData.class);
            if (mMvpView != null) {
                mMvpView.setCommonTool(result);
            }
        } else {
            // The server path both shows the result and refills the cache. The cache path only
            // shows it.
            getServerCommonTool(userId);
        }

    }

    @Override
    public void setOnUnsubscribe() {
        // Exposes the inherited onUnsubscribe through the presenter interface.
        onUnsubscribe();
    }

    /**
     * 服务器获取常用工具
     * @param userId
     */
    private void getServerCommonTool(String userId) {
        Subscriber subscriber = new Subscriber<List<AppInfoData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AppInfoData> list) {
                // The save is started before the view update. It runs asynchronously, so the view
                // does not wait for the JSON write.
                saveCommonTool(list);
                if (mMvpView != null) {
                    mMvpView.setCommonTool(list);
                }
            }
        };
        toSubscribe(ToolMethod.getInstance().getCommonTool(userId, "Android"), subscriber);
    }

    /**
     * Splits the work across threads: the list is serialized on Schedulers.io, and the preference
     * write happens in onNext on the Android main thread.
     */
    private void saveCommonTool(final List<AppInfoData> data) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String list = JsonUtil.listToJson(data);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A serialization failure is only logged, leaving today's entry as it was.
                        ThrowableLogUtils.exception("ERPCOM", e);
                    }

                    @Override
                    public void onNext(String josnData) {
                        if (mShareHelper != null) {
                            // The date is read at write time, not at fetch time. If the day rolls
                            // over in between, the list is stored under the new day.
                            String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
                            mShareHelper.setParam(today, josnData);
                        }
                    }
                });

    }

    /**
     * 用户是否在白名单里
     * @param userId
     */
    public void isWhiteList(String userId) {
        Subscriber subscriber = new Subscriber<WhiteResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                e.printStackTrace();
            }

            @Override
            public void onNext(WhiteResult user) {
                if (mMvpView != null) {
                    // A null reply counts as not whitelisted.
                    mMvpView.setWhiteList(user != null && user.isResult());
                }

            }
        };
        toSubscribe(ErpMethod.getInstance().isWhiteList(userId), subscriber);
    }
}

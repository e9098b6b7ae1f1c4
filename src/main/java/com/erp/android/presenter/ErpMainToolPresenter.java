/*
 * Manages the user's high-frequency tools: it loads the app catalog, fetches the user's common
 * tools from the server, and saves a new tool configuration. init must run before saveCommonTool,
 * because init creates mShareHelper. That preferences store uses the same per-user key as
 * ErpMainWorkBenchPresenter, which caches the tool list as JSON under today's date. A successful
 * save blanks today's entry, so the workbench's next getCommonTool call goes back to the server
 * instead of showing the old list.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.inter.IErpMainToolPresenter;
import com.erp.android.service.ToolMethod;
import com.erp.android.utils.SharedPreferencesTool;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import java.util.List;

import retrofit.http.util.RequestBodyUtil;

import rx.Subscriber;

/**
 * 高频工具管理 Presenter层
 */
public class ErpMainToolPresenter extends BaseMvpPresenter<IErpMainToolView> implements IErpMainToolPresenter {

    private Context mContext;
    private SharedPreferencesTool mShareHelper;

    public ErpMainToolPresenter() {
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // The key combines the user code with "_common_tool", so each user on the device has a
        // separate cache. It must match the key built in ErpMainWorkBenchPresenter.init, or
        // clearing here would not affect the workbench.
        String key = UcUserInfoManager.getUserCode() + "_common_tool";
        mShareHelper = new SharedPreferencesTool(mContext, key);
    }

    /**
     * 获取应用列表
     *
     * @param appTypeId APP类型ID
     * @param isErpSql  是否需要筛选已有模块
     */
    @Override
    public void getAppList(String appTypeId, String isErpSql) {
        // Progress is shown before the request, and both onNext and onError dismiss it.
        if (null != mMvpView) {
            mMvpView.showProgressDialog();
        }
        Subscriber subscriber = new Subscriber<List<ToolBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<ToolBean> list) {
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.setAppList(list);
                }
            }
        };
        // isErpSql is passed through as a string, unchanged.
        toSubscribe(ToolMethod.getInstance().getAppList(appTypeId, isErpSql), subscriber);
    }

    /**
     * 保存高频工具配置
     */
    @Override
    public void saveCommonTool(ConfigCommonTool configCommonTool) {
        if (null != mMvpView) {
            mMvpView.showProgressDialog();
        }
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(Object obj) {
                //清除缓存
                String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
                // ErpMainWorkBenchPresenter treats an empty value as "no cache", so writing ""
                // forces a server fetch there. If init never ran, the helper is null and nothing
                // is cleared.
                if (mShareHelper != null)
                    mShareHelper.setParam(today, "");
                if (null != mMvpView) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.setSuccess();
                }

            }
        };
        // Uses the same saveConfig endpoint as ErpMainSettingPresenter, but the body is built from
        // a ConfigCommonTool.
        toSubscribe(ToolMethod.getInstance().saveConfig(RequestBodyUtil.getRequestBody(configCommonTool)), subscriber);
    }

    /**
     * 从服务器获取高频工具
     *
     * @param userId
     */
    @Override
    @SuppressWarnings("unchecked")
    public void getCommonTool(String userId) {
        // Unlike the workbench version, this fetch shows no progress dialog and does not write the
        // result to the date cache.
        Subscriber subscriber = new Subscriber<List<AppInfoData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ERPCOM", e);
                if (null != mMvpView) {
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<AppInfoData> list) {
                if (null != mMvpView) {
                    mMvpView.setCommonTool(list);
                }
            }
        };
        // The platform argument is always the literal "Android".
        toSubscribe(ToolMethod.getInstance().getCommonTool(userId, "Android"), subscriber);
    }

}

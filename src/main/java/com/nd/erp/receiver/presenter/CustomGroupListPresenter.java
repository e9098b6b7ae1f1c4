/*
 * Loads the signed-in user's custom groups, filtered by a search key, and hands the server list to
 * the view unchanged. init must be called first, because the request uses the stored Context and
 * the callback uses the cached view.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupListPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupListView;

import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * @Description : 自定义群组数据显示(搜索)presenter实现
 */
public class CustomGroupListPresenter extends BaseMvpPresenter<ICustomGroupListView> implements ICustomGroupListPresenter{
    private ICustomGroupListView mCustomGroupListView;
    private Context mContext;

    @Override
    public void init(Context context) {
        // The context is only used to build the ProgressSubscriber for each request.
        mContext = context;
        checkViewAttach();
        mCustomGroupListView = getMvpView();
    }

    @Override
    public void loadData(String key) {
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                mCustomGroupListView.onDataLoaded(data);
            }
        };

        // The arguments go in as uid, topCode, search and gtX: the signed-in user's code, "00",
        // the key as given, and true.
        ReceiverMethods.getInstance().getSelectPersonDefinedTeam(
                new ProgressSubscriber<>(callBack, null, mContext),
                ErpUserConfig.getInstance().getUserCode(), "00", key, true);
    }

    @Override
    public void destroy() { }
}

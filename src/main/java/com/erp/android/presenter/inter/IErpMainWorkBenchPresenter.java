package com.erp.android.presenter.inter;

import android.content.Context;

/**
 * What ErpMainWorkBenchPresenter does for its callers.
 */
public interface IErpMainWorkBenchPresenter{
    void init(Context mContext);

    void getToDoCount(String userId);

    void getConfig(String userId);

    void getCommonTool(String userId);

    void setOnUnsubscribe();
}

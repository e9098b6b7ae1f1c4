package com.nd.erp.receiver.presenter.interfaces;

import android.content.Context;

/**
 * What CustomGroupListPresenter does for its callers.
 */
public interface ICustomGroupListPresenter{
    void init(Context context);

    void loadData(String key);

    void destroy();
}

package com.nd.erp.receiver.view.interfaces;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.nd.erp.receiver.model.Model;
import java.util.List;

/**
 * What ReceiverCustomGroupListActivity does for its callers.
 */
public interface ICustomGroupListView extends BaseMvpView {
    void onDataLoaded(List<Model> items);
}

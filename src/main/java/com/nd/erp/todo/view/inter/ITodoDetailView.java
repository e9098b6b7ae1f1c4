package com.nd.erp.todo.view.inter;

import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the to-do detail page shows for its presenter.
 */
public interface ITodoDetailView extends BaseMvpView {
    void onDataLoaded(EnTaskDetail enTaskDetail);
    void onActionClick(int actionRes);
}

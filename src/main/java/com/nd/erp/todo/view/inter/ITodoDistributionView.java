package com.nd.erp.todo.view.inter;

import com.nd.erp.todo.view.UserWrapper;
import java.util.List;
import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the page that hands a to-do on shows for its presenter.
 */
public interface ITodoDistributionView extends BaseMvpView {
    void onReceiverAdd(List<UserWrapper> receivers, String names);
    void onCCAdd(List<UserWrapper> cCs, String names);
}

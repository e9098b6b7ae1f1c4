package com.nd.erp.todo.view.inter;

import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.UserWrapper;
import java.util.List;
import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the to-do edit page shows for its presenter.
 */
public interface ITodoEditView extends BaseMvpView {
    void onOrderDetailLoaded(EnTaskDetail taskDetail, UserWrapper receiver, UserWrapper source, List<UserWrapper> ccs);
    void onOftenReceiverLoaded(List<OftenPerson> oftenReceivers);
    void onReceiverAdd(UserWrapper receiver);
    void onSourceSet(UserWrapper source);
    void onCCAdd(List<UserWrapper> users, String displayUserName);
}

package com.nd.erp.receiver.view.interfaces;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.nd.erp.receiver.model.Model;
import java.util.List;

/**
 * What ReceiverCustomGroupEditActivity does for its callers.
 */
public interface ICustomGroupEditView extends BaseMvpView {
    void onDataLoaded(List<Model> items);

    void onMemberAdd(List<Model> groupMembers);
}

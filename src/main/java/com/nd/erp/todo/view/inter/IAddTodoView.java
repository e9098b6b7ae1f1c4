package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

/**
 * Callbacks a presenter fires into the add-to-do screen. The CC and receiver callbacks carry both
 * a person list and a string.
 */
public interface IAddTodoView extends BaseMvpView {
    void successSubmit();
    void onQuickPlaceOrder(UserWrapper person, String content);
    void onProjectSelect(String projectCode, String projectName, String programCode, String programName);
    void onSourceSet(UserWrapper person);
    void onCCAdd(List<UserWrapper> personList, String str);
    void onReceiverAdd(List<UserWrapper> personList, String str);
    void onOftenSourceLoaded(List<OftenPerson> people);
    void onOftenReceiverLoaded(List<OftenPerson> people);
}

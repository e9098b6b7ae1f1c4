/*
 * Callbacks for the transaction detail screen: loaded and updated details, with a flag for showing
 * the result, an operation message, and copied people to display or add with a display string.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

public interface ITransDetailView extends BaseMvpView {
    void getDetailSuccess(EnTransItem transItem);
    void updateDetailSuccess(EnTransItem transItem, boolean showResult);
    void operateSuccess(EnMsg msg);
    void onCCDisplay(List<UserWrapper> personList, String str);
    void onCCAdd(List<UserWrapper> personList, String str);
}

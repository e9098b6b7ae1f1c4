/*
 * Callbacks for the transaction list: the loaded transactions, the message from an operation, and
 * the saved percent requests.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTrans;
import com.nd.erp.todo.entity.PercentRequest;

import java.util.List;

public interface ITransListView extends BaseMvpView {

    void getTransSuccess(List<EnTrans> transItems);
    void operateSuccess(EnMsg msg);
    void setPercentSuccess(List<PercentRequest> data);
}

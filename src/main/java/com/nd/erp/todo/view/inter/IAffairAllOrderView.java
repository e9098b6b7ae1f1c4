/*
 * Callbacks for the all-orders affair screen. They deliver order pages with a more-available flag,
 * count info, transaction, project and approval lists, and success, error or timeout for
 * finishing, task and concern actions.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.entity.ProjectAffair;

import java.util.List;

public interface IAffairAllOrderView extends BaseMvpView {
    void dealTodoList(AffairOrderList todoList, boolean hasMore);

    void dealError();

    void setCountInfoModel(CountInfoModel countInfoModel);

    void getTransSuccess(List<AffairTrans> transList);

    void dealProjectError();

    void setProjectAffair(List<ProjectAffair> projectAffair);

    void finishSuccess();

    void timeOut();

    void taskerror();

    void taskSuccess();

    void setVerifyList(List<ApproveModel> list);

    /**
     * Passes back the list position and user code of the concern action that succeeded.
     */
    void concernSuccess(int pos,String userCode);
}

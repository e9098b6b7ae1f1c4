/*
 * Callbacks for the today-orders affair screen. Like the all-orders view, it gets order pages,
 * counts, projects and approvals, plus a schedule list and success of accepting or denying a
 * bespeak.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.affairbinder.ScheduleBean;
import com.nd.erp.todo.entity.ProjectAffair;

import java.util.List;

public interface IAffairTodayOrderView extends BaseMvpView {
    void dealTodoList(AffairOrderList todoList, boolean hasMore);

    void dealError();

    void setCountInfoModel(CountInfoModel countInfoModel);

    void setProjectAffair(List<ProjectAffair> projectAffair);

    void finishSuccess();

    void timeOut();

    void taskerror();

    void taskSuccess();

    void setVerifyList(List<ApproveModel> list);

    /**
     * Passes back the row position and user code for the concern that succeeded.
     */
    void concernSuccess(int pos,String userCode);

    void dealSchedule(List<ScheduleBean> list);

    void acceptBespeakSuccess();

    void denyBespeakSuccess();
}

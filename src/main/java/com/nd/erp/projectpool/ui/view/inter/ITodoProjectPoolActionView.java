/*
 * Callback contract for a task action screen, built on the common.sdk BaseMvpView rather than the
 * library.mvp one that IAddTodoView and IProjectsView extend. A presenter pushes task and sub-task
 * details, tags, child tasks, user picks, attachment display, errors and timeouts to it.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.brametra.person.CloudUcUser;
import com.nd.brametra.common.sdk.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.LastTwoQuartersBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface ITodoProjectPoolActionView extends BaseMvpView {

    /**
     * Empty Serializable holder with no fields or methods, so its instances carry no data of their
     * own.
     */
    class OrderWrapper implements Serializable {
    }

    void setTask(TaskDetailVO taskDetailVO);

    void setSubTask(TaskDetailVO taskDetailVO, String transTime);

    void setTags(List<LastTwoQuartersBean> childrenList);
    void setChildrenTask(ChildrenList taskChildrenList);

    void setError(String msg);

    void onUserChoosedFaild();

    void onUserChoosedSucces(CloudUcUser selected);

    void onDataLoad();

    void taskError(String msg);

    void taskSuccess();

    void onUserMulitChoosedSucces(ArrayList<CloudUcUser> selectedUsersList);

    void displayAttachment();

    void timeOut();
}

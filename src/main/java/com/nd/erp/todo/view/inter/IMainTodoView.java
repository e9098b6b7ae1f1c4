package com.nd.erp.todo.view.inter;

import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the to-do main list shows for its presenter.
 */
public interface IMainTodoView extends BaseMvpView {
    void dealTodoList(EnTodoAndTask enTodoAndTasks,boolean isRefresh);
}

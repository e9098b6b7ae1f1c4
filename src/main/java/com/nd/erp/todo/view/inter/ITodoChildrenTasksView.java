package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.util.List;

/**
 * What the page of a to-do's child tasks shows for its presenter.
 */
public interface ITodoChildrenTasksView extends BaseMvpView {
    void onChildTasksLoaded(List<EnPeopleOrder> tasks);
}

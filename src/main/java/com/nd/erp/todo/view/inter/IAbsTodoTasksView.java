package com.nd.erp.todo.view.inter;

import com.nd.erp.todo.entity.EnPeopleOrder;
import java.util.List;
import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What a to-do task list shows for its presenter: the pages of orders and the results of acting on them.
 */
public interface IAbsTodoTasksView extends BaseMvpView {
    void onDataAdded(List<EnPeopleOrder> result);
    void onDataLoaded(List<EnPeopleOrder> orders);
    void refresh();
    int getTaskStatus();
}

/*
 * Requests completed orders for the target user with type flag 1: page 1 first, then later pages
 * by number, using the same presenter field as the other loaders.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;

public class MyDoneTasksLoader extends TaskLoader {
    public MyDoneTasksLoader(AbsTodoTasksPresenter presenter, String targetUserCode) {
        super(presenter, targetUserCode);
    }

    @Override
    public MyDoneTasksLoader loadTaskOrder() {

        getPresenter().queryCompletedOrders(getTargetUserCode(), 1, 0, 1);

        return this;
    }

    @Override
    public TaskLoader loadMoreTaskOrder(int currentPage) {
        // currentPage is forwarded as given, and the caller keeps the paging count.
        getPresenter().queryCompletedMoreOrders(getTargetUserCode(), 1, 0, currentPage);
        return this;
    }
}

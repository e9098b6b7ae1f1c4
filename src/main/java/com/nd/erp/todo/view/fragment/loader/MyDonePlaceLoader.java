/*
 * Requests completed orders for the target user with type flag 0: page 1 first, then any later
 * page by its number.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;

public class MyDonePlaceLoader extends TaskLoader {
    public MyDonePlaceLoader(AbsTodoTasksPresenter presenter, String targetUserCode) {
        super(presenter, targetUserCode);
    }

    @Override
    public MyDonePlaceLoader loadTaskOrder() {
        mPresenter.queryCompletedOrders(getTargetUserCode(), 0, 0, 1);
        return this;
    }

    @Override
    public TaskLoader loadMoreTaskOrder(int currentPage) {
        // currentPage is passed through unchanged, so the caller must track which page comes next.
        mPresenter.queryCompletedMoreOrders(getTargetUserCode(), 0, 0, currentPage);
        return this;
    }
}

/*
 * Runs a keyword search over orders with type flag 0 for the current user, always for page 1. A
 * status list for unfinished orders or a single finished code is chosen from the unCompleted flag.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;

public class MySearchPlaceLoader extends TaskLoader {
    public MySearchPlaceLoader(AbsTodoTasksPresenter presenter, String targetUserCode, boolean unCompleted, String keyword) {
        super(presenter, targetUserCode);
        mUnCompleted = unCompleted;
        mKeyword = keyword;
    }

    @Override
    public MySearchPlaceLoader loadTaskOrder() {
        // The unfinished list ends with one more code than the one in MySearchTasksLoader, so the
        // two lists are not interchangeable.
        String condition = mUnCompleted ? "10,30,40,45,50,70,80,20" : "'90'";
        // The search uses the current user id, not the target user code held by the base class.
        mPresenter.searchOrders(UserWrapper.getCurrentUserId(), 0, mKeyword, condition, 1);
        return this;
    }

    @Override
    public TaskLoader loadMoreTaskOrder(int currentPage) {
        // Returns null, so search results never load further pages.
        return null;
    }

    private String mKeyword;
    private boolean mUnCompleted;
}

/*
 * Runs a keyword search over orders with type flag 1 for the current user, always for page 1.
 * unCompleted chooses between a list of unfinished status codes and a single quoted finished code.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;

public class MySearchTasksLoader extends TaskLoader {
    public MySearchTasksLoader(AbsTodoTasksPresenter presenter, String targetUserCode, boolean unCompleted, String keyword) {
        super(presenter, targetUserCode);
        mUnCompleted = unCompleted;
        mKeyword = keyword;
    }

    @Override
    public MySearchTasksLoader loadTaskOrder() {
        String condition = mUnCompleted ? "10,30,40,45,50,70,80" : "'90'";
        // The target user code passed to the constructor is not used here; the search is by the
        // current user id.
        mPresenter.searchOrders(UserWrapper.getCurrentUserId(), 1, mKeyword, condition, 1);
        return this;
    }

    /**
     * Returns null, so callers must check for null before chaining.
     */
    @Override
    public TaskLoader loadMoreTaskOrder(int currentPage) {
        return null;
    }

    private String mKeyword;
    private boolean mUnCompleted;
}

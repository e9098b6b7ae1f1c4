/*
 * Requests the first page of unfinished orders for the task list, with type flag 1, the condition
 * UNDO_CONDITION_4_MYTASK ("1,4") and the fixed ANCHOR. The result goes through the presenter, and
 * this loader never requests later pages.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;

public class MyDoingTasksLoader extends TaskLoader {
    public MyDoingTasksLoader(AbsTodoTasksPresenter presenter, String targetUserCode) {
        super(presenter, targetUserCode);
    }

    /**
     * The two-argument constructor leaves mQueryLocal false, so that loader always uses
     * queryOrders with the target user code.
     */
    public MyDoingTasksLoader(AbsTodoTasksPresenter presenter, String targetUserCode, boolean queryLocal) {
        super(presenter, targetUserCode);
        mQueryLocal = queryLocal;
    }

    @Override
    public MyDoingTasksLoader loadTaskOrder() {
        String condition = UNDO_CONDITION_4_MYTASK;

		if (mQueryLocal) {
			mPresenter.preQueryOrders(UserWrapper.getCurrentUserId(), 1, 0, condition, "", ANCHOR);
		} else {
			mPresenter.queryOrders(getTargetUserCode(), 1, 0, condition, "", ANCHOR);
		}

        return this;
    }

    /**
     * Returns null, so callers must check for null before chaining.
     */
    @Override
    public TaskLoader loadMoreTaskOrder(int currentPage) {
        return null;
    }

    private boolean mQueryLocal;
}

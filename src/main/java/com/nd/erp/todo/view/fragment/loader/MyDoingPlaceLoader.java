/*
 * Requests the first page of unfinished orders for the place list, with type flag 0, the condition
 * UNDO_CONDITION_4_MYPLACE ("1,4,2") and the fixed ANCHOR. Results come back through the
 * presenter, not through the returned loader, and only one page is ever requested.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;

public class MyDoingPlaceLoader extends TaskLoader {
    public MyDoingPlaceLoader(AbsTodoTasksPresenter presenter, String targetUserCode) {
        super(presenter, targetUserCode);
    }

    /**
     * With queryLocal true the loader calls preQueryOrders instead of queryOrders; the
     * two-argument constructor leaves mQueryLocal false.
     */
    public MyDoingPlaceLoader(AbsTodoTasksPresenter presenter, String targetUserCode, boolean queryLocal) {
        super(presenter, targetUserCode);
        mQueryLocal = queryLocal;
    }

    @Override
    public MyDoingPlaceLoader loadTaskOrder() {
        String condition = UNDO_CONDITION_4_MYPLACE;

        if (mQueryLocal) {
			// The local path looks orders up by the current user id and ignores the target user
			// code.
			mPresenter.preQueryOrders(UserWrapper.getCurrentUserId(), 0, 0, condition, "", ANCHOR);
		} else {
			mPresenter.queryOrders(getTargetUserCode(), 0, 0, condition, "", ANCHOR);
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

/*
 * Base for list loaders that turn a list choice into a presenter query. Each subclass builds its
 * condition and calls the presenter in loadTaskOrder, and in loadMoreTaskOrder where it pages.
 * Results reach the view through the presenter, not through return values. The loader also holds
 * the target user code and an adapter filter that the caller attaches and reads back.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;

public abstract class TaskLoader {

    public TaskLoader(AbsTodoTasksPresenter presenter, String targetUserCode) {
        mPresenter = presenter;
        mTargetUserCode = targetUserCode;
    }

    /**
     * Returns this so the filter can be set in the same chain as a load call.
     */
    public TaskLoader setFilter(TodoTasksAdapter.Filter filter) {
        mFilter = filter;
        return this;
    }

    public TodoTasksAdapter.Filter getFilter() {
        return mFilter;
    }

    /**
     * Both methods return the loader for chaining, but some subclasses return null from
     * loadMoreTaskOrder when they have no paging.
     */
    public abstract TaskLoader loadTaskOrder();
    public abstract TaskLoader loadMoreTaskOrder(int currentPage);

    protected AbsTodoTasksPresenter getPresenter() {
        return mPresenter;
    }

    protected String getTargetUserCode() {
        return mTargetUserCode;
    }

    /**
     * Each constant's ordinal is the status number written into the condition strings below, so
     * reordering or inserting constants changes every query built from them.
     */
    public enum ListConditionFilter {
        all           , //0 全部待办
        uncomfirm     , //1 未确认
        cancel        , //2 暂停
        stop          , //3 取消
        doing         , //4 处理中
        complete      , //5 待确认
        finish        , //6 已处理
        end           , //7 已回复
        done          , //8 已办结
    }
    public static final int ANCHOR_REFRESH_DEFAULT = 0;
    /**
     * Sent unchanged as the anchor argument by the unfinished-list loaders.
     */
    public static final String ANCHOR = "0,,,,";

    protected AbsTodoTasksPresenter mPresenter;
    /**
     * Evaluates to "1,4": unconfirmed plus in progress.
     */
    protected static final String UNDO_CONDITION_4_MYTASK = ListConditionFilter.uncomfirm.ordinal() + "," + ListConditionFilter.doing.ordinal();
    /**
     * Evaluates to "1,4,2": the task condition plus the cancel ordinal.
     */
    protected static final String UNDO_CONDITION_4_MYPLACE = ListConditionFilter.uncomfirm.ordinal() + "," + ListConditionFilter.doing.ordinal() + "," + ListConditionFilter.cancel.ordinal();
    /**
     * Evaluates to "6,8,", which, unlike the two strings above, keeps a trailing comma.
     */
    protected static final String ALREADY_CONDITION = ListConditionFilter.finish.ordinal() + "," + ListConditionFilter.done.ordinal() + ",";

    private TodoTasksAdapter.Filter mFilter;
    private String mTargetUserCode;
}

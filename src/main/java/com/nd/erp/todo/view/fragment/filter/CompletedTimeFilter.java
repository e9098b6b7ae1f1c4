/*
 * Keeps an order only when its demand date lies strictly between the begin and end dates given at
 * construction; a null order or null demand date is rejected.
 */
package com.nd.erp.todo.view.fragment.filter;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.util.Date;

/**
 * 完成时间过滤
 */
public class CompletedTimeFilter implements TodoTasksAdapter.Filter {
    private Date mCompletedBeginDate;
    private Date mCompletedEndDate;

    public CompletedTimeFilter(Date beginDate, Date endDate) {
        this.mCompletedBeginDate = beginDate;
        this.mCompletedEndDate = endDate;
    }

    @Override
    public boolean filter(EnPeopleOrder enPeopleOrder) {
        // Both comparisons are strict, so an order whose demand date equals the begin or the end
        // date is excluded.
        return enPeopleOrder != null && enPeopleOrder.getDemDate() != null
                && mCompletedBeginDate.before(enPeopleOrder.getDemDate())
                && mCompletedEndDate.after(enPeopleOrder.getDemDate());
    }
}

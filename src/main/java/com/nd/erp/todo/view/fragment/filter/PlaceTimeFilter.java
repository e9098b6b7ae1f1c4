/*
 * Keeps an order only when its DDate lies strictly between the begin and end dates given at
 * construction; a null order or null date is rejected.
 */
package com.nd.erp.todo.view.fragment.filter;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.util.Date;

/**
 * 下达时间过滤
 */
public class PlaceTimeFilter implements TodoTasksAdapter.Filter {
    private Date mCompletedBeginDate;
    private Date mCompletedEndDate;

    public PlaceTimeFilter(Date beginDate, Date endDate) {
        this.mCompletedBeginDate = beginDate;
        this.mCompletedEndDate = endDate;
    }

    @Override
    public boolean filter(EnPeopleOrder enPeopleOrder) {
        // Both comparisons are strict, so an order whose date exactly equals either bound is
        // excluded.
        return enPeopleOrder != null && enPeopleOrder.getDDate() != null
                && mCompletedBeginDate.before(enPeopleOrder.getDDate())
                && mCompletedEndDate.after(enPeopleOrder.getDDate());
    }
}

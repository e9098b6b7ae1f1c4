/*
 * Matches orders whose project code equals the code given at construction; TextUtils.equals treats
 * two nulls as equal, so a null code keeps orders with no project code.
 */
package com.nd.erp.todo.view.fragment.filter;

import android.text.TextUtils;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

public class ProjectFilter implements TodoTasksAdapter.Filter {

    private String mProjectCode;
    public ProjectFilter(String code) {
        this.mProjectCode = code;
    }

    @Override
    public boolean filter(EnPeopleOrder enPeopleOrder) {
        return TextUtils.equals(enPeopleOrder.getXmCode(), mProjectCode);
    }
}

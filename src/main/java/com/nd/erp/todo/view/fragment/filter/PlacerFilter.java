/*
 * Matches orders whose person code equals the code given at construction; TextUtils.equals treats
 * two nulls as equal, so a null code keeps orders with no person code.
 */
package com.nd.erp.todo.view.fragment.filter;

import android.text.TextUtils;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

public class PlacerFilter implements TodoTasksAdapter.Filter {
    private String mPlacerCode;

    public PlacerFilter(String code) {
        this.mPlacerCode = code;
    }
    @Override
    public boolean filter(EnPeopleOrder enPeopleOrder) {
        return TextUtils.equals(enPeopleOrder.getPersonCode(), mPlacerCode);
    }
}

/*
 * Matches orders whose getsOuPersonCode value equals the code given at construction;
 * TextUtils.equals treats two nulls as equal, so a null code keeps orders where that value is
 * null.
 */
package com.nd.erp.todo.view.fragment.filter;

import android.text.TextUtils;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;

/**
 * 接收人过滤器
 */
public class ReceiverFilter implements TodoTasksAdapter.Filter {
    private String mReceiverCode;

    public ReceiverFilter(String code) {
        this.mReceiverCode = code;
    }

    @Override
    public boolean filter(EnPeopleOrder enPeopleOrder) {
        return TextUtils.equals(enPeopleOrder.getsOuPersonCode(), mReceiverCode);
    }
}

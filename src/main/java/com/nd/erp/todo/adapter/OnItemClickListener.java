package com.nd.erp.todo.adapter;

/**
 * A tap on a row of a filter list, with the code of what the row stands for (a project or a person).
 */
public interface OnItemClickListener {
    void onItemClick(String code);
}

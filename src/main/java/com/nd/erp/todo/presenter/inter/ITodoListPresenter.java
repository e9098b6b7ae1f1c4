package com.nd.erp.todo.presenter.inter;


/**
 * What the to-do main list asks of its presenter: a page of to-dos.
 */
public interface ITodoListPresenter extends ITodoBasePresenter {
    void getToDoList_TaskV2(String userCode, int todoType, int pageIndex, String sortProperty, int sort, int pageSize);
}

/*
 * Callbacks that hand a page of affair orders, with a flag for whether more exist, to the view and
 * report concern success.
 */
package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.AffairOrder;

import java.util.List;

public interface IAffairOrderView extends BaseMvpView {
    void dealTodoList(List<AffairOrder> todoList, boolean hasMore);

    void concernSuccess();
}

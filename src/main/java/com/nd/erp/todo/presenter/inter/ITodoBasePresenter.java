package com.nd.erp.todo.presenter.inter;

import android.content.Context;

/**
 * A to-do presenter works in the context of its page, which the page hands it before any request.
 */
public interface ITodoBasePresenter {
    void bindContext(Context context);
}

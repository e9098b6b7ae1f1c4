package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the to-do acceptance page shows for its presenter: the common page actions (it closes once the to-do is
 * accepted).
 */
public interface ITodoAcceptanceView extends BaseMvpView {
}

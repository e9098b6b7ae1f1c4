package com.nd.erp.todo.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

/**
 * What the to-do feedback page shows for its presenter.
 */
public interface ITodoFeedbackView extends BaseMvpView {
}

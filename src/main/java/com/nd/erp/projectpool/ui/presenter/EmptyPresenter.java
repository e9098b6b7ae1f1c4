/*
 * Presenter for IEmptyView that adds nothing to the base presenter.
 */
package com.nd.erp.projectpool.ui.presenter;

import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.ui.view.inter.IEmptyView;

public class EmptyPresenter extends BaseMvpPresenter<IEmptyView> {
}

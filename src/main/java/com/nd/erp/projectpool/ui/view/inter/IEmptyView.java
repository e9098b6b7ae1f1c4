/*
 * Marker view contract that adds no methods to BaseMvpView, so implementers need only that base's
 * members.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

public interface IEmptyView extends BaseMvpView {

}

/*
 * Attachment view contract that declares nothing beyond the common.sdk BaseMvpView.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.common.sdk.mvp.BaseMvpView;

public interface ITodoProjectPoolAttachmentView extends BaseMvpView {
}

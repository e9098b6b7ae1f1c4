package com.nd.erp.projectpool.ui.presenter;

import com.nd.brametra.common.sdk.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolAttachmentView;

/**
 * 任务源组件附件presenter
 */
public class TodoProjectPoolAttachmentPresenter extends BaseMvpPresenter<ITodoProjectPoolAttachmentView> {
}

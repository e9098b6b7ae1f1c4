package com.erp.android.view.activity.inter;

import com.nd.brametra.library.mvp.BaseMvpView;



/**
 * What ErpMainSettingActivity does for its callers.
 */
public interface IErpMainSettingView extends BaseMvpView {
    void setSuccess();
}

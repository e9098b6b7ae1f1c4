package com.erp.android.presenter.inter;

import android.content.Context;
import com.erp.android.entity.ConfigModuleData;

/**
 * What ErpMainSettingPresenter does for its callers.
 */
public interface IErpMainSettingPresenter{
    void init(Context mContext);

    void saveConfig(ConfigModuleData configModuleData);
}

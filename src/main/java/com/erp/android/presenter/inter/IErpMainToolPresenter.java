package com.erp.android.presenter.inter;

import android.content.Context;
import com.erp.android.entity.ConfigCommonTool;

/**
 * What ErpMainToolPresenter does for its callers.
 */
public interface IErpMainToolPresenter{
    void init(Context mContext);

    void getAppList(String appTypeId, String isErpSql);

    void saveCommonTool(ConfigCommonTool configCommonTool);

    void getCommonTool(String userId);
}

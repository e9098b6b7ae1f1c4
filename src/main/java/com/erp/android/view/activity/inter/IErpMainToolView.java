package com.erp.android.view.activity.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;
import java.util.List;

/**
 * What ErpToolFragment does for its callers.
 */
public interface IErpMainToolView extends BaseMvpView {
    void setAppList(List<ToolBean> data);

    void setSuccess();

    void setCommonTool(List<AppInfoData> list);
}

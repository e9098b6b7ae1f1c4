package com.erp.android.view.activity.inter;

import com.nd.brametra.library.mvp.BaseMvpView;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import java.util.List;

/**
 * What ErpMainWorkBenchFragment does for its callers.
 */
public interface IErpMainWorkBenchView extends BaseMvpView {
    void setToDoListNums(EnTaskNum enTaskNum);

    void setTabConfig(ConfigModuleData configModuleData);

    void setCommonTool(List<AppInfoData> appInfoDatas);

    void setWhiteList(boolean status);
}

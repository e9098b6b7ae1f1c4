package com.nd.apf.update.ui;

import com.nd.apf.update.Constant;

import java.util.Map;

/**
 * UI观察者接口
 */
public interface IUIObserver {
    /**
     * UI层的升级进度
     *
     * @param progress
     */
    public void updateProgress(int progress);

    /**
     * 更新UI状态 Dialog状态
     *
     * @param status
     * @param extraDatas
     */
    public void updateUIState(Constant.UpdateState status, Map<String, Object> extraDatas);

}

/*
 * Callbacks through which the presenter drives the tip and dialog state.
 */
package com.nd.apf.update.ui;

import com.nd.apf.update.Constant;

public interface IView {
    /**
     * 3G网络下更新提示
     */
    void update3GTip(String message, int visible);

    void updateUIStatus(Constant.UpdateState status);
}

/*
 * Declares the three loading steps the all-channel presenter adds to the base view presenter.
 */
package com.nd.hy.ele.channel.view.zrefactor.persenter;

import com.nd.hy.ele.channel.view.base.BaseViewPresenter;

public abstract class ICptAllChannelPresenter<T> extends BaseViewPresenter<T> {

    public abstract void loadDataMayInitModel();

    public abstract void refreshChannelData(boolean isSaveAllChannelData);

    public abstract void showChannelData();
}

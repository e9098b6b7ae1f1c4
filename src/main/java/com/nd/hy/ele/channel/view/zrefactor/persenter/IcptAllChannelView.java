/*
 * View contract for the all-channel page: it receives either a channel list with its save flag, or
 * an error.
 */
package com.nd.hy.ele.channel.view.zrefactor.persenter;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;

import java.util.List;

public interface IcptAllChannelView extends IBaseView {
    void showErr(Throwable ex);

    void refreshPageState(List<ChannelItemVo> fromModel, boolean isSaveAllChannelData);
}

package com.nd.hy.ele.channel.view.zrefactor.model;

/**
 * Tells the channel pages which service interfaces to use (the dynamic sections, the CDN), and ends its requests.
 */
public interface IChannelDetailConfigModel {

    void isUseNewSection(IRequestCallBack callBack);

    void destroy();
}

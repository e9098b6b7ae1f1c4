/*
 * Abstracts fetching channel item lists remotely and locally by url, and saving a fetched list
 * under that url; implementations differ in where the remote fetch goes.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelItemListVo;
import com.nd.hy.ele.channel.module.ChannelItemVo;

import java.util.List;

/**
 * App model 层抽象类
 */

public interface IAllChannelModelCode {
    List<ChannelItemVo> getChannelFromRemote(String url, String type, String isHidden);

    List<ChannelItemVo> getChannelFromLocal(String url, String type, String isHidden);

    ChannelItemListVo saveChannelToLocal(String url, List<ChannelItemVo> channelItemVoList);
}

/*
 * Behaves like IAllChannelModelCodeAPIImp except that the remote fetch calls getChannelsFromCdn.
 * Local read and save make the same store calls, keyed only by url, and ignore type and isHidden.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelItemListVo;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.service.store.GetChannelsStore;

import java.util.List;

/**
 * App model 层CDN获取数据
 */

public class IAllChannelModelCodeStaticImp implements IAllChannelModelCode {
    @Override
    public List<ChannelItemVo> getChannelFromRemote(String url, String type, String isHidden) {
        // Blocks the calling thread for the first emission; an empty stream makes first() throw.
        return GetChannelsStore.get().getChannelsFromCdn(url, type, isHidden).toBlocking().first();
    }

    @Override
    public List<ChannelItemVo> getChannelFromLocal(String url, String type, String isHidden) {
        return GetChannelsStore.get().getChannelItemListFromDb(url);
    }

    @Override
    public ChannelItemListVo saveChannelToLocal(String url, List<ChannelItemVo> channelItemVoList) {
        return GetChannelsStore.get().save(channelItemVoList, url);
    }

}

/*
 * Serves channel items through the GetChannelsStore singleton, with the remote fetch going to
 * getChannels. Local read and save are keyed only by url, so type and isHidden do not affect the
 * local result.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelItemListVo;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.service.store.GetChannelsStore;

import java.util.List;

/**
 * App model 层API获取数据
 */
public class IAllChannelModelCodeAPIImp implements IAllChannelModelCode {
    @Override
    public List<ChannelItemVo> getChannelFromRemote(String url, String type, String isHidden) {
        // Blocks the calling thread until the first emission; first() throws if the stream
        // completes empty.
        return GetChannelsStore.get().getChannels(url, type, isHidden).toBlocking().first();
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

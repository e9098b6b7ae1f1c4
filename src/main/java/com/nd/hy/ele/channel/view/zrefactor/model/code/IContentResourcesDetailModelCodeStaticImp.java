/*
 * Behaves like IContentResourcesDetailModelCodeImp except that remote resource and tag fetches
 * pass true as the last store argument. Local reads and saves make identical store calls, so both
 * classes handle local data the same way for a given url.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.service.store.GetChannelIemStore;

/**
 * 获取专栏资源集CDN实现类
 */
public class IContentResourcesDetailModelCodeStaticImp implements IContentResourcesDetailModelCode {
    @Override
    public ChannelResItemListVo getContentResources(String url, ChannelPostVo channelPostVo) {
        // Blocks the calling thread until the first emission; throws if the stream completes
        // empty.
        return GetChannelIemStore.get().getContentResources(url, channelPostVo, true).toBlocking().first();
    }

    @Override
    public ChannelResItemListVo getContentResourcesFromLocal(String url, ChannelPostVo channelPostVo) {
        return GetChannelIemStore.get().getChannelResItemLisFromDb(url, channelPostVo);
    }

    @Override
    public void saveResourcesToLocal(ChannelResItemListVo contentResourcesList, ChannelPostVo channelPostVo, String url) {
        GetChannelIemStore.get().save(contentResourcesList, channelPostVo, url);
    }

    @Override
    public TagVo getContentResourcesTags(String url, ChannelPostVo channelPostVo) {
        return GetChannelIemStore.get().getContentCatalogs(url, channelPostVo, true).toBlocking().first();
    }


    @Override
    public TagVo getContentResourcesTagsFromLocal(String url) {
        // The database tag read returns an observable and is blocked on here like the remote
        // calls, so an empty one makes first() throw.
        return GetChannelIemStore.get().getContentCatalogsFromDb(url).toBlocking().first();
    }

    @Override
    public void saveTagsToLocal(String url, TagVo tagVo) {
        GetChannelIemStore.get().save(url, tagVo);
    }
}

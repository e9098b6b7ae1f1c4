/*
 * Declares remote fetch, local read and save for a channel's resource list and, separately, for
 * its tag set. Resource operations take a ChannelPostVo alongside the url, while the tag local
 * read and save use only the url. The two save methods also order their arguments differently.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.TagVo;

/**
 * 获取专栏资源集抽象接口
 */

public interface IContentResourcesDetailModelCode {
    ChannelResItemListVo getContentResources(String url, ChannelPostVo channelPostVo);

    ChannelResItemListVo getContentResourcesFromLocal(String url, ChannelPostVo channelPostVo);

    void saveResourcesToLocal(ChannelResItemListVo contentResourcesList, ChannelPostVo channelPostVo, String url);

    TagVo getContentResourcesTags(String url,ChannelPostVo channelPostVo);

    TagVo getContentResourcesTagsFromLocal(String url);

    void saveTagsToLocal(String url, TagVo tagVo);
}

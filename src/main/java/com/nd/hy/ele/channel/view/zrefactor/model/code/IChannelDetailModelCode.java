/*
 * Declares a remote fetch by url and vodId, a local read by url, and a save by url for a channel's
 * section list.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelSectionVo;

import java.util.List;

/**
 * 专栏详情，Model层
 */

public interface IChannelDetailModelCode {
    List<ChannelSectionVo> getChannelSectionsFromRemote(String url,String vodId);
    List<ChannelSectionVo> getChannelSectionsFromLocal(String url);
    void saveChannelSectionsToLocal(String url,List<ChannelSectionVo> sectionVos);
}

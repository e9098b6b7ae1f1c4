package com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;

import java.util.List;

/** Turns a channel's V2 sections into the sections that the pages show, with their dynamic data filled in. */
public interface IChannelSectionTransform {
    List<ChannelSectionVo> transformSectionToV2(List<ChannelSectionVoV2> channelSectionVoV2s);
}

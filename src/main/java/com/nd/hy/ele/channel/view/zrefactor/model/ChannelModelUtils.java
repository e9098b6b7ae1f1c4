package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.ele.channel.module.ChannelSectionVo;

/** What the channel's models read from a section. */
public class ChannelModelUtils {

    /** The content library that a library section lists (its setting's data), null when it names none. */
    public static String getLibraryId(ChannelSectionVo channelSectionVo) {
        if (channelSectionVo == null || channelSectionVo.getSetting() == null
                || channelSectionVo.getSetting().getData() == null) {
            return null;
        }
        return channelSectionVo.getSetting().getData().getLibraryId();
    }
}

package com.nd.hy.ele.channel.module;

/** What a tap on a list plate's sticky filter bar was on: the plate's section. */
public class StickHeadClickInfoVo {
    private final ChannelSectionVo section;

    public StickHeadClickInfoVo(ChannelSectionVo section) {
        this.section = section;
    }

    public ChannelSectionVo getSection() {
        return section;
    }
}

package com.nd.hy.ele.channel.loader;

/** The app's shared pool of plate binders, which every channel list looks in after its own. */
public class ChannelTypeUiPollLoader extends ChannelTypeUiPoll {
    public static final ChannelTypeUiPollLoader INSTANCE = new ChannelTypeUiPollLoader();

    private ChannelTypeUiPollLoader() {
    }
}

package com.nd.hy.ele.channel.loader;

import androidx.collection.ArrayMap;

import com.nd.hy.ele.stickly.recyclerview.loader.ChannelViewBinder;

/** The plate binders of a channel list by view type, for the types that the list does not make itself. */
public class ChannelTypeUiPoll {
    private final ArrayMap<Integer, ChannelViewBinder> mTypePool = new ArrayMap<>();

    public ArrayMap<Integer, ChannelViewBinder> getTypePool() {
        return mTypePool;
    }
}

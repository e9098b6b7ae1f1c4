package com.nd.hy.ele.channel.util;

import com.nd.hy.ele.channel.module.ChannelResItemListVo;

import rx.Observable;

/** Steps that the channel's models put into their requests. */
public class TransformerUtil {
    /**
     * The card step of a resource list: the resource items carry no card link or tag of their own (their links are
     * their addresses), so the list goes on as it came.
     */
    public static Observable.Transformer<ChannelResItemListVo, ChannelResItemListVo> applyResListCardConversion() {
        return observable -> observable;
    }
}

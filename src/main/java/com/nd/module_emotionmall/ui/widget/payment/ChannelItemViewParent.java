package com.nd.module_emotionmall.ui.widget.payment;

/**
 * The channel list that a channel row tells when its balance has been read.
 */
public interface ChannelItemViewParent {

    void notifyWhenSelfUpdate(ChannelItemView self);
}

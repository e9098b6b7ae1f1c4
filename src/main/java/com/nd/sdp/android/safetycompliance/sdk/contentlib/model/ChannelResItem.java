package com.nd.sdp.android.safetycompliance.sdk.contentlib.model;

/**
 * A resource of a content library, as the CDN lists it: the same fields as the channel's resource
 * item, which the channel pages turn it into.
 */
public class ChannelResItem extends com.nd.hy.ele.channel.module.ChannelResItem {
}

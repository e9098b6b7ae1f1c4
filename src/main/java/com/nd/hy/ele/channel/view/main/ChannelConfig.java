package com.nd.hy.ele.channel.view.main;

/**
 * A channel's settings that a row of the channel's list carries with its data (DataSessionBase); the rows built so
 * far carry none.
 */
public class ChannelConfig {
}

package com.nd.social.auction.event;

/**
 * 订阅者读完某类消息后执行的命令
 */
public interface IMsgReadCommand {
    void onCompletedRead(Class<?> event);
}

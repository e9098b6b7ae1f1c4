package com.nd.social.auction.event;

/**
 * 订阅者的未读消息回调
 */
public interface IMsgReadCallback {
    /** 订阅者读完消息后执行的命令 */
    void setCommand(IMsgReadCommand command);

    /** 有该类消息未读 */
    void notify(Class<?> event);

    /** 订阅的消息都已读 */
    void notifyAllRead();
}

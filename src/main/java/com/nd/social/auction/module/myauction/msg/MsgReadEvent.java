package com.nd.social.auction.module.myauction.msg;

/**
 * 我的拍卖中某一页的消息已读，index 为页的序号
 */
public class MsgReadEvent {
    private final int mIndex;

    public MsgReadEvent(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}

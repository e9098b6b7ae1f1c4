package com.nd.social.auction.event.entity;

/**
 * 地址组件删除了一个地址
 */
public class AddressDeleteEvent {
    private final String mId;

    public AddressDeleteEvent(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}

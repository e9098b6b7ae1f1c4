package com.nd.social.auction.sdk.bean.request;

/**
 * @描述 我的关注列表
 */
public class MyGuardListRequest extends BaseListRequest {
}

package com.nd.social.sblssdk.bean;

/**
 * 加入位置共享的结果：共享中的用户列表
 */
public class ShareInfo extends ShareLocationInfo {
}

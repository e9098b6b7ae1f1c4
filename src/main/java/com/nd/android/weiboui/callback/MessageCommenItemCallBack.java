/*
 * Three no-argument callbacks a clicked comment or detail list item invokes.
 */
package com.nd.android.weiboui.callback;

/**
 * @description: 留言评论列表item点击和动态详情item点击的回调
 */
public interface MessageCommenItemCallBack {

    public void reply();

    public void seeReplyDetail();

    public void seeOriginMicro();


}

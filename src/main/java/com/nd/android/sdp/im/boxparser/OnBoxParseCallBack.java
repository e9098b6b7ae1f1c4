/*
 * Callback handed to the sync box parse and told when parsing ends.
 */
package com.nd.android.sdp.im.boxparser;

public interface OnBoxParseCallBack {

    /**
     * box布局所有 Element 对象均已实例化，但大部分情况下未加载完毕
     * */
    void OnParseFinish();

}

package com.nd.sdp.android.floatview.bridge.inter;

/**
 * 拖拽回调接口
 */
public interface IDragCallBack {
}

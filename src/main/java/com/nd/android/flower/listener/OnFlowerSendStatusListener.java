package com.nd.android.flower.listener;

/**
 * 送花结果的监听：result 结果码，uid 收花人，json 服务端的返回
 */
public interface OnFlowerSendStatusListener {
    void onResult(int result, long uid, String json);
}

package com.nd.sdp.qa.discuss.macro;

/**
 * 打点
 */
public final class BizPoint {
}

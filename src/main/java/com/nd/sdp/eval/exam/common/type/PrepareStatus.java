package com.nd.sdp.eval.exam.common.type;

/**
 * The constants have no explicit codes, so reordering them changes each ordinal().
 */
public enum PrepareStatus {
    /**
     * 未开始
     */
    UN_START,
    /**
     * 准备中
     */
    STARTING,
    /**
     * 准备成功
     */
    SUCCESS,
    /**
     * 准备失败
     */
    ERROR,
    /**
     * 准备空
     */
    NEEDLESS
}

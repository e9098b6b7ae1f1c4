package com.nd.sdp.eval.exam.model.type;

/**
 * 考试流程中报名流程设置
 * （0）平台报名 （1）链接报名
 */
public class EnrollModelType {

    /**
     * 平台报名
     */
    public static final int ENROLL = 0;

    /**
     * 链接报名
     */
    public static final int APPOINT = 1;

}

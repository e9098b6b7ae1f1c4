package com.nd.sdp.eval.exam.common.event;

/**
 * 通用事件key的定义类
 */
public interface ComSdpEvent {

    /**
     * elenroll相关的key定义
     */
    interface Enroll {

        /**
         * 点击报名||缴费||开考的时候触发的事件，{@link #KEY_ELENROLL_TARGET_HASHCODE}=null，
         * {@link #KEY_ELENROLL_UNIT_ID}={useId}, {@link #KEY_ELENROLL_TYPE}=ElEnrollConfig.ENROLL_EXAM_TYPE_WQ || ""||ElEnrollConfig.ENROLL_ENROLL_TYPE_WQ
         */
        String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";

        /**
         * elenroll component通知elenroll初始化完毕需要获取报名按钮的事件，{@link #KEY_ELENROLL_TARGET_HASHCODE}={fragment hashcode}, {@link #KEY_ELENROLL_UNIT_ID}={useId}
         */
        String ELENROLL_GET_ENROLL_BTN = "ELENROLL_GET_ENROLL_BTN";

        /**
         * elenroll通知获取报名按钮数据后的事件，{@link #KEY_ELENROLL_TARGET_HASHCODE}={fragment hashcode}, {@link #KEY_RESULT_FRAGMENT}={ResultFragmentable}
         */
        String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

        /**
         * 数据类型为{@link String}
         */
        String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

        /**
         * 数据类型为{@link String}
         */
        String KEY_ELENROLL_TYPE = "type";

        /**
         * 数据类型为{@link String}
         */
        String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    }

}

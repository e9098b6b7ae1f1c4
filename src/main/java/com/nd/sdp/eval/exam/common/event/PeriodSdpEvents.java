/*
 * Holds two event-name constants in Name, whose values equal their Java names. Key and Value have
 * no members.
 */
package com.nd.sdp.eval.exam.common.event;

/**
 * 定时考相关事件定义
 */
public class PeriodSdpEvents {

    public static class Name {
        //查询定时考作答状态
        public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

        //使用暂存记录填写定时考
        public static final String EVENT_FILL_EXAM_WITH_CTF = "EVENT_FILL_EXAM_WITH_CTF";
    }

    public static class Key {

    }

    public static class Value {

    }

}

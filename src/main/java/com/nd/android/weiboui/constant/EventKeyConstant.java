/*
 * Holds string keys naming events; a sender and a listener match only when their strings are
 * identical.
 */
package com.nd.android.weiboui.constant;

/**
 * EventBus的事件键值
 *
 */

public class EventKeyConstant {

    /**
     * 打赏，点赞等结果发生改变的情况
     */
    public static final String EVENTBUS_KEY_REWARD_CHANGED = "microblog_eventbus_key_reward_changed";

    public static final String EVENTBUS_KEY_FOLLOW_CHANGED = "microblog_eventbus_key_follow_changed";


}

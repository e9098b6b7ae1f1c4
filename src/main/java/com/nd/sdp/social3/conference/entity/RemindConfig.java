/*
 * Reminder setting: whether reminders are on, and how many minutes ahead they fire; it cannot be
 * changed once built.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提醒配置
 */
public class RemindConfig {
    /**
     * 是否开启提醒
     */
    @JsonProperty("remind_open")
    private boolean open;

    /**
     * 提前提醒的分钟数
     */
    @JsonProperty("remind_minutes")
    private int minutes;

    /**
     * Jackson needs this constructor before it fills the annotated fields; values it does not set
     * stay false and 0.
     */
    public RemindConfig() {
    }

    public RemindConfig(boolean open, int minutes) {
        this.open = open;
        this.minutes = minutes;
    }

    public boolean isOpen() {
        return open;
    }

    public int getMinutes() {
        return minutes;
    }
}

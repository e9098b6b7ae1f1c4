/*
 * Holds the outcome of a password check: the snake_case keys land in matching fields through their
 * @JsonProperty names, and getters and setters expose them.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PasswordCheckResult {

    /**
     * The three counters are primitive ints and the two flags primitive booleans, so an absent key
     * reads as 0 or false, never null, and a missing lock or pass key cannot be told from an
     * explicit false.
     */
    @JsonProperty("current_wrong_times")
    private int current_wrong_times;
    @JsonProperty("left_times")
    private int left_times;
    @JsonProperty("remain_time")
    private int remain_time;
    @JsonProperty("lock")
    private boolean lock;
    @JsonProperty("pass")
    private boolean pass;

    public int getCurrent_wrong_times() {
        return current_wrong_times;
    }

    public void setCurrent_wrong_times(int current_wrong_times) {
        this.current_wrong_times = current_wrong_times;
    }

    public int getLeft_times() {
        return left_times;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}

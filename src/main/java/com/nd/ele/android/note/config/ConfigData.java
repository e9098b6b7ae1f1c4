/*
 * Holds three switch values as raw strings in one lazily created, process-wide instance. The
 * setters store whatever string arrives, and the boolean getters compare it against a fixed on or
 * off code.
 */
package com.nd.ele.android.note.config;

public class ConfigData {

    public static final String NOTE_VIABLE_OFF = "0";
    public static final String USER_NOTE_LIMIT_ON = "1";

    public static final String KEY_NOTE_VIABLE = "note_viable";
    public static final String KEY_USER_NOTE_LIMIT = "user_note_limit";

    private String mNoteViable;
    private String mUserNoteLimit;
    private String mNoteDegradationSwitch;
    private static ConfigData mInstance;

    public static final String KEY_NOTE_DEGRADATION_SWITCH = "note_degradation_switch";
    public static final String NOTE_DEGRADATION_SWITCH_ON = "1";  // 降级开关打开

    private ConfigData() {
    }

    public static ConfigData getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (ConfigData.class) {
                if (mInstance == null) {
                    mInstance = new ConfigData();
                }
            }
        }

        return mInstance;
    }

    public boolean isNoteViable() {
        // Defaults to viable: only the exact value "0" turns notes off, so null or any other
        // string reads as true.
        return !NOTE_VIABLE_OFF.equals(mNoteViable);
    }

    public void setNoteViable(String visible) {
        this.mNoteViable = visible;
    }

    public boolean isUserNoteLimit() {
        // The default here is the opposite one: the limit applies only when the value is exactly
        // "1", and null reads as false.
        return USER_NOTE_LIMIT_ON.equals(mUserNoteLimit);
    }

    public String getUserNoteLimit() {
        return mUserNoteLimit;
    }

    public void setUserNoteLimit(String mUserNoteLimit) {
        this.mUserNoteLimit = mUserNoteLimit;
    }

    public void setNoteDegradationSwitch(String mNoteDegradationSwitch) {
        this.mNoteDegradationSwitch = mNoteDegradationSwitch;
    }

    /**
     * @return 笔记降级开关是否打开；1-打开
     */
    public boolean isDowngradeLimit() {
        return NOTE_DEGRADATION_SWITCH_ON.equals(mNoteDegradationSwitch);
    }
}

/*
 * Describes how passing is judged across exam rooms, filled by Gson. roomRuleType holds one of the
 * two string constants, and the room number and score thresholds sit beside it.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassRule implements Serializable {

    /**
     * 每个考场通过
     */
    public static final String ALL = "$all";
    /**
     * 指定考场通过
     */
    public static final String STIPULATED = "$stipulated";
    /**
     * 考场规则类型（$stipulated：指定考场通过、$all：每个考场通过）
     */
    @SerializedName("room_rule_type")
    private String roomRuleType;
    /**
     * 指定考场
     */
    @SerializedName("stipulated_room")
    private int stipulatedRoom;
    /**
     * 考场最低考试成绩
     */
    @SerializedName("min_room_score")
    private int minRoomScore;
    /**
     * 考场平均成绩
     */
    @SerializedName("avg_room_score")
    private int avgRoomScore;

    /**
     * Null if room_rule_type is absent; call ALL.equals(...) or STIPULATED.equals(...) on the
     * constant so a null value cannot throw.
     */
    public String getRoomRuleType() {
        return roomRuleType;
    }

    /**
     * Only relevant under STIPULATED per the field comment; reads 0 when the key is missing.
     */
    public int getStipulatedRoom() {
        return stipulatedRoom;
    }

    public int getMinRoomScore() {
        return minRoomScore;
    }

    public int getAvgRoomScore() {
        return avgRoomScore;
    }
}

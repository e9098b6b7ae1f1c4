/*
 * Declares Gson-mapped offline-access fields (chance cost, access flag, current session begin time
 * and id, last and best score) with no accessors, so they are reachable only by reflection such as
 * Gson's.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfflineAccessVo implements Serializable {

    @SerializedName("cost_chance")
    private int costChance;
    @SerializedName("is_access")
    private Boolean access;
    @SerializedName("current_session_begin_time")
    private String currentSessionBeginTime;
    @SerializedName("current_session_id")
    private String currentSessionId;
    @SerializedName("last_score")
    private double lastScore;
    @SerializedName("best_score")
    private double bestScore;
}

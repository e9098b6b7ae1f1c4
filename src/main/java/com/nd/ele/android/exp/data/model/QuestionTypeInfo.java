/*
 * Holds the type info of a question or sub-question: numeric type, name and codes, marking mode,
 * player mode, an objective flag and a free-form custom strategy map. Two derived flags read
 * Boolean values out of that map and fall back to false.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionTypeInfo implements Serializable {

    /**
     * 试题的显示方式 —— qti
     */
    public static final String PLAYER_MODE_QTI = "qti";
    /**
     * 试题的显示方式 —— ic
     */
    public static final String PLAYER_MODE_IC = "ic";

    /**
     * 题型
     */
    @JsonProperty(value = "type")
    private int type;

    /**
     * 题型的名字
     */
    @JsonProperty(value = "name")
    private String name;

    /**
     * 题型 的代号
     */
    @JsonProperty(value = "code")
    private String code;

    @JsonProperty(value = "cs_code")
    private String csCode;

    /**
     * 客观题的打分方式
     */
    @JsonProperty(value = "mark_mode")
    private String markMode;

    /**
     * 该试题的显示方式（qti   ic）
     */
    @JsonProperty("player_mode")
    private String playerMode;

    /**
     * Primitive boolean, so an absent is_objective key reads as false.
     */
    @JsonProperty(value = "is_objective")
    private boolean isObjective;

    /**
     * Untyped map from the JSON. Only the show_answer_result and show_score keys are read here,
     * and only when their values are Booleans.
     */
    @JsonProperty("custom_strategy")
    private Map<String, Object> customStrategy;

    @JsonProperty("ndr_type")
    private String ndrType;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCsCode() {
        return csCode;
    }

    public String getMarkMode() {
        return markMode;
    }

    /**
     * Returned as stored; no check against PLAYER_MODE_QTI or PLAYER_MODE_IC is made here.
     */
    public String getPlayerMode() {
        return playerMode;
    }

    public boolean isObjective() {
        return isObjective;
    }

    public Map<String, Object> getCustomStrategy() {
        return customStrategy;
    }

    public String getNdrType() {
        return ndrType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCsCode(String csCode) {
        this.csCode = csCode;
    }

    public void setMarkMode(String markMode) {
        this.markMode = markMode;
    }

    public void setPlayerMode(String playerMode) {
        this.playerMode = playerMode;
    }

    public void setObjective(boolean objective) {
        isObjective = objective;
    }

    public void setCustomStrategy(Map<String, Object> customStrategy) {
        this.customStrategy = customStrategy;
    }

    public void setNdrType(String ndrType) {
        this.ndrType = ndrType;
    }

    /**
     * 获取本题是否显示正确答案
     *
     * @return true : 显示正确答案, false : 不显示正确答案
     */
    public boolean isShowAnswerResult() {
        // One instanceof test covers three cases: a null map, a missing key and a non-Boolean
        // value such as the string "true" all fall through to false. Only a Boolean true gives
        // true.
        if (customStrategy != null && customStrategy.get("show_answer_result") instanceof Boolean) {
            return (boolean) customStrategy.get("show_answer_result");
        }

        return false;
    }

    /**
     * 获取本题是否显示分数
     *
     * @return true : 显示分数, false : 不显示分数
     */
    public boolean isShowScore() {
        // Same rule for the show_score key: {"show_score": true} gives true, while {"show_score":
        // 1}, a missing key or no map gives false.
        if (customStrategy != null && customStrategy.get("show_score") instanceof Boolean) {
            return (boolean) customStrategy.get("show_score");
        }

        return false;
    }

}

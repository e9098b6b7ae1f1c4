/*
 * Describes a question type parsed from JSON: numeric and string codes, a name, marking and player
 * modes, an objective flag, an ndr type and a free-form strategy map. Besides plain getters, two
 * methods read optional boolean switches out of that strategy map, and each falls back to false.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 题目类型信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionTypeInfo implements Serializable {

    /**
     * 代号
     */
    @SerializedName("type")
    private int type;

    /**
     * 题目类型名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 题目代码
     */
    @SerializedName("code")
    private String code;

    /**
     * 平台题目类型
     */
    @SerializedName("cs_code")
    private String csCode;

    /**
     * 评分方式
     */
    @SerializedName("mark_mode")
    private String markMode;

    /**
     * 播放器模式
     */
    @SerializedName("player_mode")
    private String playerMode;

    /**
     * 是否为客观题
     */
    @SerializedName("is_objective")
    private boolean isObjective;

    /**
     * 自定义策略
     */
    @SerializedName("custom_strategy")
    private Map<String, Object> customStrategy;


    /**
     * 客观题ndr类型
     */
    @SerializedName("ndr_type")
    private String ndrType;

    /**
     * 通过IC展示题目
     */
    public static final String PLAYER_MODE_IC = "ic";
    /**
     * 通过QTI展示题目
     */
    public static final String PLAYER_MODE_QTI = "qti";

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
     * Compare this with PLAYER_MODE_IC or PLAYER_MODE_QTI; null or any other string matches
     * neither.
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

    /**
     * 获取该题型是否显示选项正确错误
     * @return 是否显示选项正确错误
     */
    public boolean isShowAnswerResult() {
        // Starts as false, and only a real Boolean stored under "show_answer_result" replaces it,
        // so a null map, a missing key or the string "true" all give false.
        boolean result = false;
        if (customStrategy != null) {
            Object showAnswerResult = customStrategy.get("show_answer_result");
            if (showAnswerResult instanceof Boolean) {
                result = (Boolean) showAnswerResult;
            }
        }
        return result;
    }

    public boolean isShowScore() {
        // Uses the same lookup for "show_score": {"show_score": true} gives true, while
        // {"show_score": 1} gives false because a JSON number is not parsed as a Boolean.
        boolean result = false;
        if (customStrategy != null) {
            Object value = customStrategy.get("show_score");
            if (value instanceof Boolean) {
                result = (Boolean) value;
            }
        }
        return result;
    }
}

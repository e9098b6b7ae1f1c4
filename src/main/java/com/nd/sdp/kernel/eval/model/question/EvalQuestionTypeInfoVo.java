/*
 * Holds a question type's definition, filled by Gson from snake_case JSON keys: type number, name,
 * codes, marking and player modes, objectivity and a custom strategy map. It serves as the nested
 * qt_info of both a question and each of its sub-types. exportV3Object copies it field for field
 * into the v3 QuestionTypeInfo model.
 */
package com.nd.sdp.kernel.eval.model.question;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 题型定义信息模型类
 */
public class EvalQuestionTypeInfoVo implements Serializable {
    /**
     * 题目类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 题目名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 题目定义编码
     */
    @SerializedName("code")
    private String code;

    /**
     * 题目CS编码
     */
    @SerializedName("cs_code")
    private String csCode;

    /**
     * 题目类型定义
     */
    @SerializedName("ndr_type")
    private String ndrType;

    /**
     * 评阅模式
     */
    @SerializedName("mark_mode")
    private String markMode;

    /**
     * 播放模式
     */
    @SerializedName("player_mode")
    private String playerMode;

    /**
     * 是否客观题
     */
    @SerializedName("is_objective")
    private boolean isObjective;

    /**
     * 定制化内容
     */
    @SerializedName("custom_strategy")
    private Map<String, Object> customStrategy;

    /**
     * Returns 0 when the JSON had no type key, because Gson leaves the primitive at its Java
     * default.
     */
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

    public String getNdrType() {
        return ndrType;
    }

    public String getMarkMode() {
        return markMode;
    }

    public String getPlayerMode() {
        return playerMode;
    }

    /**
     * Returns false when is_objective is missing from the JSON, because the primitive is never
     * assigned.
     */
    public boolean isObjective() {
        return isObjective;
    }

    public Map<String, Object> getCustomStrategy() {
        return customStrategy;
    }

    /**
     * 将对象转换为v3模型对象
     * @return QuestionTypeInfo 对象
     */
    public QuestionTypeInfo exportV3Object() {
        // The question and sub-type converters check for null, but this one checks no field: every
        // value, including null strings and a null map, is set on the new object as is.
        QuestionTypeInfo questionTypeInfo = new QuestionTypeInfo();
        questionTypeInfo.setType(type);
        questionTypeInfo.setName(name);
        questionTypeInfo.setCode(code);
        questionTypeInfo.setCsCode(csCode);
        questionTypeInfo.setNdrType(ndrType);
        questionTypeInfo.setMarkMode(markMode);
        questionTypeInfo.setPlayerMode(playerMode);
        questionTypeInfo.setObjective(isObjective);
        // customStrategy is null when the JSON had no custom_strategy key, and it is passed on
        // without a check.
        questionTypeInfo.setCustomStrategy(customStrategy);
        return questionTypeInfo;
    }
}

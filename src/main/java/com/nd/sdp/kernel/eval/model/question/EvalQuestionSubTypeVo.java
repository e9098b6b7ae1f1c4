/*
 * Holds one sub-type entry of a question, filled by Gson from JSON keys such as response_id and
 * qt_info. exportV3Object turns it into the v3 SubQuestionType model and hands the nested type
 * definition to EvalQuestionTypeInfoVo's own converter.
 */
package com.nd.sdp.kernel.eval.model.question;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.SubQuestionType;

import java.io.Serializable;

/**
 * 子题型模型对象
 */
public class EvalQuestionSubTypeVo implements Serializable {
    /**
     * 题目响应Id
     */
    @SerializedName("response_id")
    private String responseId;

    /**
     * 题目子题型类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 题型定义信息
     */
    @SerializedName("qt_info")
    private EvalQuestionTypeInfoVo qstTypeInfo;

    public String getResponseId() {
        return responseId;
    }

    public int getType() {
        return type;
    }

    public EvalQuestionTypeInfoVo getQstTypeInfo() {
        return qstTypeInfo;
    }

    /**
     * 将对象转换为v3模型对象
     * @return SubQuestionType 对象
     */
    public SubQuestionType exportV3Object() {
        SubQuestionType subQuestionType = new SubQuestionType();
        subQuestionType.setResponseId(responseId);
        subQuestionType.setType(type);
        // When qt_info is missing, setQtInfo is never called, so an absent type definition does
        // not cause a NullPointerException during export.
        if (qstTypeInfo != null) {
            subQuestionType.setQtInfo(qstTypeInfo.exportV3Object());
        }
        return subQuestionType;
    }
}

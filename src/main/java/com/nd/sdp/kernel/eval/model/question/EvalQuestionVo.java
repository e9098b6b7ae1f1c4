/*
 * Models one question as returned by the resource gateway's question list calls, with its main
 * type, content, source data, sub-types and type definition. exportV3Object builds the v3 Question
 * model in one call. It copies the scalar fields directly, then walks the sub-type list and the
 * qt_info object. Each nested part goes to the EvalQuestionSubTypeVo or EvalQuestionTypeInfoVo
 * converter, so the whole tree is converted at once.
 */
package com.nd.sdp.kernel.eval.model.question;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.SubQuestionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题目模型对象
 */
public class EvalQuestionVo implements Serializable {

    /**
     * 题目id
     */
    @SerializedName("id")
    private String id;

    /**
     * 主题型
     */
    @SerializedName("type")
    private int type;

    /**
     * 扩展数据
     */
    @SerializedName("source")
    private HashMap source;

    /**
     * 容器Id
     */
    @SerializedName("container_id")
    private String containerId;

    /**
     * 题目转换前的主题型
     */
    @SerializedName("original_type")
    private int originalType;

    /**
     * 题目转换前的子题型
     */
    @SerializedName("original_sub_type")
    private String originalSubType;

    /**
     * 题目CS内容模型信息
     */
    @SerializedName("content")
    private Object content;

    /**
     * 试卷中的题目类型
     */
    @SerializedName("paper_question_type")
    private int paperQuestionType;

    /**
     * 子题型
     */
    @SerializedName("sub_types")
    private List<EvalQuestionSubTypeVo> subTypes;

    /**
     * 题型定义
     */
    @SerializedName("qt_info")
    private EvalQuestionTypeInfoVo qstTypeInfo;

    /**
     * 最新版本号
     */
    @SerializedName("latest_version")
    private String latestVersion;

    /**
     * 题型版本号
     */
    @SerializedName("qt_version")
    private long qtVersion;

    public int getOriginalType() {
        return originalType;
    }

    public String getOriginalSubType() {
        return originalSubType;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    public HashMap getSource() {
        return source;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public List<EvalQuestionSubTypeVo> getSubTypes() {
        return subTypes;
    }

    public EvalQuestionTypeInfoVo getQstTypeInfo() {
        return qstTypeInfo;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 将对象转换为v3模型对象
     * @return Question 对象
     */
    public Question exportV3Object() {
        // containerId, originalType and originalSubType are not passed to Question; they can only
        // be read through this object's getters.
        Question question = new Question();
        question.setId(id);
        question.setType(type);
        question.setSource(source);
        question.setContent(content);
        question.setPaperQuestionType(paperQuestionType);
        question.setLatestVersion(latestVersion);
        question.setQtVersion(qtVersion);
        // If sub_types is null, setSubTypes is never called, while an empty list exports as a new
        // empty list; the exported Question keeps these two cases apart.
        if (subTypes != null) {
            List<SubQuestionType> dstSubQuestionTypes = new ArrayList<>();
            for (EvalQuestionSubTypeVo subTypeVo : subTypes) {
                // Null entries stay null at the same position instead of being dropped, so indexes
                // match sub_types: [a, null, b] exports as [A, null, B].
                dstSubQuestionTypes.add(subTypeVo != null ? subTypeVo.exportV3Object() : null);
            }
            question.setSubTypes(dstSubQuestionTypes);
        }
        // A missing qt_info leaves setQtInfo uncalled, the same as in the sub-type converter.
        if (qstTypeInfo != null) {
            question.setQtInfo(qstTypeInfo.exportV3Object());
        }
        return question;
    }
}

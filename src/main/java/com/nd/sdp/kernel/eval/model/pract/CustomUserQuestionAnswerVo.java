/*
 * Holds one question answer in custom mode as a question id, a single answer string and a version.
 * Two static importV3Object overloads build it from UserAnswerInfo or UserAnswerBody, and
 * exportV3Object turns it back into a UserAnswerInfo. Only a single answer string is carried, so
 * several sub answers collapse into one.
 */
package com.nd.sdp.kernel.eval.model.pract;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Exp SDK自定义模式的单题作答Vo
 */
public class CustomUserQuestionAnswerVo implements Serializable {

    /** 题目ID */
    @SerializedName("id")
    private String id;
    /** 作答 */
    @SerializedName("answer")
    private String answer;
    /** 题目版本号 */
    @SerializedName("version")
    private int version;

    /**
     * 从UserAnswerInfo导入
     * @param answerInfo V3结构
     * @return sdk内部结构
     */
    public final static CustomUserQuestionAnswerVo importV3Object(UserAnswerInfo answerInfo) {
        // Returns null for a null input, and callers building lists keep that null as an entry.
        if (answerInfo == null) {
            return null;
        }
        CustomUserQuestionAnswerVo result = new CustomUserQuestionAnswerVo();
        result.id = answerInfo.getQuestionId();
        result.answer = answerInfo.getAnswer();
        result.version = answerInfo.getVersion();
        // When the top-level answer is empty, only the first sub's answer is used as a fallback.
        // Any further subs are ignored, and answer stays empty if the first sub is null.
        if (TextUtils.isEmpty(result.answer)) {
            List<UserAnswerInfo.Sub> subList = answerInfo.getSubs();
            if (!CollectionUtils.isEmpty(subList)) {
                UserAnswerInfo.Sub sub = subList.get(0);
                if (sub != null) {
                    result.answer = sub.getAnswer();
                }
            }
        }
        return result;
    }

    /**
     * 从UserAnswerBody导入
     * @param answerBody V3结构
     * @return sdk内部结构
     */
    public final static CustomUserQuestionAnswerVo importV3Object(UserAnswerBody answerBody) {
        if (answerBody == null) {
            return null;
        }
        // Copies the three fields directly without any fallback to sub answers.
        CustomUserQuestionAnswerVo result = new CustomUserQuestionAnswerVo();
        result.id = answerBody.getQuestionId();
        result.answer = answerBody.getAnswer();
        result.version = answerBody.getVersion();
        return result;
    }

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 导出为V3结构
     * @return V3结构
     */
    public UserAnswerInfo exportV3Object() {
        // The id is written as both the answer id and the question id.
        UserAnswerInfo result = new UserAnswerInfo();
        result.setVersion(version);
        result.setId(id);
        result.setQuestionId(id);
        // A non-empty answer is wrapped as the only Sub. An empty or null answer leaves subs
        // unset, so the export reverses the first-sub fallback of the UserAnswerInfo import.
        if (!TextUtils.isEmpty(answer)) {
            List<UserAnswerInfo.Sub> subList = new ArrayList<>();
            subList.add(new UserAnswerInfo.Sub(answer));
            result.setSubs(subList);
        }
        return result;
    }
}

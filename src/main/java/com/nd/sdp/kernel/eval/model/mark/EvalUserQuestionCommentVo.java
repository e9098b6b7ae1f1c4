/*
 * Carries one marking comment (url, type, content and extra info) in the Gson field layout, and
 * converts it to and from UserQuestionMark.CommentVo by copying the same four strings in each
 * direction.
 */
package com.nd.sdp.kernel.eval.model.mark;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;

public class EvalUserQuestionCommentVo implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("extra_info")
    private String extraInfo;

    /**
     * Returns null for null input; otherwise returns a new object with the four values copied as
     * they are, without checks.
     */
    public static final EvalUserQuestionCommentVo importV3Object(UserQuestionMark.CommentVo v3Obj) {
        if (v3Obj != null) {
            EvalUserQuestionCommentVo evalObj = new EvalUserQuestionCommentVo();
            evalObj.url = v3Obj.getUrl();
            evalObj.type = v3Obj.getType();
            evalObj.content = v3Obj.getContent();
            evalObj.extraInfo = v3Obj.getExtraInfo();
            return evalObj;
        }

        return null;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Always returns a new CommentVo and sets null fields as null, so an import followed by an
     * export gives back equal values.
     */
    public UserQuestionMark.CommentVo exportV3Object() {
        UserQuestionMark.CommentVo v3Obj = new UserQuestionMark.CommentVo();
        v3Obj.setUrl(url);
        v3Obj.setType(type);
        v3Obj.setContent(content);
        v3Obj.setExtraInfo(extraInfo);
        return v3Obj;
    }
}

package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A reply to an answer as it is sent to the server, with the row of the answer in the list (local).
 */
public class CreateAnswerReplyVo implements Serializable {
    @JsonProperty("answer_id")
    private String answer_id;

    @JsonProperty("content")
    private String content;

    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;

    @JsonIgnore
    private int index;

    public CreateAnswerReplyVo() {
    }

    public CreateAnswerReplyVo(String answerId) {
        this.answer_id = answerId;
    }

    public CreateAnswerReplyVo(String answerId, int index) {
        this.answer_id = answerId;
        this.index = index;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachImageUrl> getAttachImageUrls() {
        return attachImageUrls;
    }

    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        this.attachImageUrls = attachImageUrls;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

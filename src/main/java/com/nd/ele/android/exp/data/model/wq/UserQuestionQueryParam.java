package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The exam services' user question query param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserQuestionQueryParam implements Serializable {

    @JsonProperty("page_no")
    private int pageNo;

    @JsonProperty("page_size")
    private int pageSize;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("question_ids")
    private List<String> questionIds;

    @JsonProperty("question_tags")
    private List<TagQueryParam> questionTags;

    @JsonProperty("question_set_types")
    private List<String> questionSetTypes;

    public static class Builder {

        private final UserQuestionQueryParam mParam = new UserQuestionQueryParam();

        public Builder setPageNo(int pageNo) {
            mParam.pageNo = pageNo;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            mParam.pageSize = pageSize;
            return this;
        }

        public Builder setUserId(long userId) {
            mParam.userId = userId;
            return this;
        }

        public Builder setQuestionIds(List<String> questionIds) {
            mParam.questionIds = questionIds;
            return this;
        }

        public Builder setQuestionTags(List<TagQueryParam> questionTags) {
            mParam.questionTags = questionTags;
            return this;
        }

        public Builder setQuestionSetTypes(List<String> questionSetTypes) {
            mParam.questionSetTypes = questionSetTypes;
            return this;
        }

        public UserQuestionQueryParam build() {
            return mParam;
        }
    }
}

package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The hidden contents of a post, sent as its cipher text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroBlogCipher extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("content")
    private String content;
    @JsonProperty("article")
    private String article;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("image_list")
    private String imageList;
    @JsonProperty("audio_id")
    private String audioId;
    @JsonProperty("vcr_id")
    private String vcrId;
    @JsonProperty("category")
    private String category;

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("article")
    public String getArticle() {
        return article;
    }

    @JsonProperty("article")
    public void setArticle(String article) {
        this.article = article;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return addition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonProperty("image_list")
    public String getImageList() {
        return imageList;
    }

    @JsonProperty("image_list")
    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    @JsonProperty("audio_id")
    public String getAudioId() {
        return audioId;
    }

    @JsonProperty("audio_id")
    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    @JsonProperty("vcr_id")
    public String getVcrId() {
        return vcrId;
    }

    @JsonProperty("vcr_id")
    public void setVcrId(String vcrId) {
        this.vcrId = vcrId;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }
}

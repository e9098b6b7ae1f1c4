package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;

import java.io.Serializable;
import java.util.List;

/**
 * A discussion that the user began to write and left: its title, text and attached files, kept until it is published.
 */
public class PublishCacheVo implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("list")
    private List<MultiPicBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MultiPicBean> getList() {
        return list;
    }

    public void setList(List<MultiPicBean> list) {
        this.list = list;
    }
}

/*
 * Mutable holder for a reply's text and picture list; both fields stay null until their setters
 * run, so readers must check for null.
 */
package com.nd.sdp.qa.discuss.model.bo;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;

import java.util.ArrayList;

public class ReplySendData {
    private String content;
    /**
     * The setter stores the caller's list reference, not a copy.
     */
    private ArrayList<MultiPicBean> multiPicBeans;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<MultiPicBean> getMultiPicBeans() {
        return multiPicBeans;
    }

    public void setMultiPicBeans(ArrayList<MultiPicBean> multiPicBeans) {
        this.multiPicBeans = multiPicBeans;
    }
}

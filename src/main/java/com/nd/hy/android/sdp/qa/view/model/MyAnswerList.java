/*
 * Holds a page of MyAnswerItem entries under items, with a count under total.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerList implements Serializable {
    /**
     * 总数
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<MyAnswerItem> myAnswerList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores a copy of the list, so later edits to the caller's list don't reach this one. null is
     * stored as null.
     */
    public void setQuestionItemList(List<MyAnswerItem> questionItemList) {
        if (questionItemList == null){
            this.myAnswerList = null;
        } else {
            this.myAnswerList = new ArrayList<>(questionItemList);
        }
    }

    /**
     * Returns a new ArrayList on each call. The items in it are the same objects, so editing an
     * item still changes the stored one.
     */
    public List<MyAnswerItem> getQuestionItemList() {
        if (myAnswerList == null){
            return null;
        } else {
            return new ArrayList<>(myAnswerList);
        }
    }
}

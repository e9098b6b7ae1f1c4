package com.nd.ele.collection.data;

/** A text collection. */
public class TextCollection extends BaseCollection {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

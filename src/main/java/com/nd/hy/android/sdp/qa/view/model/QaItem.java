package com.nd.hy.android.sdp.qa.view.model;


/**
 * A row of the Q&A list: a month header (type 0, a QaItemGroup) or a question (type 1, a QuestionList.QuestionItem).
 */
public class QaItem {
    private int type;

    private Object data;

    public QaItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

package com.erp.android.entity;

/**
 * The style of an entry of the AI assistant's subscription page (0: the plain entry).
 */
public class AISubscriberStyleData {

    private int type;

    public AISubscriberStyleData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

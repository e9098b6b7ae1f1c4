/*
 * Holds one relation code read from the "relation" JSON key; the four public constants name the
 * values 0 to 3.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogRelation extends MicroblogBaseType {
    public static final int NOT_FOCUS = 0;
    public static final int FOCUS_OTHER = 1;
    public static final int FOCUS_ME = 2;
    public static final int FOCUS_EACH_OTHER = 3;
	
    private static final long serialVersionUID = -9135974222121225406L;

    @JsonProperty("relation")
    private int mRelation;

    public int getRelation() {
        return mRelation;
    }

    public void setRelation(int relation) {
        this.mRelation = relation;
    }
}

package com.nd.sdp.android.ndvote.groupstatistics.entity;

import com.nd.sdp.android.ndvote.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Serializable;

/**
 * How many options a voter of a group vote may choose (1: a single choice); the vote needs an option more than that.
 */
public class VoteCountType implements Serializable {
    private final int typeCount;

    public VoteCountType(int typeCount) {
        this.typeCount = typeCount;
    }

    public int getTypeCount() {
        return typeCount;
    }

    /** Its name on the publish page and the choice page: "Single choice", "Up to N choices". */
    public String getTypeName() {
        if (typeCount <= 1) {
            return AppFactory.instance().getApplicationContext().getString(R.string.ndvote_group_vote_type_single);
        }
        return AppFactory.instance().getApplicationContext().getString(R.string.ndvote_group_vote_type_multiple, typeCount);
    }
}

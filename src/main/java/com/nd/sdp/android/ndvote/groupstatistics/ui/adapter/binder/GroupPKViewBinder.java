package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * A row of a group's statistics that is a PK (two sides to take): as a sign-up's row, with its own button.
 */
public class GroupPKViewBinder extends GroupSignUpViewBinder {

    public static class Entity extends IEntity {
        public Entity(VoteInfo vote) {
            super(vote);
        }
    }

    @Override
    protected int getJoinText() {
        return R.string.ndvote_group_join_pk;
    }
}

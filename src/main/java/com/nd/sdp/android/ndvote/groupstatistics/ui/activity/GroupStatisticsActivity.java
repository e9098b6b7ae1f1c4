package com.nd.sdp.android.ndvote.groupstatistics.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;

/**
 * 群统计页: the votes of a group (scopeId), which the list shows and which "Start a vote" starts in the group.
 */
public class GroupStatisticsActivity extends VoteListActivity {
    /** The scope type of a group's votes. */
    private static final String SCOPE_TYPE_GROUP = "group";

    public static void start(Context context, String bizContextId, String scopeId) {
        Intent intent = new Intent(context, GroupStatisticsActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_TYPE, SCOPE_TYPE_GROUP);
        intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_ID, scopeId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndvote_group_statistics_title;
    }
}

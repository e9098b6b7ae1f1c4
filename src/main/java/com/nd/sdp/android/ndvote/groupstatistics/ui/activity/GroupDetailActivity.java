package com.nd.sdp.android.ndvote.groupstatistics.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;

/**
 * 群统计详情页: a group's statistic (voteId) with its options, to take part in it, and its result.
 */
public class GroupDetailActivity extends VoteDetailActivity {

    /** msgId: the message of the group chat that the statistic was opened from, 0 for none. */
    public static void startActivity(Context context, String bizContextId, String voteId, long msgId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(VoteConstants.PARAM_VOTE_ID, voteId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

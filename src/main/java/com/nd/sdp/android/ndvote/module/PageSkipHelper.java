package com.nd.sdp.android.ndvote.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.ndvote.bean.RangeRole;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;

import java.util.ArrayList;
import java.util.Map;

/**
 * Opens the vote pages for the component's addresses, with the business context, the page's scope (scopeType,
 * scopeId) and the publish range that it is given.
 */
public final class PageSkipHelper {
    private PageSkipHelper() {
    }

    public static void goPageVotePublish(Context context, String bizContextId, Map<String, String> params, RangeRole range) {
        start(context, intent(context, VotePublishActivity.class, bizContextId, params, range));
    }

    public static void goPageVotePublishForResult(Activity activity, String bizContextId, Map<String, String> params,
                                                  RangeRole range, int requestCode) {
        activity.startActivityForResult(intent(activity, VotePublishActivity.class, bizContextId, params, range), requestCode);
    }

    public static void goPageVoteList(Context context, String bizContextId, Map<String, String> params,
                                      ArrayList<VoteCategory> categories, RangeRole range) {
        Intent intent = intent(context, VoteListActivity.class, bizContextId, params, range);
        if (categories != null) {
            intent.putExtra(VoteConstants.PARAM_TABS, categories);
        }
        start(context, intent);
    }

    public static void goPageVoteDetail(Context context, String bizContextId, String voteId) {
        Intent intent = intent(context, VoteDetailActivity.class, bizContextId, null, null);
        intent.putExtra(VoteConstants.PARAM_VOTE_ID, voteId);
        start(context, intent);
    }

    private static Intent intent(Context context, Class<?> page, String bizContextId, Map<String, String> params,
                                 RangeRole range) {
        Intent intent = new Intent(context, page);
        intent.putExtra("bizContextId", bizContextId);
        if (params != null && params.get(VoteConstants.PARAM_VOTE_SCOPE_TYPE) != null) {
            intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_TYPE, params.get(VoteConstants.PARAM_VOTE_SCOPE_TYPE));
            intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_ID, params.get(VoteConstants.PARAM_VOTE_SCOPE_ID));
        }
        if (range != null) {
            intent.putExtra(VoteConstants.PARAM_RANGE, range);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package com.nd.sdp.android.ndvote.groupstatistics.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.groupstatistics.ui.fragment.GroupStatisticsListFragment;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.GroupStatisticsListViewModel;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * 群统计页: the statistics of a group (scopeId) in its list (GroupStatisticsListFragment); "Start a vote" starts one
 * in the group, a row's "Start again" starts it anew from its title and options (the publish page of the kinds). The
 * list reloads when the publish page closes.
 */
public class GroupStatisticsActivity extends BaseActivity {
    /** The scope type of a group's votes. */
    public static final String SCOPE_TYPE_GROUP = "group";
    private static final int REQUEST_PUBLISH = 1;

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
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_group_statistics);
        initTitleView(getString(R.string.ndvote_group_statistics_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ndvote_group_statistics_list,
                    GroupStatisticsListFragment.newInstance(mBizContextId, mScopeId)).commit();
        }
        findViewById(R.id.ndvote_list_start).setOnClickListener(v -> {
            StatisticsHelper.statsMainStartVoteEvent();
            reCreateStatistics(null);
        });
    }

    /** Opens the publish page for the group, filled from the statistic given (none: empty). */
    public void reCreateStatistics(VoteInfo vote) {
        Intent intent = new Intent(this, VotePublishActivity.class);
        intent.putExtra("bizContextId", mBizContextId);
        intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_TYPE, mScopeType);
        intent.putExtra(VoteConstants.PARAM_VOTE_SCOPE_ID, mScopeId);
        if (vote != null) {
            intent.putExtra(VotePublishActivity.PARAM_VOTE_INFO, vote);
        }
        startActivityForResult(intent, REQUEST_PUBLISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH) {
            new ViewModelProvider(this).get(GroupStatisticsListViewModel.class).loadData(mBizContextId, 0);
        }
    }
}

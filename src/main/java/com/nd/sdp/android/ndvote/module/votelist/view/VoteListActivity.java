package com.nd.sdp.android.ndvote.module.votelist.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.bean.RangeRole;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投票列表页: the votes of the first tab that it is given (all votes without tabs), each with its state and the
 * number of people who voted; a vote opens its detail, "Start a vote" the publish page. It reloads when it shows again.
 */
public class VoteListActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    private final List<VoteInfo> mVotes = new ArrayList<>();
    private VoteAdapter mAdapter;
    private TextView mEmpty;
    private String mType = VoteConstants.VOTE_TAB_ALL;
    private Subscription mLoadSubscription;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_vote_list);
        initTitleView(getString(getTitleRes()));
        @SuppressWarnings("unchecked")
        ArrayList<VoteCategory> tabs = (ArrayList<VoteCategory>) getIntent().getSerializableExtra(VoteConstants.PARAM_TABS);
        if (tabs != null && !tabs.isEmpty()) {
            mType = tabs.get(0).getType();
        }
        mEmpty = findView(R.id.ndvote_list_empty);
        ListView list = findView(R.id.ndvote_list);
        mAdapter = new VoteAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            VoteInfo vote = mVotes.get(position);
            if (vote.getStatus() == VoteConstants.VOTE_STATUS_END) {
                StatisticsHelper.statsMainVoteEndListItemClickEvent();
            } else {
                StatisticsHelper.statsMainVotingListItemClickEvent();
            }
            PageSkipHelper.goPageVoteDetail(this, mBizContextId, vote.getId());
        });
        findViewById(R.id.ndvote_list_start).setOnClickListener(v -> {
            StatisticsHelper.statsMainStartVoteEvent();
            Map<String, String> scope = new HashMap<>();
            if (mScopeId != null) {
                scope.put(VoteConstants.PARAM_VOTE_SCOPE_TYPE, mScopeType);
                scope.put(VoteConstants.PARAM_VOTE_SCOPE_ID, mScopeId);
            }
            PageSkipHelper.goPageVotePublish(this, mBizContextId, scope,
                    (RangeRole) getIntent().getSerializableExtra(VoteConstants.PARAM_RANGE));
        });
    }

    /** The page's title. */
    protected int getTitleRes() {
        return R.string.ndvote_list_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onPause() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onPause();
    }

    private void load() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        mLoadSubscription = Observable.fromCallable(() -> VoteServiceFactory.getInstance().getVoteService().getVoteList(null, mType, mScopeId, 0, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VoteInfoList list) -> {
                    mVotes.clear();
                    if (list.getItems() != null) {
                        mVotes.addAll(list.getItems());
                    }
                    mEmpty.setVisibility(mVotes.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                }, e -> Toast.makeText(this, getString(R.string.ndvote_load_failed), Toast.LENGTH_SHORT).show());
    }

    private class VoteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mVotes.size();
        }

        @Override
        public VoteInfo getItem(int position) {
            return mVotes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.ndvote_item_vote, parent, false);
            VoteInfo vote = getItem(position);
            ((TextView) view.findViewById(R.id.ndvote_item_title)).setText(vote.getTitle());
            ((TextView) view.findViewById(R.id.ndvote_item_state)).setText(getString(
                    vote.getStatus() == VoteConstants.VOTE_STATUS_END ? R.string.ndvote_state_ended : R.string.ndvote_state_voting,
                    vote.getVoterCount()));
            return view;
        }
    }
}

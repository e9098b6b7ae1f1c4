package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投票详情页: the vote (voteId) with its options. While it is under way and the user has not voted, the options can
 * be chosen (one, or several for a multiple-choice vote) and "Vote" sends them; afterwards, and once it has ended,
 * each option shows its votes and share of the voters.
 */
public class VoteDetailActivity extends BaseActivity {
    private String mVoteId;
    private VoteInfo mVote;
    private TextView mTitle;
    private TextView mContent;
    private TextView mSummary;
    private LinearLayout mOptions;
    private Button mVoteButton;
    private final List<CompoundButton> mChoices = new ArrayList<>();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_vote_detail);
        initTitleView(getString(R.string.ndvote_detail_title));
        mVoteId = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_ID);
        mTitle = findView(R.id.ndvote_detail_vote_title);
        mContent = findView(R.id.ndvote_detail_content);
        mSummary = findView(R.id.ndvote_detail_summary);
        mOptions = findView(R.id.ndvote_detail_options);
        mVoteButton = findView(R.id.ndvote_detail_vote);
        mVoteButton.setOnClickListener(v -> vote());
        request(() -> VoteServiceFactory.getInstance().getVoteService().getVoteInfo(null, mVoteId), R.string.ndvote_load_failed);
    }

    private void request(Callable<VoteInfo> call, int failure) {
        mDialog.show();
        Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vote -> {
                    mDialog.dismiss();
                    show(vote);
                }, e -> {
                    mDialog.dismiss();
                    Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
                });
    }

    private boolean hasVoted(VoteInfo vote) {
        return vote.getVotedItems() != null && !vote.getVotedItems().isEmpty();
    }

    private void show(VoteInfo vote) {
        mVote = vote;
        mTitle.setText(vote.getTitle());
        mContent.setText(vote.getContent());
        mContent.setVisibility(android.text.TextUtils.isEmpty(vote.getContent()) ? View.GONE : View.VISIBLE);
        boolean open = vote.getStatus() != VoteConstants.VOTE_STATUS_END && !hasVoted(vote);
        mSummary.setText(getString(vote.isMutilSelect() ? R.string.ndvote_detail_multiple : R.string.ndvote_detail_single,
                vote.getVoterCount()));
        mOptions.removeAllViews();
        mChoices.clear();
        for (VoteItem item : vote.getItems()) {
            if (open) {
                CompoundButton choice = new AppCompatCheckBox(this);
                choice.setText(item.getItemText());
                choice.setTag(item.getItemId());
                if (!vote.isMutilSelect()) {
                    choice.setOnCheckedChangeListener((button, checked) -> {
                        for (CompoundButton other : mChoices) {
                            if (checked && other != button) {
                                other.setChecked(false);
                            }
                        }
                    });
                }
                mChoices.add(choice);
                mOptions.addView(choice);
            } else {
                TextView result = new TextView(this);
                int percent = vote.getVoterCount() == 0 ? 0 : item.getVoteCount() * 100 / vote.getVoterCount();
                boolean mine = vote.getVotedItems() != null && vote.getVotedItems().contains(item.getItemId());
                result.setText(getString(mine ? R.string.ndvote_detail_result_mine : R.string.ndvote_detail_result,
                        item.getItemText(), item.getVoteCount(), percent));
                mOptions.addView(result);
            }
        }
        mVoteButton.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void vote() {
        List<Long> chosen = new ArrayList<>();
        for (CompoundButton choice : mChoices) {
            if (choice.isChecked()) {
                chosen.add((Long) choice.getTag());
            }
        }
        if (chosen.isEmpty()) {
            Toast.makeText(this, R.string.ndvote_detail_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        StatisticsHelper.statsToVote(this, mBizContextId);
        request(() -> VoteServiceFactory.getInstance().getVoteService().vote(null, mVote.getId(), chosen),
                R.string.ndvote_detail_vote_failed);
    }
}

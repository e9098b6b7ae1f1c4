package com.nd.sdp.android.ndvote.groupstatistics.view;

import androidx.annotation.NonNull;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.List;

/**
 * What a row of a group's statistics asks of its list: open the statistic, take part with the options chosen, or
 * start it again.
 */
public interface OnVoteListener {
    void onItemClick(VoteInfo vote);

    void onVote(@NonNull VoteInfo vote, List<Long> selectItemIds);

    void onReCreate(VoteInfo vote);
}

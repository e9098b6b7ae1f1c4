package com.nd.sdp.android.ndvote;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote component's events. event_ndvote_get_votes: the votes whose ids the param voteIds gives (comma
 * separated), under voteList. Any other event is left to the component's base (null).
 */
final class EventProcessor {
    private static final String TAG = "EventProcessor";
    static final String EVENT_GET_VOTES = "event_ndvote_get_votes";

    private EventProcessor() {
    }

    static MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (!EVENT_GET_VOTES.equals(eventName) || param == null || param.get(VoteConstants.PARAM_VOTE_IDS) == null) {
            return null;
        }
        List<VoteInfo> votes = new ArrayList<>();
        for (String id : String.valueOf(param.get(VoteConstants.PARAM_VOTE_IDS)).split(",")) {
            try {
                votes.add(VoteServiceFactory.getInstance().getVoteService().getVoteInfo(null, id.trim()));
            } catch (Exception e) {
                Log.w(TAG, "no vote " + id + ": " + e);
            }
        }
        MapScriptable result = new MapScriptable();
        result.put(VoteConstants.PARAM_VOTE_INFOS, votes);
        return result;
    }
}

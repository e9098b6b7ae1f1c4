package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.common.event.ExpHermesEvents;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's events for the pages around it: a
 * paper handed in is told to them with its answer record.
 */
public final class ExpExtraEventProvider {

    private ExpExtraEventProvider() {
    }

    public static void postSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        EventBus.postEvent(ExpHermesEvents.ON_SUBMIT_SUCCESS, userPaperAnswer);
    }
}

package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.common.event.ExpHermesEvents;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's events inside the player: a question's
 * mark goes to the player's pages with its score, status and position.
 */
public final class ExpPlayerEventProvider {

    private ExpPlayerEventProvider() {
    }

    public static void postQuestionMark(QuestionMarkInfo questionMarkInfo) {
        EventBus.postEvent(ExpHermesEvents.ON_QUESTION_MARK, questionMarkInfo);
    }
}

package com.nd.ele.android.exp.core.ai;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's AI guide (missing from the first commit; written from its callers): the steps of an exam
 * (numbered events, 13 a paper handed in) go to the guide over the event bus, whose tips are not in the first commit.
 */
public final class AIManager {

    public static final String EVENT_AI_STEP = "ele.exp.core.AI_STEP";

    private static final AIManager sInstance = new AIManager();

    private AIManager() {
    }

    public static AIManager getInstance() {
        return sInstance;
    }

    public void postEvent(int step) {
        ExpLog.d("AIManager", "step=" + step);
        EventBus.postEvent(EVENT_AI_STEP, step);
    }
}

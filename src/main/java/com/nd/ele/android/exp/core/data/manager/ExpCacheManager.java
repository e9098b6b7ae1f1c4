package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * The player's cache of the paper being answered (missing from the first commit; written from its callers): the
 * user's answer of the paper, which the answer manager keeps here when an answer starts or goes on.
 */
public final class ExpCacheManager {

    private static final ExpCacheManager sInstance = new ExpCacheManager();

    private UserPaperAnswer mUserPaperAnswer;

    private ExpCacheManager() {
    }

    public static ExpCacheManager getInstance() {
        return sInstance;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }
}

package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * The player's answers of the user (missing from the first commit; written from its callers): the user's answer of
 * the paper, started or taken up again at a quiz, goes to the player's cache.
 */
public final class ExpAnswerObtainManager {

    private ExpAnswerObtainManager() {
    }

    public static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizIndex) {
        ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
    }
}

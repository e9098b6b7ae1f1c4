package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's cache of the paper being answered: its
 * questions by quiz position, the user's answer of the paper and of each question, and the position that the answer
 * starts at. A new paper clears it.
 */
public final class ExpCacheManager {

    private static final ExpCacheManager sInstance = new ExpCacheManager();

    private HashMap<Integer, PaperQuestion> mPaperQuestionMap = new HashMap<>();
    private final Map<String, UserAnswerInfo> mUserAnswers = new HashMap<>();
    private UserPaperAnswer mUserPaperAnswer;
    private int mStartAnswerInfoQuizPosition;
    private ProblemContext mProblemContext;

    private ExpCacheManager() {
    }

    public static ExpCacheManager getInstance() {
        return sInstance;
    }

    synchronized void clear() {
        mPaperQuestionMap = new HashMap<>();
        mUserAnswers.clear();
        mUserPaperAnswer = null;
        mStartAnswerInfoQuizPosition = 0;
    }

    public synchronized HashMap<Integer, PaperQuestion> getPaperQuestionMap() {
        return mPaperQuestionMap;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    /** Whether the user's answer of the paper has not been started yet (none, or its status says so). */
    /** Whether the exam lets the person attach files to an answer (its answer configuration). */
    public boolean isAttachmentsAllowed() {
        UserPaperAnswer answer = mUserPaperAnswer;
        return answer != null && answer.getAnswerConfig() != null && answer.getAnswerConfig().isAttachmentsAllowed();
    }

    public boolean isUnStart() {
        UserPaperAnswer answer = mUserPaperAnswer;
        return answer == null || answer.getStatus() == UserPaperAnswer.UN_START;
    }

    /** The id of the user's answer of the paper, null before one is known. */
    public String getUserPaperAnswerId() {
        UserPaperAnswer answer = mUserPaperAnswer;
        return answer == null ? null : answer.getId();
    }

    /** The player's state of the paper being answered. */
    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }

    synchronized Map<String, UserAnswerInfo> getUserAnswers() {
        return mUserAnswers;
    }

    public void setStartAnswerInfoQuizPosition(int position) {
        mStartAnswerInfoQuizPosition = position;
    }
}

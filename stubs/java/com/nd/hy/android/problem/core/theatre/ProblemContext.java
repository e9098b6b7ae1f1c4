// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the state of one
// paper in the player (its status, its questions and the user's answers by quiz position), which the exam player's directors and managers read and set.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ProblemContext {

    private int mProblemStatus;
    private final List<Quiz> mQuizzes = new ArrayList<>();
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public Quiz getQuiz(int index) {
        return index >= 0 && index < mQuizzes.size() ? mQuizzes.get(index) : null;
    }

    public List<Quiz> getQuizzes() {
        return mQuizzes;
    }

    /** The answer at a quiz position, a new one when the user has not answered there yet. */
    public synchronized Answer getUserAnswerIfNullCreate(int index) {
        Answer answer = mUserAnswers.get(index);
        if (answer == null) {
            answer = new Answer();
            mUserAnswers.put(index, answer);
        }
        return answer;
    }

    public synchronized Answer getUserAnswerByIndex(int index) {
        return mUserAnswers.get(index);
    }

    /** The user's answers by quiz position. */
    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }
}

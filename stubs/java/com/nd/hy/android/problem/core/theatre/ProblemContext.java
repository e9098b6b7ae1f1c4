// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the state of one
// paper in the player (its status and kind, its questions and the user's answers by quiz position, how many are answered), which the exam player's directors and managers read and set.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ProblemContext {

    private int mProblemStatus;
    private int mProblemType;
    private final List<Quiz> mQuizzes = new ArrayList<>();
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public Quiz getQuiz(int index) {
        return index >= 0 && index < mQuizzes.size() ? mQuizzes.get(index) : null;
    }

    /** Makes room for that many quizzes, none shown yet. */
    public void setTotalQuizCount(int count) {
        while (mQuizzes.size() < count) {
            mQuizzes.add(null);
        }
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        setTotalQuizCount(index + 1);
        mQuizzes.set(index, quiz);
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

    public synchronized Answer getUserAnswer(int index) {
        return getUserAnswerByIndex(index);
    }

    /** The kind of paper the player shows (3: a paper whose marks the player shows). */
    public int getProblemType() {
        return mProblemType;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    /** Whether the player takes the person's answers (the response kinds 1 to 5), not shows a marked paper or an example. */
    public boolean isResponseType(int position) {
        return mProblemType >= 1 && mProblemType <= 5;
    }

    public int getCurrentQuizCount() {
        return mQuizzes.size();
    }

    public int getQuizTotalCount() {
        return mQuizzes.size();
    }

    /** The quiz that shows the paper's question at that position: one quiz a question. */
    public int getQuizIndexByPosition(int position) {
        return position;
    }

    public synchronized void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    /** How many quizzes the user has answered (their answer has content). */
    public synchronized int getDoneCount() {
        int done = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer answer = mUserAnswers.valueAt(i);
            answer.syncUpdateDataChange();
            if (answer.isDone()) {
                done++;
            }
        }
        return done;
    }

    /** The user's answers by quiz position. */
    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }
}

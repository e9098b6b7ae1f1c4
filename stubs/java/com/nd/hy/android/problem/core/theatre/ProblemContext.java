// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: the state of one
// paper in the player (its status and its questions), which the exam player's directors and managers read and set.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ProblemContext {

    private int mProblemStatus;
    private final List<Quiz> mQuizzes = new ArrayList<>();

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public Quiz getQuiz(int index) {
        return index >= 0 && index < mQuizzes.size() ? mQuizzes.get(index) : null;
    }

    public List<Quiz> getQuizzes() {
        return mQuizzes;
    }
}

// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: one question of
// the paper in the player, with its sub-questions and the correct answers that the player holds for each.
package com.nd.hy.android.problem.core.model.quiz;

import java.util.ArrayList;
import java.util.List;

public class Quiz {

    private final String mId;
    private final List<Quiz> mSubQuestions = new ArrayList<>();
    private final List<String> mCorrectAnswers = new ArrayList<>();

    public Quiz(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public Quiz getSubQuestion(int index) {
        return index >= 0 && index < mSubQuestions.size() ? mSubQuestions.get(index) : null;
    }

    public List<Quiz> getSubQuestions() {
        return mSubQuestions;
    }

    public List<String> getCorrectAnswers() {
        return mCorrectAnswers;
    }
}

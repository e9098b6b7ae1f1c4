// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: one question of
// the paper in the player, with its sub-questions, the correct answers that the player holds for each and the values
// that the player keeps beside it by name (its question type, its version...).
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Quiz {

    private final String mId;
    private final List<Quiz> mSubQuestions = new ArrayList<>();
    private final List<String> mCorrectAnswers = new ArrayList<>();
    private final Map<String, Serializable> mSerialExpands = new HashMap<>();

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

    public int getSubQuestionCount() {
        return mSubQuestions.size();
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpands.get(key);
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpands.put(key, value);
    }
}

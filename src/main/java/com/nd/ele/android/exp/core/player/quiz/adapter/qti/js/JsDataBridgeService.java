package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the QTI player's page reads from the exam player:
 * the question of the player's quiz at a position, with its content (the QTI item) and the
 * person's answer so far.
 */
public class JsDataBridgeService {

    private final ProblemContext mProblemContext;

    public JsDataBridgeService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mProblemContext = problemContext;
    }

    @JavascriptInterface
    public String getQuestion(int index) throws IOException {
        Quiz quiz = mProblemContext.getQuiz(index);
        Question question = quiz == null ? null : ExpResourceManager.getQuestion(quiz.getId());
        Answer answer = mProblemContext.getUserAnswerByIndex(index);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("question", question);
        data.put("user_answer", answer == null ? null : answer.getContentStr());
        return ObjectMapperUtils.getMapperInstance().writeValueAsString(data);
    }
}

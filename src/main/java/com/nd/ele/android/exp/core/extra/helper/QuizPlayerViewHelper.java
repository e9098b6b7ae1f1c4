/*
 * Builds a single question's player view and adds it to a given FrameLayout, outside the normal
 * paper flow. Each entry point comes down to the five-argument overload. That overload builds a
 * one-question ProblemContext, loads the user's answer into it, and asks the adapter manager for a
 * player that fits the question type. Index 0 is used throughout, because the context holds
 * exactly one quiz.
 */
package com.nd.ele.android.exp.core.extra.helper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.util.SdpEventMapUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class QuizPlayerViewHelper {

    private static String TAG = "QuizPlayerViewHelper";

    /**
     * Reads the keys "question", "user_answer" and "fl_container" from the event map. A container
     * value that is not a FrameLayout becomes null, and the call then ends without doing anything.
     */
    public static void inflateQuizPlayerView(Context context, MapScriptable mapScriptable) {
        if (mapScriptable == null) return;
        final Question question = SdpEventMapUtils.readValue(mapScriptable, "question", Question.class);
        final UserAnswerInfo answer = SdpEventMapUtils.readValue(mapScriptable, "user_answer", UserAnswerInfo.class);
        final Object value = mapScriptable.get("fl_container");
        FrameLayout frameLayout = null;
        if (value instanceof FrameLayout) {
            frameLayout = (FrameLayout) value;
        }
        inflateQuizPlayerView(context, question, answer, frameLayout);
    }

    /**
     * 将题目View填充到父容器上
     *
     * @param context   上下文
     * @param question  题目
     * @param answer    答案
     * @param viewGroup 父容器
     */
    public static void inflateQuizPlayerView(Context context, Question question, UserAnswerInfo answer, FrameLayout viewGroup) {
        // Turns the data-model Question into the player's Quiz before the Quiz-based overloads
        // run.
        final Quiz quiz = ExpResourceManager.transformQuestionToQuiz(question);
        inflateQuizPlayerView(context, quiz, answer, viewGroup);
    }

    /**
     * 将题目View填充到父容器上
     *
     * @param context    上下文
     * @param quiz       题目
     * @param userAnswer 答案
     * @param viewGroup  父容器
     */
    public static void inflateQuizPlayerView(Context context, Quiz quiz, UserAnswerInfo userAnswer, FrameLayout viewGroup) {
        // Passes 18 as the problem type when the caller gives none.
        inflateQuizPlayerView(context, quiz, userAnswer, viewGroup, 18);
    }

    /**
     * 将题目View填充到父容器上
     *
     * @param context     上下文
     * @param quiz        题目
     * @param userAnswer  答案
     * @param viewGroup   父容器
     * @param elementType 题目类型，设置到 ProblemContext 的 problem type
     */
    public static void inflateQuizPlayerView(Context context, Quiz quiz, UserAnswerInfo userAnswer, FrameLayout viewGroup, int elementType) {
        // Returns without an error or a log entry when any of these three is null; a null answer
        // is still allowed.
        if (context == null || quiz == null || viewGroup == null) {
            return;
        }
        // The total count of 1 and the quiz at index 0 must agree, because the answer update, the
        // player-type lookup and getQuizView all read index 0.
        final ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(elementType);
        problemContext.updateQuizByIndex(0, quiz);
        ExpAnswerObtainManager.updateUserAnswer(problemContext, userAnswer, 0);
        // Hides the bottom scroll arrow and the composite separator, and sets the result mode to
        // -1.
        final ExpCoreConfig.Builder configBuilder = new ExpCoreConfig.Builder().setDismissBottomScrollArrowhead(true)
                .setDismissCompositeSeparate(true)
                .setResultMode(-1);
        // The user paper answer id is set only when an answer exists; otherwise the builder keeps
        // its default.
        if (userAnswer != null) {
            configBuilder.setUserPaperAnswerId(userAnswer.getUserPaperAnswerId());
        }
        final ExpCoreConfig config = configBuilder.build();
        final QuizPlayerType playerType = ExpResourceManager.getQuizPlayerType(problemContext, 0);
        final QuizPlayerAdapter quizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(playerType, context, problemContext, config, false, false);
        // With no adapter for this player type, the container is left as it was and only an error
        // is logged.
        if (quizPlayerAdapter == null) {
            ExpLog.e(TAG, "quizPlayerAdapter is null.");
            return;
        }
        final View quizPlayerView = quizPlayerAdapter.getQuizView(0);
        if (quizPlayerView == null) {
            ExpLog.e(TAG, "quizPlayerView is null.");
            return;
        }
        // Appends the view without clearing the container, so calling this twice on one container
        // stacks two views. Android throws IllegalStateException if the view already has a parent.
        viewGroup.addView(quizPlayerView);
    }
}

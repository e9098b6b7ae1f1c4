package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

import java.util.List;

import rx.Observable;

/**
 * The player's answers and the answer store on the device:
 * an answer kept on the device takes its question's place in the player.
 */
public final class ExpAnswerDbManager {

    private ExpAnswerDbManager() {
    }

    /** Puts the answers that the device keeps of the session into the player, each newer one in place of the player's. */
    public static Observable<Boolean> updateAnswerFromDb(final ProblemContext context, ExpCoreConfig config) {
        return ExpDataLayerHelper.INSTANCE.getAnswerDbService().getUserAnswerBodyList(config.getSessionId())
                .map(bodies -> {
                    for (UserAnswerBody body : bodies) {
                        int position = ExpPaperManager.findQuizIndexById(body.getQuestionId());
                        if (position >= 0 && body.getVersion() > context.getUserAnswerIfNullCreate(position).getVersion()) {
                            updateUserAnswer(context, body);
                        }
                    }
                    return true;
                });
    }

    /** The answers' marks that the device keeps: none are kept ({@code AnswerMarkInfo} names no paper). */
    public static Observable<Boolean> updateAnswerMarkInfo(ProblemContext context, ExpCoreConfig config) {
        return ExpDataLayerHelper.INSTANCE.getAnswerDbService().getUserMarkList(config.getSessionId()).map(marks -> true);
    }

    /** Keeps the answer of the quiz at that position on the device under the session, until it is submitted. */
    public static void saveAnswerToDb(ProblemContext context, int quizIndex, String sessionId) {
        Answer answer = context.getUserAnswerByIndex(quizIndex);
        String questionId = ExpPaperManager.findQuizIdByIndex(quizIndex);
        if (answer == null || questionId == null) {
            return;
        }
        answer.syncUpdateDataChange();
        UserAnswerBody body = new UserAnswerBody();
        body.setQuestionId(questionId);
        body.setSessionId(sessionId);
        body.setCostSeconds((int) answer.getCostSecond());
        body.setVersion(answer.getVersion());
        java.util.List<UserAnswerBody.Sub> subs = new java.util.ArrayList<>();
        subs.add(new UserAnswerBody.Sub(answer.getContentStr()));
        body.setSubs(subs);
        ExpDataLayerHelper.INSTANCE.getAnswerDbService().saveUserAnswerBody(body).subscribe(saved -> { }, Throwable::printStackTrace);
    }

    /** Puts a kept answer into the player at its question: its content, version and time, waiting to be submitted. */
    public static void updateUserAnswer(ProblemContext context, UserAnswerBody userAnswerBody) {
        int position = ExpPaperManager.findQuizIndexById(userAnswerBody.getQuestionId());
        if (position < 0) {
            return;
        }
        Answer answer = context.getUserAnswerIfNullCreate(position);
        StringBuilder content = new StringBuilder("{");
        List<UserAnswerBody.Sub> subs = userAnswerBody.getSubs();
        if (subs != null) {
            for (UserAnswerBody.Sub sub : subs) {
                String one = sub == null ? null : sub.getAnswer();
                if (one != null && one.length() > 2) {
                    content.append(content.length() > 1 ? "," : "").append(one, 1, one.length() - 1);
                }
            }
        }
        answer.syncSetContentAndSetWaitSubmitState(content.append("}").toString());
        answer.setVersion(userAnswerBody.getVersion());
        answer.setCostSecond(userAnswerBody.getCostSeconds());
    }
}

/*
 * Marks an exam session on the device once, using locally stored question marks, and saves the
 * result in the session row. Objective sub-question scores are summed, correct questions are
 * counted, accuracy is derived as a percentage, and the pass decision comes from the exam's pass
 * model. The mark time stamped at the end makes later calls return the stored session untouched.
 * The exam lookup and the clock are read with blocking calls.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import java.util.List;

public class ExamCalculateScoreHandler {

    public static ExamSessionPo trigger(final ProblemContext problemCtx, final ExpCoreConfig coreConfig) {
        ExamSessionPo session = DaoClient.getExamSessionDao()
                .select(coreConfig.getSessionId());

        // An empty mark time means the session is not marked yet; the session row for the config's
        // session id must exist.
        if (TextUtils.isEmpty(session.getMarkTime())) {
            double score = 0;
            int accuracy;
            int correctQuestionNumber = 0;
            int totalQuestionNumber = coreConfig.getPaper().getQuestionCount();
            double objectiveScore = 0;//客观题得分
            double subjectiveScore = 0;//主观题得分，目前全部为0
            List<UserQuestionMark> questionMarks = ExpMarkManager.getLocalUserQuestionMarks(coreConfig.getUserPaperMarkId());
            for (UserQuestionMark qMark : questionMarks) {
                final Quiz quiz = problemCtx.getQuiz(ExpPaperManager.findQuizIndexById(qMark.getQuestionId()));

                if (qMark.getStatus() == 2) {
                    correctQuestionNumber++;
                }

                // The score comes only from sub-questions. Each index i of the quiz is paired with
                // index i of the mark's subs, and a sub adds its score only when its
                // sub-question's EXPAND_QT_INFO reports objective.
                for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                    if (qMark.getSubs() == null) {
                        continue;
                    }
                    UserQuestionMark.Sub sub = qMark.getSubs().get(i);
                    if (sub == null) {
                        continue;
                    }
                    Quiz qz = quiz.getSubQuestion(i);
                    if (qz != null && ((QuestionTypeInfo) qz.getSerialExpand("EXPAND_QT_INFO")).isObjective()) {
                        objectiveScore += sub.getScore();
                    }
                }
            }
            score += objectiveScore;
            score += subjectiveScore;
            // The double cast avoids integer division: 7 correct of 9 gives 77.78, which rounds to
            // 78.
            accuracy = (int)Math.round((correctQuestionNumber / (double) totalQuestionNumber) * 100);

            //判断合格 0: 按分数, 1: 按准确率, 2: 直接合格, 其他: 按正确题数
            boolean passed = false;
            // With no exam future, passed stays false. Under pass model 0, a score of 59.5 against
            // a pass score of 60 fails.
            RunFuture<ExamVo> examFt = EvalKernel.findExam(session.getExamId()).blockingFirst();
            if (examFt != null) {
                ExamVo exam = examFt.getResult();
                switch (exam.getPassModel()) {
                    case 2:
                        passed = true;
                        break;
                    case 0:
                        passed = score >= exam.getPassScore();
                        break;
                    case 1:
                        passed = accuracy >= exam.getPassAccuracy();
                        break;
                    default:
                        passed = correctQuestionNumber >= exam.getPassCorrectQuestionNumber();
                        break;
                }
            }

            session.setMarkTime(CalendarUtils.formatToISO(EvalKernel.now().blockingFirst()));
            session.setScore(score);
            session.setAccuracy(accuracy);
            session.setSessionPassed(passed);
            session.setObjectiveScore(objectiveScore);
            session.setSubjectiveScore(subjectiveScore);

            session.setCorrectQuestionNumber(correctQuestionNumber);
            // The answered count is the number of local marks, not the number of answers sent.
            session.setAnswerQuestionNumber(questionMarks.size());
            session.setTotalQuestionNumber(totalQuestionNumber);

            DaoClient.getExamSessionDao().update(session);
        }

        return session;
    }
}

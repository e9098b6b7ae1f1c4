/*
 * When the config holds a paper, builds its quiz ids and answer card and stores a new paper answer
 * record stamped with the current time.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.pract.aspect;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.spanner.core.utils.CalendarUtils;

import rx.Observable;

public class CustomPractCreateHandler {

    public static Observable<Boolean> trigger(ProblemContext context, ExpCoreConfig config) {
        Paper paper = config.getPaper();
        // With no paper, nothing is set up, yet the method still emits true, so callers cannot use
        // the result to detect a missing paper.
        if (paper != null) {
            // 构建试卷答题id及答题卡
            ExpPaperManager.initQuizIdAndAnswerCardInfo(context, paper, config.isShowSubQuestion());
            // 初始化用户试卷答案，记录开始时间
            UserPaperAnswer userPaperAnswer = new UserPaperAnswer();
            userPaperAnswer.setPaperId(paper.getId());
            // The start time comes from the device clock when the method runs, formatted as ISO
            // text, so each call replaces it with a new time.
            userPaperAnswer.setStartTime(CalendarUtils.formatToISO(System.currentTimeMillis()));
            ExpAnswerObtainManager.updateUserPaperAnswer(userPaperAnswer, 0);
        }
        return Observable.just(true);
    }

}

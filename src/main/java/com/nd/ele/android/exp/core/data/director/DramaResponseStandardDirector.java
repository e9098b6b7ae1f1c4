package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * The standard response director: starting the paper
 * puts the paper that the configuration carries in the player, one quiz a question, starts the user's paper answer
 * at the answer service and starts at the first quiz.
 */
public class DramaResponseStandardDirector extends BaseDramaDirector {

    public DramaResponseStandardDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig config) {
        ExpPaperManager.initQuizIdAndAnswerCardInfo(context, config.getPaper(), config.isShowSubQuestion());
        for (int i = 0; i < ExpCacheManager.getInstance().getPaperQuestionMap().size(); i++) {
            PaperQuestion question = ExpCacheManager.getInstance().getPaperQuestionMap().get(i);
            context.getQuizzes().add(new Quiz(question.getId()));
        }
        return new AnswerManager().startPaper(config.getUserPaperAnswerId()).map(paperAnswer -> {
            ExpAnswerObtainManager.updateUserPaperAnswer(paperAnswer, 0);
            return 0;
        });
    }
}

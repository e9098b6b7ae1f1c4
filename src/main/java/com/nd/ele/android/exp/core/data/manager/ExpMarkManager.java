package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark_Table;
import com.nd.ele.android.exp.data.util.SqlUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * The player's marks of the user's questions: the marks
 * that the paper's marking gives (the QTI player's, JsNotifyService, or the services') are kept on the device, in the
 * exam player's database, under the user's paper mark (the marking session), a question's newer mark in place of its
 * older one, until the marking session's marks are deleted.
 */
public final class ExpMarkManager {

    private ExpMarkManager() {
    }

    public static synchronized void updateUserQuestionMark(ProblemContext context, UserQuestionMark mark) {
        if (mark == null || mark.getUserPaperMarkId() == null) {
            return;
        }
        SqlUtil.delete(UserQuestionMark.class)
                .where(UserQuestionMark_Table.user_paper_mark_id.is(mark.getUserPaperMarkId()))
                .and(UserQuestionMark_Table.question_id.is(mark.getQuestionId()))
                .query();
        mark.save();
    }

    /** Puts the marks of the user's paper that the device keeps into the player. */
    public static rx.Observable<Boolean> getUserQuestionMarkList(ProblemContext context,
                                                                com.nd.ele.android.exp.core.player.paper.ExpCoreConfig config) {
        for (UserQuestionMark mark : getLocalUserQuestionMarks(config.getUserPaperMarkId())) {
            updateUserQuestionMark(context, mark);
        }
        return rx.Observable.just(true);
    }

    /** The marks of a marking session; empty when it has none. */
    public static synchronized List<UserQuestionMark> getLocalUserQuestionMarks(String userPaperMarkId) {
        return SQLite.select().from(UserQuestionMark.class)
                .where(UserQuestionMark_Table.user_paper_mark_id.is(userPaperMarkId)).queryList();
    }

    /** A question's mark of a marking session; null when the device keeps none. */
    public static synchronized UserQuestionMark getLocalUserQuestionMark(String userPaperMarkId, String questionId) {
        return SQLite.select().from(UserQuestionMark.class)
                .where(UserQuestionMark_Table.user_paper_mark_id.is(userPaperMarkId))
                .and(UserQuestionMark_Table.question_id.is(questionId)).querySingle();
    }

    public static synchronized void deleteLocalUserQuestionMarks(String userPaperMarkId) {
        SqlUtil.delete(UserQuestionMark.class).where(UserQuestionMark_Table.user_paper_mark_id.is(userPaperMarkId)).query();
    }
}

package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's marks of the user's questions (missing from the first commit; written from its callers): the marks
 * that the paper's marking gives are kept on the device under the user's paper mark (the marking session), a question's
 * newer mark in place of its older one, until the marking session's marks are deleted.
 */
public final class ExpMarkManager {

    private static final Map<String, Map<String, UserQuestionMark>> sMarks = new LinkedHashMap<>();

    private ExpMarkManager() {
    }

    public static synchronized void updateUserQuestionMark(ProblemContext context, UserQuestionMark mark) {
        if (mark == null || mark.getUserPaperMarkId() == null) {
            return;
        }
        Map<String, UserQuestionMark> marks = sMarks.get(mark.getUserPaperMarkId());
        if (marks == null) {
            marks = new LinkedHashMap<>();
            sMarks.put(mark.getUserPaperMarkId(), marks);
        }
        marks.put(mark.getQuestionId(), mark);
    }

    /** The marks of a marking session, in the order their questions were first marked; empty when it has none. */
    /** Puts the marks of the user's paper that the device keeps into the player. */
    public static rx.Observable<Boolean> getUserQuestionMarkList(ProblemContext context,
                                                                com.nd.ele.android.exp.core.player.paper.ExpCoreConfig config) {
        for (UserQuestionMark mark : getLocalUserQuestionMarks(config.getUserPaperMarkId())) {
            updateUserQuestionMark(context, mark);
        }
        return rx.Observable.just(true);
    }

    public static synchronized List<UserQuestionMark> getLocalUserQuestionMarks(String userPaperMarkId) {
        Map<String, UserQuestionMark> marks = sMarks.get(userPaperMarkId);
        return marks == null ? new ArrayList<UserQuestionMark>() : new ArrayList<>(marks.values());
    }

    public static synchronized void deleteLocalUserQuestionMarks(String userPaperMarkId) {
        sMarks.remove(userPaperMarkId);
    }
}

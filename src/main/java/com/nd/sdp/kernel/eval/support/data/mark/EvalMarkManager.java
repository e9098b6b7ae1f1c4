/*
 * Collects a user's question marks for one testing session, from the mark API when possible and
 * otherwise from marks stored locally by ExpMarkManager. takeEvalQuestionMark builds a filter
 * expression. The recursive loadCloudQuestionMark then gathers every page of results into one
 * list. Only when that yields nothing are local marks converted and returned.
 */
package com.nd.sdp.kernel.eval.support.data.mark;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.kernel.eval.model.PagingFilterVo;
import com.nd.sdp.kernel.eval.model.PagingResultVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户标记数据
 *
 */
public final class EvalMarkManager {

    private static final String TAG = EvalMarkManager.class.getSimpleName();

    /**
     * 查询所有题目的标记记录
     *
     */
    public static Observable<List<EvalUserQuestionMarkVo>> takeEvalQuestionMark(long userId,
                                                                                final String testingSessionId,
                                                                                List<String> questionIds) {
        // Invalid input gives an empty list, not an error.
        if(CollectionUtils.isEmpty(questionIds) || TextUtils.isEmpty(testingSessionId) || userId <= 0) {
            return Observable.just(new ArrayList<>());
        }
        // Joining with "','" and wrapping in "('" and "')" quotes each id. For example, ids q1 and
        // q2 for user 7 and session s give "user_id eq 7 and session_id eq s and question_id in
        // ('q1','q2')".
        return Observable.just(StringUtils.join(questionIds, "','")).map(arg -> {
            List<EvalUserQuestionMarkVo> marks = new ArrayList<>();
            try {
                StringBuilder options = new StringBuilder();
                options.append("user_id");
                options.append(" eq ");
                options.append(userId);
                options.append(" and ");
                options.append("session_id");
                options.append(" eq ");
                options.append(testingSessionId);
                options.append(" and ");
                options.append("question_id");
                options.append(" in ");
                options.append("('");
                options.append(arg);
                options.append("')");
                loadCloudQuestionMark(marks, 0, options.toString());
            } catch (Throwable e) {
                // A failure on any page discards the pages already read, so a partial cloud result
                // is never returned; local marks are used instead.
                marks.clear();
                e.printStackTrace();
            }
            // Local marks are read only when the cloud returned zero marks; they are never merged
            // with cloud marks.
            if (marks.size() == 0) {
                List<UserQuestionMark> locals = ExpMarkManager.getLocalUserQuestionMarks(testingSessionId);
                if (!CollectionUtils.isEmpty(locals)) {
                    for (UserQuestionMark mark : locals) {
                        marks.add(EvalUserQuestionMarkVo.importV3Object(mark));
                    }
                }
            }
            return marks;
        });
    }

    /**
     * Appends each page to marks and recurses while pages come back full. It blocks the caller,
     * and API exceptions propagate up to takeEvalQuestionMark.
     */
    private static void loadCloudQuestionMark(List<EvalUserQuestionMarkVo> marks, int page, String query)
            throws RuntimeException {
        // Page size is fixed at 20.
        PagingFilterVo filterObj = PagingFilterVo.build(query, page, 20);
        PagingResultVo<EvalUserQuestionMarkVo> result = ApiClient.getMarkApi().searchEvalUserQuestionMark(filterObj).blockingFirst();
        if (result != null) {
            List<EvalUserQuestionMarkVo> items = result.getItems();
            if (items != null) {
                int size = items.size();
                if (size > 0) {
                    marks.addAll(items);
                }
                // A full page of 20 means more may follow, and the second argument advances by 20
                // (0, 20, 40, ...). A short, empty or null page ends the recursion, so 45 matching
                // marks take three calls returning 20, 20 and 5.
                if (20 == size) {
                    page += 20;
                    loadCloudQuestionMark(marks, page, query);
                }
            }
        }
    }
}

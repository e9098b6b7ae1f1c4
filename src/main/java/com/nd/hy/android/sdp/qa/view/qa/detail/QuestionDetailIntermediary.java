/*
 * Subclasses QuestionDetailBaseIntermediary and passes the reply items, the click listener and
 * both display flags straight through to it.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import java.util.List;

public class QuestionDetailIntermediary extends QuestionDetailBaseIntermediary  {

    public QuestionDetailIntermediary(FragmentActivity activity, List<QuestionReplyList.ReplyItem> items, OnItemClickListener listener, boolean isShowProfessional, boolean isShowAdopted) {
        super(activity, items, listener, isShowProfessional, isShowAdopted);
    }

    /**
     * The two overrides below choose the layout resources that this screen uses for the
     * lecture-role view and the adopted view.
     */
    @Override
    protected int getLectureRoleViewLayoutId() {
        return R.layout.ele_qa_lecture_role_view;
    }

    @Override
    protected int getAcceptViewLayoutId() {
        return R.layout.ele_qa_adopted_view;
    }
}

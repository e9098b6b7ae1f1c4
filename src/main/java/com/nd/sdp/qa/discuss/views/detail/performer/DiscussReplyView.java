/*
 * View callbacks for the replies under one comment: each page arrives as a pair of total count and
 * items, a first-page failure has its own callback, plus send and loading toggles.
 */
package com.nd.sdp.qa.discuss.views.detail.performer;

import androidx.core.util.Pair;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;

import java.util.List;

public interface DiscussReplyView extends BizContract.Viewer {
    void getDiscussCommentReplyListSuccess(Pair<Integer, List<AnswerVo>> items);

    void getDiscussCommentReplyListFailed(Throwable t);

    void sendSuccess(VersionVo versionVo, AnswerCreateVo answerCreateVo);

    void hideLoading();

    void showLoading();
}

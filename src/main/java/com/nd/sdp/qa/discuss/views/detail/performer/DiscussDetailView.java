/*
 * View callbacks for a discussion detail screen, fed by DiscussDetailPresenter: the question,
 * comment pages, follow state, like state with its count, a finished send and loading toggles. The
 * onTrouble calls the presenter makes come from BizContract.Viewer.
 */
package com.nd.sdp.qa.discuss.views.detail.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

public interface DiscussDetailView extends BizContract.Viewer {
	void getDetailSuccess(QuestionVo questionVo);

	void getCommentListSuccess(PagingResult<AnswerVo> answerVoPagingResult);

	void getFollowStatusSuccess(boolean isFollowed);

	void getLikeInfoSuccess(boolean isLiked, int likeCount);

	void sendSuccess(VersionVo versionVo, AnswerCreateVo answerCreateVo);

	void hideLoading();

	void showLoading();
}

/*
 * View callbacks for a comment list screen: a loaded page of answers, a finished send with the
 * server's VersionVo and the sent payload, and loading-indicator toggles.
 */
package com.nd.sdp.qa.discuss.views.detail.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

public interface CommentListView extends BizContract.Viewer {
	void getCommentListSuccess(PagingResult<AnswerVo> answerVoPagingResult);

	void sendSuccess(VersionVo versionVo, AnswerCreateVo answerCreateVo);

	void hideLoading();

	void showLoading();
}

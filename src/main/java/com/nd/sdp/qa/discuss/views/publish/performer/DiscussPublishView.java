/*
 * Callbacks for a question-publishing screen: showing and hiding a loading state, and the success
 * or failure result of one publish request.
 */
package com.nd.sdp.qa.discuss.views.publish.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;

public interface DiscussPublishView extends BizContract.Viewer {

    void showLoading();

    void hideLoading();

    void publishSuccess(VersionVo createQuestionVo);

    void publishFailure(Throwable e);
}

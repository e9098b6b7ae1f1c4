/*
 * One callback for a submit-history list, handing over the loaded items together with the total
 * count.
 */
package com.nd.sdp.qa.discuss.views.detail.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;

import java.util.List;

public interface MySubmitHistoryView extends BizContract.Viewer {
	void getSubmitListSuccess(List<AnswerVo> items, int total);
}

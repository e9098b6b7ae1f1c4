package com.nd.sdp.qa.discuss.views.list.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;

/**
 * @describe 讨论帖列表承载页面Viewer
 */
public interface DiscussListPageView extends BizContract.Viewer {

}

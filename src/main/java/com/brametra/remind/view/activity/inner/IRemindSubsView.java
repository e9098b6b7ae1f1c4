/*
 * Callbacks the subscription list screen gets from its presenter: the loaded list, and the outcome
 * of toggling the row at an index.
 */
package com.brametra.remind.view.activity.inner;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.nd.brametra.library.mvp.BaseMvpView;

public interface IRemindSubsView extends BaseMvpView {
    void bindData(Remind response);

    void modifyFailed(int position);

    void modifySuccess(int position, ModifyRemindResp resp);
}

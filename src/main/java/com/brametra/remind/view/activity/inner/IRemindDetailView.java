/*
 * Callbacks for the reminder detail screen: its loaded configuration, and the server's reply after
 * a change is saved.
 */
package com.brametra.remind.view.activity.inner;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.nd.brametra.library.mvp.BaseMvpView;

public interface IRemindDetailView extends BaseMvpView {
    void bindConfig(RemindConfigResp resp);

    void modifySuccess(ModifyRemindResp resp);
}

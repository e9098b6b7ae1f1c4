/*
 * Contract for the three reminder operations as RxJava Observables: fetching the subscription
 * list, saving one subscription's settings, and reading push configuration by code. Callers
 * subscribe instead of calling blocking methods.
 */
package com.brametra.remind.sdk;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;

import rx.Observable;

public interface IRemindBusiness {
    /**
     * 获取任务提醒列表
     * @return rx.Observable
     */
    Observable<Remind> getRemindList();

    Observable<ModifyRemindResp> modifySetting(RemindDetailBean modifyRemindReq);

    Observable<RemindConfigResp> getPushConfig(String code);
}

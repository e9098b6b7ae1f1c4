/*
 * Blocking counterpart of the business interface. Each method performs one request and returns the
 * parsed response, or throws DaoException, which RemindBusiness turns into an Observable error.
 */
package com.brametra.remind.sdk.http;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface IRemindHttpService {
    /**
     * 获取任务提醒列表
     *
     * @return Remind
     * @throws DaoException 异常
     */
    Remind getRemindSubs() throws DaoException;

    /**
     * Sends the whole detail bean as the request and returns the server's reply.
     */
    ModifyRemindResp modifyRemind(RemindDetailBean modifyRemindReq) throws DaoException;

    RemindConfigResp getPushConfig(String code) throws DaoException;
}

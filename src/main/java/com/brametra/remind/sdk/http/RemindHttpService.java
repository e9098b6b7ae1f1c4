/*
 * Implements the HTTP service by delegating each method to a newly created DAO, one DAO class per
 * endpoint. No DAO instance is kept between calls, so every request builds its URL again from the
 * host returned by getResourceUri at that moment.
 */
package com.brametra.remind.sdk.http;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.brametra.remind.sdk.http.dao.GetPushConfigDao;
import com.brametra.remind.sdk.http.dao.GetRemindListDao;
import com.brametra.remind.sdk.http.dao.ModifyRemindDao;
import com.nd.smartcan.frame.exception.DaoException;

public class RemindHttpService implements IRemindHttpService {

    @Override
    public RemindConfigResp getPushConfig(String code) throws DaoException {
        return new GetPushConfigDao().getPushConfig(code);
    }

    @Override
    public Remind getRemindSubs() throws DaoException {
        return new GetRemindListDao().getRemindSubs();
    }

    @Override
    public ModifyRemindResp modifyRemind(RemindDetailBean modifyRemindReq) throws DaoException {
        return new ModifyRemindDao().modifyRemind(modifyRemindReq);
    }
}

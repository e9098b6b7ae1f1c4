/*
 * Exposes SMS reminder records, letting callers list, delete and add them, by delegating each call
 * to one RemindListDao created with the service; results and DaoExceptions pass through untouched.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.android.storesdk.dao.RemindListDao;
import com.nd.android.storesdk.service.IRemindListService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class RemindListService implements IRemindListService {

    RemindListDao remindListDao = new RemindListDao();

    @Override
    public List<SmsRemindInfo> getRemindInfoList(String uid, String goodsId) throws DaoException {
        return remindListDao.getRemindList(uid, goodsId);
    }

    @Override
    public String deleteRemindInfo(String id) throws DaoException {
        return remindListDao.deleteRemindList(id);
    }

    @Override
    public String addRemindInfo(String json) throws DaoException {
        // The reminder arrives already serialized as a JSON string and is handed to the DAO as is.
        return remindListDao.addRemindList(json);
    }
}

package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 商城服务：RemindListService
 */
public interface IRemindListService {
    List<SmsRemindInfo> getRemindInfoList(String uid, String goodsId) throws DaoException;

    String deleteRemindInfo(String id) throws DaoException;

    String addRemindInfo(String json) throws DaoException;
}

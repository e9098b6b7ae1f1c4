package com.nd.android.storesdk.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 秒杀开抢提醒
 */
public class RemindListDao extends RestDao<SmsRemindInfo> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getSeckillUrl();
    }

    public List<SmsRemindInfo> getRemindList(String uid, String goodsId) throws DaoException {
        return get(getResourceUri() + "reminds?uid=" + uid + "&goods_id=" + goodsId, null, new TypeReference<List<SmsRemindInfo>>() {
        });
    }

    public String deleteRemindList(String id) throws DaoException {
        return delete(getResourceUri() + "reminds/" + id, null, String.class);
    }

    /** Adds the reminder that json describes; the server's answer. */
    public String addRemindList(String json) throws DaoException {
        return post(getResourceUri() + "reminds", json, null, String.class);
    }
}

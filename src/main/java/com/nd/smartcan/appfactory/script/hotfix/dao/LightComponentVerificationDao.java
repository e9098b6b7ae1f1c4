package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The digests of the installed light-app files. */
public class LightComponentVerificationDao extends OrmDao<LightVerificationInfo, String> {
    private static volatile LightComponentVerificationDao sInstance;

    public static LightComponentVerificationDao getInstance() {
        if (sInstance == null) {
            synchronized (LightComponentVerificationDao.class) {
                if (sInstance == null) {
                    sInstance = new LightComponentVerificationDao();
                }
            }
        }
        return sInstance;
    }

    /** The digests of one light app's files. */
    public List<LightVerificationInfo> getVerificationInfo(String componentId, int type) {
        Map<String, Object> values = new HashMap<>();
        values.put("componentId", componentId);
        values.put("type", type);
        return query(values);
    }

    public void clear() {
        dao.delete(dao.queryForAll());
    }
}

package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.frame.dao.OrmDao;

/** The light apps downloaded and waiting to be put in place. */
public class LightUpdatingComponentDao extends OrmDao<LightUpdatingComponent, String> {
    private static volatile LightUpdatingComponentDao sInstance;

    public static LightUpdatingComponentDao getInstance() {
        if (sInstance == null) {
            synchronized (LightUpdatingComponentDao.class) {
                if (sInstance == null) {
                    sInstance = new LightUpdatingComponentDao();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        dao.delete(dao.queryForAll());
    }
}

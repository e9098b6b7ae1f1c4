/*
 * Gives one shared DAO for LiteAppComponent rows keyed by a String id. It wraps the ORM base
 * class's insert, update and id lookup, and adds a raw delete that empties the light_component
 * table.
 */
package com.nd.sdp.android.lite.dao;

import com.nd.sdp.android.lite.bean.LiteAppComponent;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.frame.dao.OrmDao;

public class LiteAppComponentDao extends OrmDao<LiteAppComponent, String> {
    private static final String TAG = LiteAppComponentDao.class.getSimpleName();
    private static LiteAppComponentDao mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LiteAppComponentDao getInstance() {
        if (mInstance == null) {
            mInstance = new LiteAppComponentDao();
        }
        return mInstance;
    }

    public void clear() {
        this.executeRaw("delete from light_component");
    }

    /**
     * 添加新的component
     */
    public boolean addLiteComponent(LiteAppComponent component) {
        return insert(component);
    }

    public int updateLiteComponent(LiteAppComponent component) {
        // update returns a row count. Exactly 1 is logged as success and any other count as
        // failure, and the count is returned so callers can make the same check.
        int result = update(component);
        LightAppLog.i(TAG, "此次更新：lightDB's componentId = " + component.getLiteAppId());
        LightAppLog.i(TAG, result== 1 ? "更新成功" : "更新失败");
        LightAppLog.commit();
        return result;
    }

    public LiteAppComponent queryLiteApp(String markId) {
        return queryForId(markId);
    }

}

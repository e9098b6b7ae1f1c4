package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;
import java.util.List;

/** The table of the installed light apps (light_component, the table of LightComponentList). */
public class LightComponentDao {
    private static volatile LightComponentDao sInstance;
    private final RuntimeExceptionDao<LightComponent, String> mDao;
    private final Dao<LightComponent, String> mCheckedDao;

    private LightComponentDao() {
        OrmDatabaseHelper helper = OrmDatabaseHelper.getHelper(AppContextUtils.getContext(), null);
        mDao = helper.registerOrmClass(LightComponent.class);
        try {
            mCheckedDao = helper.getDao(LightComponent.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LightComponentDao getInstance() {
        if (sInstance == null) {
            synchronized (LightComponentDao.class) {
                if (sInstance == null) {
                    sInstance = new LightComponentDao();
                }
            }
        }
        return sInstance;
    }

    /** Adds the light apps that the app carries, replacing a stored one of the same id. */
    public void addLightComponentList(List<LightComponent> components) throws SQLException {
        insert(components, true);
    }

    /** Inserts the light apps; with replace, one whose id is stored replaces it. */
    public void insert(List<LightComponent> components, boolean replace) throws SQLException {
        for (LightComponent component : components) {
            if (replace) {
                mCheckedDao.createOrUpdate(component);
            } else {
                mCheckedDao.create(component);
            }
        }
    }

    public int update(LightComponent component) {
        return mDao.update(component);
    }

    public void clear() {
        mDao.delete(mDao.queryForAll());
    }
}

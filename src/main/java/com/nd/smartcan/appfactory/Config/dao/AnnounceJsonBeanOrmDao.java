package com.nd.smartcan.appfactory.Config.dao;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;
import java.util.Map;

/**
 * The web components of the app's announce.json (/app/announce.json, lists "local-h5" and "online-h5"), kept in a
 * table: read from the config when the table is empty.
 */
public class AnnounceJsonBeanOrmDao extends OrmDao<AnnounceJsonBean, String> {
    private static volatile AnnounceJsonBeanOrmDao sInstance;

    private static AnnounceJsonBeanOrmDao instance() {
        if (sInstance == null) {
            synchronized (AnnounceJsonBeanOrmDao.class) {
                if (sInstance == null) {
                    sInstance = new AnnounceJsonBeanOrmDao();
                }
            }
        }
        return sInstance;
    }

    public static synchronized AnnounceJsonBean getAnnounceJsonBean(String namespace, String name) {
        AnnounceJsonBeanOrmDao dao = instance();
        if (dao.dao.countOf() == 0) {
            dao.load();
        }
        return dao.queryForId(namespace + "." + name);
    }

    public static synchronized void clear() {
        instance().dao.delete(instance().queryForAll());
    }

    @SuppressWarnings("unchecked")
    private void load() {
        Map<String, Object> announce = AppFactory.instance().getJsonFactory().getMapByPath("/app/announce.json");
        if (announce == null) {
            return;
        }
        for (String type : new String[]{"local-h5", "online-h5"}) {
            Object list = announce.get(type);
            if (!(list instanceof List)) {
                continue;
            }
            for (Object item : (List<Object>) list) {
                Map<String, Object> entry = (Map<String, Object>) item;
                Map<String, Object> component = (Map<String, Object>) entry.get("component");
                Object host = entry.get("host");
                dao.createOrUpdate(new AnnounceJsonBean(String.valueOf(component.get("namespace")),
                        String.valueOf(component.get("name")), host == null ? "" : host.toString()));
            }
        }
    }
}

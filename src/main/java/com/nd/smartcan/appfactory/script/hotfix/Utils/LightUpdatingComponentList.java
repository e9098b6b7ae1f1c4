package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;

import java.util.List;

/** The light apps downloaded and waiting to be put in place, one a component, kept in their table. */
public class LightUpdatingComponentList {
    private final LightUpdatingComponentDao mDao = LightUpdatingComponentDao.getInstance();

    public synchronized LightUpdatingComponent get(String componentId) {
        return mDao.queryForId(componentId);
    }

    /** Adds it, or replaces the one of the same component. */
    public synchronized void add(LightUpdatingComponent component) {
        mDao.insert(java.util.Collections.singletonList(component), true);
    }

    public synchronized void remove(String componentId) {
        mDao.delete(componentId);
    }

    public synchronized List<LightUpdatingComponent> getRaw() {
        return mDao.queryForAll();
    }
}

package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base of a component's key-value data provider: it keeps the observers of each key and tells them of changes
 * that the provider reports through notifyChange.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {
    private final List<Object[]> mObservers = new ArrayList<>();

    @Override
    public List<String> getProviderFilter() {
        return new ArrayList<>();
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Integer.valueOf(value);
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value);
    }

    /** The object that the provider keeps under key, for the given param; none unless a provider offers objects. */
    public Object getObject(String key, Object param) {
        return null;
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> map) {
    }

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        mObservers.add(new Object[]{key, observer});
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            if (mObservers.get(i)[1] == observer) {
                mObservers.remove(i);
            }
        }
    }

    /** Tells the observers of this key, and those that observe every key (null), that its value changed. */
    public void notifyChange(String key, String value) {
        List<Object[]> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        for (Object[] o : observers) {
            if (o[0] == null || o[0].equals(key)) {
                ((IKvDataObserver) o[1]).onChange(this, key, value);
            }
        }
    }

    public void onDestroy() {
        synchronized (this) {
            mObservers.clear();
        }
    }
}

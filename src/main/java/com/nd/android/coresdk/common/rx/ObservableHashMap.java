package com.nd.android.coresdk.common.rx;

import android.database.DataSetObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that tells its observer after each change (put, putAll, remove, clear), on the calling thread, as
 * ObservableList does for a list.
 */
public class ObservableHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private final DataSetObserver observer;

    public ObservableHashMap(DataSetObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public V put(K key, V value) {
        V result = super.put(key, value);
        observer.onChanged();
        return result;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        super.putAll(m);
        observer.onChanged();
    }

    @Override
    public V remove(Object key) {
        V result = super.remove(key);
        observer.onChanged();
        return result;
    }

    @Override
    public void clear() {
        super.clear();
        observer.onChanged();
    }
}

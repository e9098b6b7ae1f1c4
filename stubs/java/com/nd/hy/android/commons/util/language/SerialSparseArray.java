// Stand-in for the maker's commons library (com.nd.hy.android.commons), which no registry serves: a sparse array that
// can be serialized, its keys kept in ascending order, as the problem player keeps the user's answers by quiz position.
package com.nd.hy.android.commons.util.language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SerialSparseArray<E> implements Serializable {

    private final TreeMap<Integer, E> mValues = new TreeMap<>();

    public synchronized E get(int key) {
        return mValues.get(key);
    }

    public synchronized void put(int key, E value) {
        mValues.put(key, value);
    }

    public synchronized void remove(int key) {
        mValues.remove(key);
    }

    public synchronized int size() {
        return mValues.size();
    }

    /** The key at that index of the keys in ascending order. */
    public synchronized int keyAt(int index) {
        return new ArrayList<>(mValues.keySet()).get(index);
    }

    public synchronized E valueAt(int index) {
        List<E> values = new ArrayList<>(mValues.values());
        return values.get(index);
    }
}

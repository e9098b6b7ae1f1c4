/*
 * A CopyOnWriteArrayList that calls the given DataSetObserver's onChanged after its overridden
 * mutating methods, so a listener can refresh. These mutators are synchronized on the list, so
 * each change and its notification happen as one step per caller. Reads stay lock-free as in the
 * parent class.
 */
package com.nd.android.coresdk.common.rx;

import android.database.DataSetObserver;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableList<E> extends CopyOnWriteArrayList<E> {


    /**
     * Must be non-null, because every notifying mutator calls it without a check.
     */
    private final DataSetObserver observer;

    public ObservableList(DataSetObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public synchronized boolean add(E e) {
        boolean result = super.add(e);

        observer.onChanged();

        return result;
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        boolean result = super.addAll(c);

        // Called even when c is empty and the list is unchanged.
        observer.onChanged();

        return result;
    }

    @Override
    public synchronized int addAllAbsent(Collection<? extends E> c) {
        int result = super.addAllAbsent(c);

        // Fires even when the returned count is 0, meaning every element was already present.
        observer.onChanged();

        return result;
    }

    @Override
    public synchronized boolean addIfAbsent(E e) {
        boolean result = super.addIfAbsent(e);

        // Unlike addAllAbsent, this notifies only when the element was actually added.
        if (result) {
            observer.onChanged();
        }

        return result;
    }

    @Override
    public synchronized void clear() {
        super.clear();

        observer.onChanged();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public synchronized E remove(int index) {
        E result = super.remove(index);

        // An out-of-range index makes super throw first, so no notification is sent.
        observer.onChanged();

        return result;
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {
        boolean result = super.removeAll(c);

        observer.onChanged();

        return result;
    }

    @Override
    public synchronized E set(int index, E element) {
        E result = super.set(index, element);

        observer.onChanged();

        return result;
    }

    @Override
    public synchronized void add(int index, E element) {
        super.add(index, element);

        observer.onChanged();
    }

    @Override
    public synchronized boolean addAll(int index, Collection<? extends E> c) {
        boolean result = super.addAll(index, c);

        observer.onChanged();

        return result;
    }

    @Override
    public synchronized boolean remove(Object o) {
        boolean result =super.remove(o);

        // Fires even when o was not found and the result is false.
        observer.onChanged();

        return result;
    }
}

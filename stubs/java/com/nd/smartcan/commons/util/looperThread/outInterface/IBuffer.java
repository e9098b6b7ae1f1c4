// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.looperThread): a buffer of pending messages that the
// cycle thread fills and hands to its IDataSave.
package com.nd.smartcan.commons.util.looperThread.outInterface;

public interface IBuffer<T> {
    IBuffer<T> newEmptyInstance();

    T getValue(int index);

    boolean append(T value);

    int size();

    boolean biggerThan(int size);

    boolean clear();

    boolean isEmpty();

    Object getOriginalStorage();
}

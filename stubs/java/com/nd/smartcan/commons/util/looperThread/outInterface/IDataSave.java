// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.looperThread): where the cycle thread's buffers are saved.
package com.nd.smartcan.commons.util.looperThread.outInterface;

import android.content.Context;

import java.util.Map;

public interface IDataSave<T> {
    void setConfigParam(Context context, int singleStorageNumber, int singleStorageSize, String storageDir,
                        String storageName, Map<?, ?> extend);

    boolean saveLog(IBuffer<T> buffer);
}

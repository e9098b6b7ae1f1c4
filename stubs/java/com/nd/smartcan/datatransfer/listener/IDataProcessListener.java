// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.listener): hears a transfer begin, make
// progress, and end with its result or its error.
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {
    void onNotifyBeginExecute(String dataDestinationPath, String dataSourceId, boolean isSuccess);

    void onNotifyProgress(String dataSource, String dataDestinationPath, boolean isPaused, long downloadedSize,
                          long totalSize);

    void onNotifyPostExecute(String dataDestinationPath, String dataSourceId, boolean isSuccess, Object processResult);

    void onNotifyPostFail(String dataDestinationPath, String dataSourceId, boolean isSuccess, Exception exception);
}

// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.listener): hears a transfer begin, make
// progress, and end with its result or its error. Each call names the transfer by its source (the address) first,
// then its destination (the local path), as the app's download service compares them.
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {
    void onNotifyBeginExecute(String dataSource, String dataDestinationPath, boolean isSuccess);

    void onNotifyProgress(String dataSource, String dataDestinationPath, boolean isPaused, long downloadedSize,
                          long totalSize);

    void onNotifyPostExecute(String dataSource, String dataDestinationPath, boolean isSuccess, Object processResult);

    void onNotifyPostFail(String dataSource, String dataDestinationPath, boolean isSuccess, Exception exception);
}

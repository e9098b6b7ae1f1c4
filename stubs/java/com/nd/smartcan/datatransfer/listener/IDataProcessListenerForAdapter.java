// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer): what a transfer tells of its progress.
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListenerForAdapter {
    /** The bytes sent so far and the speed, in bytes a second. */
    void onNotifyProgress(long progress, long speed);
}

// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer): downloads files in the background.
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

public abstract class DataTransfer {

    public static DataTransfer getInstance() {
        return DataTransferImpl.getInstance();
    }

    /** Downloads the address to the path on a background thread; the listener hears how it goes. */
    public abstract void downFile(String url, String destinationPath, IDataProcessListener listener,
                                  DataProcessOptions options);
}

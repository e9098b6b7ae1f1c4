package com.velsavan.android.monet.wrapper;

import android.content.Context;

/**
 * The keepers of what the worker has loaded: in memory and on disk.
 */
class LoadOption {

    private MemoryKeeper memoryKeeper;
    private DiskKeeper diskKeeper;

    MemoryKeeper getMemoryKeeper(Context context) {
        if (memoryKeeper == null) {
            memoryKeeper = new MemoryKeeper(context);
        }
        return memoryKeeper;
    }

    DiskKeeper getDiskKeeper(Context context) {
        if (diskKeeper == null) {
            diskKeeper = new DiskKeeper(context);
        }
        return diskKeeper;
    }
}

/*
 * Classifies a netdisk entry as a directory or a file, either from its integer code (1001 or 1002)
 * or from the entry's own directory flag.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

/**
 * 网盘dentry类型，文件或文件夹
 */
public enum DentryType {
    /**
     * 文件夹
     */
    Directory(1001),
    /**
     * 文件
     */
    File(1002);

    public final int mValue;

    DentryType(int value) {
        this.mValue = value;
    }

    public static DentryType getByValue(int type) {
       if (type == Directory.mValue) {
           return Directory;
       }
       if (type == File.mValue) {
           return File;
       }
       // Any other code, such as 0 or 1003, throws an IllegalArgumentException that has no
       // message.
       throw new IllegalArgumentException();
    }

    public static DentryType getByNetDiskDentry(NetDiskDentry dentry) {
        // Only a flag of exactly 1 gives Directory; every other value, including 0 and 2, falls
        // through to File.
        if (dentry.getIsDir() == 1) {
            return Directory;
        }
        return File;
    }
}

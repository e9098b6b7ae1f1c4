package com.nd.android.brametra.record.library;

import com.nd.smartcan.commons.util.helper.Tools;

import java.io.File;

/** Where RecordWidget keeps its recordings. */
public class CommonConfig {
    public static String path = Tools.getSDPath() + "/record/";

    public static void checkAndCreateLocalFile() {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

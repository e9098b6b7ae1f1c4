package com.erp.service.app;

import java.io.File;

/**
 * The user library's addresses (the ERP host, the mobile ERP service host and the old Ajax host) and its
 * folder of files in the app's storage.
 */
public final class SysContext {

    public static String erpUrl;
    public static String serverUrl;
    public static String oldServerUrl;
    public static String filePath;

    private SysContext() {
    }

    /** Sets the library's folder up in the app's files. */
    public static void initSysContext() {
        if (NDApp.context != null) {
            File dir = new File(NDApp.context.getFilesDir(), "erp");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            filePath = dir.getPath();
        }
    }
}

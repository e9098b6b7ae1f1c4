// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.utils): its log.
package com.nd.smartcan.datatransfer.utils;

import com.nd.smartcan.commons.util.logger.Logger;

public final class L {
    private L() {
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}

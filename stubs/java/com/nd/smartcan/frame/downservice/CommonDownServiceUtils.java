// Stand-in for the maker's download service (com.nd.smartcan.frame.downservice): the id of a download task.
package com.nd.smartcan.frame.downservice;

import java.util.UUID;

public class CommonDownServiceUtils {
    /** The same address and local path always give the same id. */
    public static String generateTaskId(String serverUrl, String localPath) {
        return UUID.nameUUIDFromBytes((serverUrl + "\n" + localPath).getBytes()).toString();
    }
}

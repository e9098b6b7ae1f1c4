// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.helper): the temporary files that a page hands
// to a web page's script, each under a UUID of its own (the same file keeps its UUID).
package com.nd.smartcan.commons.util.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class JsTempFileManager {
    private static final JsTempFileManager INSTANCE = new JsTempFileManager();
    private final Map<String, String> uuids = new HashMap<>();

    private JsTempFileManager() {
    }

    public static JsTempFileManager instance() {
        return INSTANCE;
    }

    /** The UUID of the file at that path. */
    public synchronized String getUUid(String path) {
        String uuid = uuids.get(path);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuids.put(path, uuid);
        }
        return uuid;
    }
}

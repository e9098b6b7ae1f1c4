// Stand-in for the maker's event-name helper (com.nd.smartcan.commons.util.Protocol.CommonUtils): an event name may
// carry a prefix "PROTOCOL://" that says where the event is sent ("ios", "not-ios", "android" or a package name).
package com.nd.smartcan.commons.util.Protocol;

public final class CommonUtils {
    private static final String SEPARATOR = "://";

    private CommonUtils() {
    }

    /** The prefix of the event name before "://", or "" when it has none. */
    public static String getEventProtocol(String eventName) {
        int i = eventName == null ? -1 : eventName.indexOf(SEPARATOR);
        return i < 0 ? "" : eventName.substring(0, i);
    }

    /** The event name without its prefix. */
    public static String getEventName(String eventName) {
        int i = eventName == null ? -1 : eventName.indexOf(SEPARATOR);
        return i < 0 ? eventName : eventName.substring(i + SEPARATOR.length());
    }

    /** Whether an event with that prefix is sent in this Android app (package currentPackageName). */
    public static boolean isEventSend(String protocol, String currentPackageName) {
        if (protocol == null || protocol.isEmpty() || "android".equals(protocol) || "not-ios".equals(protocol)) {
            return true;
        }
        return !"ios".equals(protocol) && protocol.equals(currentPackageName);
    }
}

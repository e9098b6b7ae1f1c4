package com.nd.rtc.logger;

/**
 * Checks of the logger's arguments.
 */
final class Utils {

    private Utils() {
    }

    /** The object itself; null throws. */
    static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}

package com.nd.android.sdp.netdisk.ui.utils;

import java.util.regex.Pattern;

/**
 * Checks a folder or file name for the characters that the disk refuses.
 */
public final class NameCheck {
    private static final Pattern ILLEGAL = Pattern.compile("[\\\\/:*?\"<>|]");

    private NameCheck() {
    }

    public static boolean isError(CharSequence name) {
        return name == null || ILLEGAL.matcher(name).find();
    }
}

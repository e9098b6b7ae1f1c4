package com.nd.hy.android.edu.multimedia.util;

import android.net.Uri;

import java.util.Locale;

import io.reactivex.Observable;

/**
 * Times of the multimedia view: a length shown as minutes and seconds, and whether a file's address has expired.
 */
public class TimeUtils {

    /** 75 seconds as "01:15". */
    public static String secondsTommss(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whether the address of a file has expired: its "expires" parameter (seconds since 1970) lies in the past. An
     * address without one does not expire.
     */
    public static Observable<Boolean> checkTokenExpire(final String url) {
        return Observable.fromCallable(() -> {
            String expires = url == null ? null : Uri.parse(url).getQueryParameter("expires");
            if (expires == null) {
                return false;
            }
            try {
                return Long.parseLong(expires) * 1000 < System.currentTimeMillis();
            } catch (NumberFormatException e) {
                return false;
            }
        });
    }
}

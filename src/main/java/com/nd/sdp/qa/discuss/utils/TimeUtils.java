/*
 * Fetches the server time as an Observable and formats a date relative to it; formatDateShow takes
 * the value that now() emits.
 */
package com.nd.sdp.qa.discuss.utils;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.AppContext;
import com.nd.uc.account.NdUc;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Emits exactly one value, then completes. If fetching the service time throws, the error is
     * printed and 0 is emitted, which formatDateShow treats as no server time.
     */
    public static Observable<Long> now() {
        return Observable.create(emitter -> {
            long time = 0;
            try {
                time = NdUc.getIAuthenticationManager().getServiceTime();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                emitter.onNext(time);
            }
            emitter.onComplete();
        });
    }

    public static String date2String(Date date, SimpleDateFormat pattern) {
        return pattern.format(date);
    }

    /**
     * A serviceTime of 0 formats the date with formatter1. Otherwise a gap of at most five
     * minutes, including negative gaps for future dates, shows "just now". Up to one hour shows
     * whole minutes, so 30.5 minutes gives 30, and older dates use formatter1.
     */
    public static String formatDateShow(Date date, SimpleDateFormat formatter1, long serviceTime) {
        if (serviceTime == 0) {
            return date2String(date, formatter1);
        }
        //五分钟以内
        long duration = serviceTime - date.getTime();
        if (duration <= 5 * 60 * 1000) {
            return AppContext.getString(R.string.eqa_date_show_format_just_now);
        } else if (duration <= 60 * 60 * 1000) {
            return AppContext.getString(R.string.eqa_date_show_format_within_one_hour, duration / (60 * 1000));
        }
        return date2String(date, formatter1);
    }
}

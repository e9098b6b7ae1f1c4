package com.nd.sdp.eval.exam.utils;

import android.content.Context;

import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.PeriodConfig;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * The times of a periodic exam as its prepare page shows them:
 * the week days (1 Monday to 7 Sunday) or month days it opens on, then its time frames.
 */
public final class PeriodTimeUtils {

    private PeriodTimeUtils() {
    }

    public static String getExamTimePeriod(Context context, OnlineExam onlineExam) {
        PeriodConfig config = onlineExam == null ? null : onlineExam.getPeriodConfig();
        if (config == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (config.getType() == PeriodConfig.PER_WEEK && config.getWeek() != null) {
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            text.append(' ').append(context.getString(R.string.eeo_period_every_week));
            for (Integer day : config.getWeek()) {
                // Calendar counts Sunday as 1; the config counts Monday as 1.
                text.append(' ').append(weekdays[day % 7 + 1]);
            }
        } else if (config.getType() == PeriodConfig.PER_MONTH && config.getMonth() != null) {
            text.append(' ').append(context.getString(R.string.eeo_period_every_month));
            for (Integer day : config.getMonth()) {
                text.append(' ').append(day);
            }
        }
        List<PeriodConfig.TimeFramesItem> frames = config.getTimeFrames();
        if (frames != null) {
            for (PeriodConfig.TimeFramesItem frame : frames) {
                text.append(' ').append(context.getString(R.string.eeo_date_to_date, frame.getStartTime(), frame.getEndTime()));
            }
        }
        return text.toString();
    }
}

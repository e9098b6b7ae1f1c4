/*
 * Counts holidays between two dates against a list of yyyy-MM-dd strings. A background thread
 * fetches that list, started by the constructor when getInstance first creates the singleton.
 * Until the fetch succeeds the list is empty and every count is 0. The fetcher replaces the list
 * with a new copy instead of editing it, so each count reads one consistent snapshot through the
 * volatile field.
 */
package com.nd.erp.todo.common;

import com.nd.erp.todo.service.ApiWrapper;
import com.nd.smartcan.accountclient.UCManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HolidayUtil {
    private static HolidayUtil sInstance = null;
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    private volatile ArrayList<String> mHolidays = new ArrayList<>();
    private HolidayUtil() {
        new Thread(new FetchHoliday()).start();
    }

    public static HolidayUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HolidayUtil();
        }
        return sInstance;
    }

    /**
     * Steps forward from start one day at a time to the first listed holiday, then counts list
     * entries from there to end's entry, or to the last entry when end is not listed; this relies
     * on the list being in date order. For example, with list [01-01, 01-02, 01-05], start 12-31
     * and end 01-02, the walk stops at 01-01 (index 0), end is at index 1, and the count is 2. If
     * no holiday is reached before end, the result is 0.
     */
    public int holidayCount(final Date start, final Date end) {
        final SimpleDateFormat format = sFormat;
        final ArrayList<String> holidays = mHolidays;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        String startDate = format.format(calendar.getTime());
        while (!holidays.contains(startDate) && calendar.getTimeInMillis() < end.getTime()) {
            calendar.add(Calendar.DATE, 1);
            startDate = format.format(calendar.getTime());
        }

        String endDate = format.format(end);
        int count = 0;
        int indexStart = holidays.indexOf(startDate);
        int indexEnd = holidays.contains(endDate) ? holidays.indexOf(endDate) : holidays.size() - 1;
        if (-1 != indexStart && -1 != indexEnd) {
            count = indexEnd - indexStart + 1;
        }

        return Math.max(0, count);
    }

    public int holidayCount(final Date date) {
        return holidayCount(date, new Date());
    }

    private class FetchHoliday implements Runnable {

        @Override
        public void run() {
            Calendar beginDate = Calendar.getInstance();
            beginDate.add(Calendar.MONTH, -3);

            Calendar endDate = Calendar.getInstance();
            boolean needFetch = true;
            while (needFetch) {
                try {
                    List<String> holidays = ApiWrapper.getHolidayList(beginDate.getTime(), endDate.getTime());
                    if (holidays != null) {
                        ArrayList<String> updated = new ArrayList<>(mHolidays);
                        updated.addAll(holidays);
                        mHolidays = updated;
                        needFetch = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // keep retrying only while a user is logged in
                    needFetch = needFetch & (UCManager.getInstance().getCurrentUser() != null);
                    try {
                        // The 5 s pause runs after every attempt, including the last, successful
                        // one.
                        Thread.sleep(1000 * 5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

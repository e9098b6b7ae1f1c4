/*
 * Records labelled timestamps from SystemClock.uptimeMillis() and reports the gap between each
 * point and the one before it. The constructor marks "start", so every later mark has a
 * predecessor. markAndCompute returns the newest gap at once, while showAll walks all adjacent
 * pairs, labels each gap with the later point's tag, and sends it to Logcat or to a given
 * ITimeLogger.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 间断计时器
 */
public class IntermittentTimer implements Serializable {

    private final static String LOG_FORMAT = "%s - %dms";

    final String mTag;

    /**
     * Pairs by index with mPartTags; mark appends to both lists, so their sizes stay equal.
     */
    ArrayList<Long> mParts;

    ArrayList<String> mPartTags;

    int mIndex;

    /**
     * @param tag 统计时,日志(Logcat)的标识
     */

    public IntermittentTimer(String tag) {
        mTag = tag;
        mParts = new ArrayList<>();
        mPartTags = new ArrayList<>();
        mark("start");
    }

    /**
     * 标记计时点
     *
     * @param part 部分标识
     */
    public void mark(String part) {
        long now = SystemClock.uptimeMillis();
        mPartTags.add(part);
        mParts.add(now);
        mIndex = mParts.size() - 1;
    }

    /**
     * 标记一个时间点并计算与上一个时间点之间的差值
     *
     * @param tag 标记标识
     * @return 时间差
     */
    public long markAndCompute(String tag) {
        mark(tag);
        // Guards a timer that has no earlier point; after the constructor's "start" mark, mIndex
        // is at least 1 here.
        if (mIndex <= 0) {
            return 0L;
        }
        long now = mParts.get(mIndex);
        long last = mParts.get(mIndex - 1);
        return now - last;

    }

    /**
     * 通过Logcat打印所有标记过的点的时间差
     */
    public void showAll() {
        int size = mParts.size();
        for (int i = 1; i < size; i++) {
            long diff = mParts.get(i) - mParts.get(i - 1);
            Log.d(mTag, String.format(LOG_FORMAT, mPartTags.get(i), diff));
        }
    }

    public void showAll(ITimeLogger timeLogger) {
        if (timeLogger == null) {
            showAll();
            return;
        }
        int size = mParts.size();
        for (int i = 1; i < size; i++) {
            long diff = mParts.get(i) - mParts.get(i - 1);
            timeLogger.log(mPartTags.get(i), diff);
        }
    }
}

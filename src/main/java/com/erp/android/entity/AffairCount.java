package com.erp.android.entity;

/**
 * The counts of the user's affairs: those of today, all of them, and whether some are overdue.
 */
public class AffairCount {

    private int TodayCount;
    private int AllCount;
    private boolean Overdue;

    public int getTodayCount() {
        return TodayCount;
    }

    public void setTodayCount(int todayCount) {
        TodayCount = todayCount;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public boolean isOverdue() {
        return Overdue;
    }

    public void setOverdue(boolean overdue) {
        Overdue = overdue;
    }
}

/*
 * Data holder for one prize tier of a recent lottery draw: which category and turn it belongs to,
 * its rank, the prize, how many people won it, and the list of winners. Each winner is a nested
 * UserLotteryRecord. The two types only store values through plain getters and setters, and both
 * are Serializable.
 */
package com.nd.android.u.tast.lottery.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 最近开奖的记录（中奖名单）
 */
public class RecentLotteryRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Flag set only through the four-argument constructor or setIsHead; nothing in this class
     * reads it.
     */
    private boolean isHead;
    private long cateId;                        // 所属分类ID
    private long turnId;
    private int rank;                            // 第几等奖
    private long prizeId;                    // 奖品ID
    private String prizeName;                // 奖品名
    private String prizeDentryId;
    /**
     * Stored on its own and not derived from userLotteryRecordList, so it can differ from the
     * list's size.
     */
    private int count;                            // 中奖人数
    /**
     * Null until setUserLotteryRecordList is called, because neither constructor sets it.
     */
    private List<UserLotteryRecord> userLotteryRecordList;

    /**
     * Leaves every field at its Java default: numbers 0, isHead false, and prizeName,
     * prizeDentryId and the winner list null.
     */
    public RecentLotteryRecord() {
    }

    public long getCateId() {
        return cateId;
    }

    public int getCount() {
        return count;
    }

    public String getPrizeDentryId() {
        return prizeDentryId;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getRank() {
        return rank;
    }

    public long getTurnId() {
        return turnId;
    }

    public List<UserLotteryRecord> getUserLotteryRecordList() {
        return userLotteryRecordList;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The setter is named setIsHead while the getter is isHead(), so code that pairs accessors by
     * name sees them as different properties.
     */
    public void setIsHead(boolean head) {
        isHead = head;
    }

    public void setPrizeDentryId(String prizeDentryId) {
        this.prizeDentryId = prizeDentryId;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTurnId(long turnId) {
        this.turnId = turnId;
    }

    public void setUserLotteryRecordList(List<UserLotteryRecord> userLotteryRecordList) {
        this.userLotteryRecordList = userLotteryRecordList;
    }

    /**
     * Sets only the flag, turn, rank and count; cateId and prizeId stay 0, and prizeName,
     * prizeDentryId and the winner list stay null.
     */
    public RecentLotteryRecord(boolean isHead, long turnId, int rank, int count) {
        super();
        this.isHead = isHead;
        this.turnId = turnId;
        this.rank = rank;
        this.count = count;
    }

    /**
     * One winner entry in a prize tier, with the user's id and name, the draw time and the
     * department.
     */
    public static class UserLotteryRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        private long uid;                // 用户ID
        private String userName;        // 用户名称
        private long date;                // 抽奖时间
        private String department;        // 部门

        /**
         * Strings start as "" rather than null, so getUserName and getDepartment return a non-null
         * value until a setter stores null.
         */
        public UserLotteryRecord() {
            uid = 0;
            date = 0;
            userName = "";
            department = "";
        }

        public long getDate() {
            return date;
        }

        public String getDepartment() {
            return department;
        }

        public long getId() {
            return id;
        }

        public long getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Unlike the no-argument constructor, this one leaves userName and department null, so
         * callers must null-check them or set them afterwards.
         */
        public UserLotteryRecord(long id, long uid, long date) {
            super();
            this.id = id;
            this.uid = uid;
            this.date = date;
        }
    }
}

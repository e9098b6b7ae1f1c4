/*
 * Groups recent lottery records by prize. Each group carries prize identity, rank, a count and a
 * list of simple record entries, and groups order themselves by rank. The fields have no JSON
 * annotations, so under Jackson's default naming the snake_case accessor names become the property
 * names, e.g. getTurn_id gives "turn_id".
 */
package com.nd.android.lottery.sdk.bean;

import java.util.List;

public class LotteryRecentRecordGroup implements Comparable<LotteryRecentRecordGroup> {
    private int turn_id;

    private int cate_id;

    private int rank;

    private int prize_id;

    private String prize_name;

    private String imgfile_id;

    private int count;

    private List<LotteryRecordSimple> recent_logs;

    public int getTurn_id() {
        return turn_id;
    }

    public void setTurn_id(int turn_id) {
        this.turn_id = turn_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getImgfile_id() {
        return imgfile_id;
    }

    public void setImgfile_id(String imgfile_id) {
        this.imgfile_id = imgfile_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LotteryRecordSimple> getRecent_logs() {
        return recent_logs;
    }

    public void setRecent_logs(List<LotteryRecordSimple> recent_logs) {
        this.recent_logs = recent_logs;
    }

    /**
     * Orders groups by ascending rank: with this rank 1 and another rank 3, 1 - 3 = -2, so this
     * group sorts first. A null argument returns 1, so this object counts as greater than null.
     */
    @Override
    public int compareTo(LotteryRecentRecordGroup another) {
        if (another == null) {
            return 1;
        }
        return this.rank - another.rank;
    }
}

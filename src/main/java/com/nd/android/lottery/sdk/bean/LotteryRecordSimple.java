package com.nd.android.lottery.sdk.bean;


/**
 * One recent winner of a prize. As in LotteryRecentRecordGroup, the JSON keys come from the
 * snake_case accessor names.
 */
public class LotteryRecordSimple {
    private long id;
    private long uid;
    private long create_dt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }
}

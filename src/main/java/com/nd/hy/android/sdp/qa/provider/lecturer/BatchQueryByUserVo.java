/*
 * Request body for the batch lecturer query: it holds the user id array that GluLecturerObservable
 * posts to the lecturer service.
 */
package com.nd.hy.android.sdp.qa.provider.lecturer;

public class BatchQueryByUserVo {

    private long[] user_ids;

    public BatchQueryByUserVo() {
    }

    public BatchQueryByUserVo(long[] user_ids) {
        this.user_ids = user_ids;
    }

    public long[] getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(long[] user_ids) {
        this.user_ids = user_ids;
    }

}

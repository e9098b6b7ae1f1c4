package com.nd.sdp.live.core.mmyzone.dao.req;

import java.io.Serializable;

/**
 * The editable information of a broadcast, as an edit request sends it; the broadcast compares
 * itself with one (VideoLiveBroadcast.isEqual).
 */
public class EditBroadcastInfoReq implements Serializable {
    private String summary;
    private String banner_id;
    private String name;
    private String presenter;
    private long catalog_id;
    private long if_guest;
    private long if_video;

    public String getSummary() {
        return summary;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getName() {
        return name;
    }

    public String getPresenter() {
        return presenter;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public long getIf_guest() {
        return if_guest;
    }

    public long getIf_video() {
        return if_video;
    }
}

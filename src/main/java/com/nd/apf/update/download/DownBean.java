package com.nd.apf.update.download;

import com.nd.apf.update.Constant.UpdateState;

/**
 * The download that the download service runs: its address, its local file, whether it may use a paid network,
 * and its state.
 */
public class DownBean {
    private final String downUrl;
    private final String localPath;
    private final boolean downInNotWifi;
    private UpdateState state = UpdateState.DOWNLOAD_WAIT;

    public DownBean(String downUrl, String localPath, boolean downInNotWifi) {
        this.downUrl = downUrl;
        this.localPath = localPath;
        this.downInNotWifi = downInNotWifi;
    }

    public String getDownUrl() { return downUrl; }
    public String getLocalPath() { return localPath; }
    public boolean getDownInNotWifi() { return downInNotWifi; }
    public UpdateState getState() { return state; }
    public void setState(UpdateState state) { this.state = state; }
}

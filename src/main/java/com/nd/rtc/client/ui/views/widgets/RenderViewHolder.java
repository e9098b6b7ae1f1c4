/*
 * Carries the identity and render view of one video stream and turns them into a VideoCanvas. The
 * screencast constructor leaves deviceId null and streamType 0. For those holders, toVideoCanvas
 * builds the canvas from the render view, the uid and a true flag, while other holders pass the
 * device id and stream type instead.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.view.View;

import com.nd.rtc.client.sdk.adapter.VideoCanvas;

public class RenderViewHolder {
    public String uid;
    public String deviceId;
    public boolean screencast;
    public VideoCanvas.RenderView<? extends View> renderView;
    public int streamType;

    public RenderViewHolder(String uid,String deviceId, VideoCanvas.RenderView<? extends View> renderView,int streamType) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.renderView = renderView;
        this.streamType = streamType;
    }

    public RenderViewHolder(String uid, boolean screencast, VideoCanvas.RenderView<? extends View> renderView) {
        this.uid = uid;
        this.screencast = screencast;
        this.renderView = renderView;
    }

    public VideoCanvas toVideoCanvas() {
        if (screencast) {
            return new VideoCanvas(renderView, uid, true);
        }
        return new VideoCanvas(renderView, uid, deviceId, streamType);
    }
}

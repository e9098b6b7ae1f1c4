package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.sdp.live.R;

/**
 * The remind layer of a broadcast that has not begun yet.
 */
public class EnterpriseLivePreView extends FrameLayout {
    private String productId;
    private String liveKey;

    public EnterpriseLivePreView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_layout_reminds_live_pre, this, true);
    }

    public void init(String productId, String liveKey) {
        this.productId = productId;
        this.liveKey = liveKey;
    }
}

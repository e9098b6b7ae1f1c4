package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer shown while a broadcast plays on its audio line; its player goes back to the picture (audioToStudio).
 */
public class EnterpriseLiveAudioLineView extends FrameLayout {

    public interface IEnterpriseLiveAudioView {
        void audioToStudio();
    }

    public EnterpriseLiveAudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the IM emotion library (com.nd.android.sdp.im.common.emotion.library.EmotionManager): its emotion
// packages are not in this app, so loading them keeps only the context.
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;

public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();
    private Context mContext;

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
        mContext = context;
    }
}

// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder): the camera's preview on a
// TextureView, for the Camera2 interface (see BaseRecorder); full screen or not, the view fills its container.
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class RecorderTextureView extends BaseRecorder {
    private final TextureView view;

    public RecorderTextureView(Context context, boolean fullScreen) {
        super(context);
        view = new TextureView(context);
        preview(view);
    }

    @Override
    public View getView() {
        return view;
    }
}

// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder): the camera's preview on a
// SurfaceView (see BaseRecorder).
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

public class RecorderSurfaceView extends BaseRecorder {
    private final SurfaceView view;

    public RecorderSurfaceView(Context context) {
        super(context);
        view = new SurfaceView(context);
        view.setBackgroundColor(Color.DKGRAY);
        preview(view);
    }

    @Override
    public View getView() {
        return view;
    }
}

package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * Told when a player opens and closes a course's resource; the host of the course player hands it in
 * (PlayActionUtil).
 */
public interface OnResourceListener {

    enum Action {
        OPEN, CLOSE
    }

    void onAction(Action action, PlatformResource resource);
}

package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

/**
 * The threads that download: one for a task, one for each of its resources.
 */
public class DownloadThreadConfig {

    public static AbsTaskEmitter createTaskThread(Context context, DownloadTask task) {
        return new TaskEmitter(context, task);
    }

    public static AbsResEmitter createResourceThread(Context context, DownloadResource resource) {
        return new ResEmitter(context, resource);
    }
}

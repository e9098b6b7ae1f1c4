package com.nd.ele.android.exp.core.extra.attachment;

import android.content.Context;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/** Builds the attachments' adapter of a quiz's answer. */
public final class AttachmentFactory {

    private AttachmentFactory() {
    }

    public static AttachmentAdapter createAdapter(Context context, ProblemContext problemContext, int position,
                                                  String sessionId, String userPaperAnswerId, boolean isDelayUpload) {
        return new AttachmentAdapter();
    }
}

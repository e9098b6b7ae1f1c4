package com.nd.ele.android.exp.core.extra.attachment;

import android.view.View;

/**
 * The attachments under a quiz's answer: the upload
 * service that adds them is not in the first commit, so the quiz gets no attachment view.
 */
public class AttachmentAdapter {

    public View createView() {
        return null;
    }

    public void onDestroy() {
    }
}

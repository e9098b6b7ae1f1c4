package com.nd.ele.android.exp.core.utils;

/**
 * The states of an answer's attachment: the upload task's
 * status on the device, and the status that the answer service is sent.
 */
public final class AttachmentUtil {

    public static final int TASK_WAITING = 0, TASK_UPLOADING = 1, TASK_FINISHED = 2, TASK_ERROR = 3;
    public static final int ATTACHMENT_UPLOADING = 0, ATTACHMENT_UPLOADED = 1, ATTACHMENT_FAILED = 2;

    private AttachmentUtil() {
    }

    /** A task that waits or runs is uploading, a finished one uploaded, any other failed. */
    public static int taskInfoStatus2AttachmentStatus(int taskStatus) {
        switch (taskStatus) {
            case TASK_WAITING:
            case TASK_UPLOADING:
                return ATTACHMENT_UPLOADING;
            case TASK_FINISHED:
                return ATTACHMENT_UPLOADED;
            default:
                return ATTACHMENT_FAILED;
        }
    }
}

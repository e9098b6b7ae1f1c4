package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The store of the attachment upload sessions: the records
 * by user, online exam and periodic exam, kept while the app runs.
 */
public final class ExpAttachmentUploadSessionInfoDbManager {

    private static final List<AttachmentUploadSessionInfo> sInfos = new ArrayList<>();

    private ExpAttachmentUploadSessionInfoDbManager() {
    }

    public static Observable<List<AttachmentUploadSessionInfo>> getAttachmentUploadSessionInfo(final String userId, final String onlineExamId) {
        return Observable.fromCallable(() -> {
            List<AttachmentUploadSessionInfo> result = new ArrayList<>();
            synchronized (sInfos) {
                for (AttachmentUploadSessionInfo info : sInfos) {
                    if (equals(userId, info.getUserId()) && equals(onlineExamId, info.getOnlineExamId())) {
                        result.add(info);
                    }
                }
            }
            return result;
        });
    }

    public static Observable<AttachmentUploadSessionInfo> getAttachmentUploadSessionInfo(final String userId, final String onlineExamId,
                                                                                         final String periodicExamId) {
        return Observable.fromCallable(() -> {
            synchronized (sInfos) {
                for (AttachmentUploadSessionInfo info : sInfos) {
                    if (equals(userId, info.getUserId()) && equals(onlineExamId, info.getOnlineExamId())
                            && equals(periodicExamId, info.getPeriodicExamId())) {
                        return info;
                    }
                }
            }
            return null;
        });
    }

    public static Observable<AttachmentUploadSessionInfo> saveAttachmentUploadSessionInfo(final AttachmentUploadSessionInfo info) {
        return Observable.fromCallable(() -> {
            synchronized (sInfos) {
                if (!sInfos.contains(info)) {
                    sInfos.add(info);
                }
            }
            return info;
        });
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

/*
 * Holds the exam module's default save-answer interval and a helper that records an attachment
 * upload session id against the current user's exam session in the local database. The helper
 * loads any stored record for user, exam and session, creates one if none exists, adds the session
 * id once, and saves it again. The whole step runs on the io scheduler.
 */
package com.nd.sdp.eval.exam.views.online.util;

import com.nd.ele.android.exp.core.data.manager.ExpAttachmentUploadSessionInfoDbManager;
import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 统一管理网阅模块配置
 */
public class OnlineExamConfig {

    /**
     * 默认的保存答案的时间间隔
     */
    private static final int DEFAULT_SAVE_ANSWER_INTERVAL = 60;

    /**
     * 缓存上传文件的sessionId
     */
    private static void saveAttachmentSessionInfo(String onlineExamId, OnlineExamSession onlineExamSession, String sessionId) {
        // subscribeOn(io) makes the lookup and the doOnNext body, including the blocking save, run
        // off the main thread. Only the final callbacks run on the main thread.
        ExpAttachmentUploadSessionInfoDbManager
                .getAttachmentUploadSessionInfo(UcManagerUtil.getUserId(), onlineExamId, onlineExamSession.getId())
                .doOnNext(new Action1<AttachmentUploadSessionInfo>() {
                    @Override
                    public void call(AttachmentUploadSessionInfo attachmentUploadSessionInfo) {
                        // A null emission means no record is stored yet. The new record is keyed
                        // by the same user, exam and session id used in the lookup and copies the
                        // session's start and end times.
                        if (attachmentUploadSessionInfo == null) {
                            attachmentUploadSessionInfo = new AttachmentUploadSessionInfo();
                            attachmentUploadSessionInfo.setUserId(UcManagerUtil.getUserId());
                            attachmentUploadSessionInfo.setOnlineExamId(onlineExamId);
                            attachmentUploadSessionInfo.setPeriodicExamId(onlineExamSession.getId());
                            attachmentUploadSessionInfo.setStartTime(onlineExamSession.getStartTime());
                            attachmentUploadSessionInfo.setEndTime(onlineExamSession.getEndTime());
                        }

                        // A record may carry no id list yet. It then starts empty, so the first id
                        // becomes its only entry.
                        List<String> sessionIdList = attachmentUploadSessionInfo.getSessionIds();
                        if (sessionIdList == null) {
                            sessionIdList = new ArrayList<>();
                        }
                        // Each id is stored at most once. Saving the same id twice leaves the list
                        // as it was, although the record is still written again below.
                        if (!sessionIdList.contains(sessionId)) {
                            sessionIdList.add(sessionId);
                            attachmentUploadSessionInfo.setSessionIds(sessionIdList);
                        }

                        // toBlocking().first() waits for the save to emit. If it emits nothing or
                        // fails, the exception goes to the error callback below.
                        ExpAttachmentUploadSessionInfoDbManager.saveAttachmentUploadSessionInfo(attachmentUploadSessionInfo).toBlocking().first();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AttachmentUploadSessionInfo>() {
                               // The saved record is not used further.
                               @Override
                               public void call(AttachmentUploadSessionInfo attachmentUploadSessionInfo) {

                               }
                           }
                        , new Action1<Throwable>() {
                            // Errors from lookup or save end here with no further effect.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }
}

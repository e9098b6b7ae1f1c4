/*
 * Uploads one local file to a content store under a session fetched for a user, and reports the
 * upload's progress, failure, completion and resulting download URL to a caller-supplied listener.
 * The constructor only stores the file path, file name, scope flag, context, user ID and listener.
 * A start method then fetches a session with BzPost.getSession, builds a Dentry at the session's
 * path and calls Dentry.upload. startUpLoadFileUseRx looks the session up on an RxJava IO thread
 * and uploads from the main thread, while startUpLoadFile does both on NDApp.threadPool. On
 * completion the returned cdid is read as JSON into a Dentry, and CsManager turns its path into a
 * download URL.
 */
package com.erp.service.common;

import android.content.Context;

import com.erp.service.app.NDApp;
import com.erp.service.bz.BzPost;
import com.erp.service.entity.SessionEntity;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * cs站点已经在此处封装
 */
public class GxUpServiceTask {
    // todo 环境只需要选择preformal或者formal，建议用preformal
    private static ProtocolConstant.ENV_TYPE envType = ProtocolConstant.ENV_TYPE.PRE_FORMAL;
    /**
     * True gives the Dentry scope 1 and false gives 0, in both start methods.
     */
    private boolean isPublic;
    private Context context;
    private String localFilePath;
    private String fileName;
    /**
     * May be null; the start methods then upload with a null callback, so the caller gets no
     * progress, failure or URL.
     */
    private MyIDataProcessListener mIDataProcessListener;
    /**
     * Sent with the chosen environment to BzPost.getSession to obtain the session path and session
     * string for the upload.
     */
    private String uid;


    /**
     * Adds one more callback to the upload events, fired after onNotifyPostExecute once the
     * completed entry's path has been turned into a download URL; the tag is the one the upload
     * reported.
     */
    public interface MyIDataProcessListener extends IDataProcessListener {

        void onUpFilePathGetted(String filePath, String tag);

    }

    /**
     * @param context  上下文
     * @param path     本地文件路径
     * @param filename 文件名称
     * @param isPublic true为公有，false私有
     */
    public GxUpServiceTask(Context context, String uid, String path, String filename, boolean isPublic, MyIDataProcessListener listener) {
        // Only stores the arguments; nothing is checked and no network call happens until a start
        // method runs.
        this.localFilePath = path;
        this.fileName = filename;
        this.context = context;
        this.isPublic = isPublic;
        this.uid = uid;
        this.mIDataProcessListener = listener;
    }


    /**
     * 设置cs为生产环境或预生产环境
     */
    private void checkAndResetCsEnv(ProtocolConstant.ENV_TYPE env_type) {
        // FORMAL and FORMAL_B both select the formal configuration, and any value other than
        // PRE_FORMAL and AWS falls back to pre-formal.
        switch (env_type) {
            case FORMAL:
                CsManager.setAllCsSDKForFORMAL();
                break;
            case FORMAL_B:
                CsManager.setAllCsSDKForFORMAL();
                break;
            case PRE_FORMAL:
                CsManager.setAllCsSDKForPreFORMAL();
                break;
            case AWS:
                CsManager.setAllCsSDKForAWS();
                break;
            default:
                CsManager.setAllCsSDKForPreFORMAL();
                break;
        }
        // The field is static, so the last environment set here is shared by every instance of
        // this class.
        envType = env_type;
    }

    /**
     * The returned Subscription covers the session lookup; unsubscribing before it emits keeps
     * onNext, and so the upload, from running.
     */
    public   Subscription startUpLoadFileUseRx(final ProtocolConstant.ENV_TYPE env_type) {
        return Observable.create(new Observable.OnSubscribe<SessionEntity>() {
            @Override
            public void call(Subscriber<? super SessionEntity> subscriber) {
                // Runs on the IO scheduler because of subscribeOn; an exception thrown here
                // reaches onError below instead of onNext.
                SessionEntity sessionEntity = BzPost.getSession(uid, env_type);
                subscriber.onNext(sessionEntity);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SessionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the session lookup end the chain here, and are passed to the
                    // listener as a failure when one is set.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mIDataProcessListener != null) {
                            mIDataProcessListener.onNotifyPostFail(null, null, false,
                                    e instanceof Exception ? (Exception) e : new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(SessionEntity sessionEntity) {
                        // A null session is dropped without any callback, so the listener hears
                        // nothing in that case.
                        if (sessionEntity != null) {
                            // For example, a public file named a.png with session path /x gets
                            // name a.png, scope 1 and path /x.
                            Dentry dentry = new Dentry.DentryBuilder()
                                    .setName(fileName)
                                    .setScope(isPublic ? 1 : 0)
                                    .setPath(sessionEntity.getPath())
                                    .build();
                            ExtendUploadData extendUploadData = new ExtendUploadData();
                            extendUploadData.setExpireDays(0);
                            if (mIDataProcessListener != null) {
                                try {
                                    // Runs on the main thread because of observeOn. The session
                                    // string must be in UUID form, or UUID.fromString throws
                                    // IllegalArgumentException, which the DaoException catch below
                                    // does not handle.
                                    dentry.upload(localFilePath, extendUploadData,
                                            context, UUID.fromString(sessionEntity.getSession()), new IDataProcessListener() {
                                                // Each callback forwards its arguments unchanged to
                                                // the listener; only onNotifyPostExecute does more.
                                                @Override
                                                public void onNotifyProgress(String tag, String sessionId, boolean isRefresh, long doneSize, long totalSize) {
                                                    mIDataProcessListener.onNotifyProgress(tag, sessionId, isRefresh, doneSize, totalSize);

                                                }

                                                @Override
                                                public void onNotifyPostFail(String tag, String sessionId, boolean isRefresh, Exception error) {
                                                    mIDataProcessListener.onNotifyPostFail(tag, sessionId, isRefresh, error);

                                                }

                                                @Override
                                                public void onNotifyBeginExecute(String tag, String sessionId, boolean isRefresh) {

                                                    mIDataProcessListener.onNotifyBeginExecute(tag, sessionId, isRefresh);
                                                }

                                                @Override
                                                public void onNotifyPostExecute(String tag, String sessionId, boolean isRefresh, Object cdid) {
                                                    // The listener gets onNotifyPostExecute first, then
                                                    // onUpFilePathGetted only if cdid parses.
                                                    mIDataProcessListener.onNotifyPostExecute(tag, sessionId, isRefresh, cdid);
                                                    ObjectMapper objectMapper = new ObjectMapper();
                                                    // Extra JSON fields in cdid that Dentry does not
                                                    // declare are ignored instead of failing the parse.
                                                    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                                    Dentry dentry = null;
                                                    try {
                                                        // cdid.toString() must be JSON for a Dentry; a null
                                                        // cdid throws NullPointerException, which the
                                                        // IOException catch does not handle.
                                                        dentry = objectMapper.readValue(cdid.toString(), Dentry.class);
                                                        if (null != dentry) {
                                                            // The download URL comes from the parsed entry's
                                                            // path, not from the session path used for the
                                                            // upload.
                                                            String downFilePath = CsManager.getDownCsUrlByRangePath(dentry.getPath());
                                                            mIDataProcessListener.onUpFilePathGetted(downFilePath, tag);
                                                        }
                                                    } catch (IOException e) {
                                                        // A parse failure is only printed, so
                                                        // onUpFilePathGetted is not called even though
                                                        // onNotifyPostExecute already was.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } catch (DaoException e) {
                                    e.printStackTrace();
                                    // A DaoException from starting the upload reaches the listener
                                    // with a null tag and the session string as sessionId.
                                    mIDataProcessListener.onNotifyPostFail(null, sessionEntity.getSession(), false, e);
                                }
                            } else {
                                try {
                                    // Without a listener, upload errors reaching this catch are
                                    // only printed.
                                    dentry.upload(localFilePath, extendUploadData,
                                            context, UUID.fromString(sessionEntity.getSession()), null);
                                } catch (DaoException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 上传文件
     */
    public void startUpLoadFile(final ProtocolConstant.ENV_TYPE env_type) {
        // Submits the whole job to NDApp.threadPool and returns at once with no handle, so the
        // caller cannot cancel it from here.
        NDApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Called on the pool thread; unlike the Rx version, an exception here is not
                // passed to the listener by this code.
                SessionEntity sessionEntity = BzPost.getSession(uid, env_type);
                if (sessionEntity != null) {
                    // From here the steps match onNext in startUpLoadFileUseRx: same Dentry, same
                    // zero expire days, same listener branch.
                    Dentry dentry = new Dentry.DentryBuilder()
                            .setName(fileName)
                            .setScope(isPublic ? 1 : 0)
                            .setPath(sessionEntity.getPath())
                            .build();
                    ExtendUploadData extendUploadData = new ExtendUploadData();
                    extendUploadData.setExpireDays(0);
                    if (mIDataProcessListener != null) {
                        try {
                            // Runs on the pool thread rather than the main thread.
                            dentry.upload(localFilePath, extendUploadData,
                                    context, UUID.fromString(sessionEntity.getSession()), new IDataProcessListener() {
                                        @Override
                                        public void onNotifyProgress(String tag, String sessionId, boolean isRefresh, long doneSize, long totalSize) {
                                            mIDataProcessListener.onNotifyProgress(tag, sessionId, isRefresh, doneSize, totalSize);

                                        }

                                        @Override
                                        public void onNotifyPostFail(String tag, String sessionId, boolean isRefresh, Exception error) {
                                            mIDataProcessListener.onNotifyPostFail(tag, sessionId, isRefresh, error);

                                        }

                                        @Override
                                        public void onNotifyBeginExecute(String tag, String sessionId, boolean isRefresh) {

                                            mIDataProcessListener.onNotifyBeginExecute(tag, sessionId, isRefresh);
                                        }

                                        @Override
                                        public void onNotifyPostExecute(String tag, String sessionId, boolean isRefresh, Object cdid) {
                                            // Same order as the Rx version: post-execute first,
                                            // then the download URL if cdid parses as a Dentry.
                                            mIDataProcessListener.onNotifyPostExecute(tag, sessionId, isRefresh, cdid);
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                            Dentry dentry = null;
                                            try {
                                                dentry = objectMapper.readValue(cdid.toString(), Dentry.class);
                                                if (null != dentry) {
                                                    String downFilePath = CsManager.getDownCsUrlByRangePath(dentry.getPath());
                                                    mIDataProcessListener.onUpFilePathGetted(downFilePath, tag);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } catch (DaoException e) {
                            e.printStackTrace();
                            // Same failure report as the Rx version: null tag and the session
                            // string as sessionId.
                            mIDataProcessListener.onNotifyPostFail(null, sessionEntity.getSession(), false, e);
                        }
                    } else {
                        try {
                            dentry.upload(localFilePath, extendUploadData,
                                    context, UUID.fromString(sessionEntity.getSession()), null);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }


}

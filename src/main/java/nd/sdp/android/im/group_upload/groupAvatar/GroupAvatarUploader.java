/*
 * Uploads a group avatar file to the content service and then records the new avatar on the group.
 * upload reads the group id from the file's extras and fetches an upload token synchronously. It
 * picks the service name from the token path, then starts the upload with a listener that maps
 * content-service events onto the caller's callback. The caller hears of success only after the
 * avatar patch, which runs on the network scheduler, has completed.
 */
package nd.sdp.android.im.group_upload.groupAvatar;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.model.GroupAvatarToken;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 群头像上传器
 */

public class GroupAvatarUploader implements IUploadProxy {

    /**
     * Returns the last '/'-separated segment when there are at least two; for example "a/b/c.jpg"
     * gives "c.jpg", while "c.jpg" gives an empty string.
     */
    private String getFileName(String path) {
        String token = "";
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split("/");
            if (strings.length > 1) {
                token = strings[strings.length - 1];
            }
        }
        return token;
    }

    /**
     * Returns the second segment: "/svc/dir/x" splits into "", "svc", "dir", "x" and yields "svc".
     * A path with no '/' or an empty second segment, such as "a//b", yields def.
     */
    private String getServiceName(String path, String def) {
        String token = "";
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split("/");
            if (strings.length > 1) {
                token = strings[1];
            }
        }
        return TextUtils.isEmpty(token) ? def : token;
    }

    @Override
    public void upload(Context context, final IUploadFile pFile, final IUploadCallback pListener) throws ProxyException {
        if (pFile == null) {
            throw new ProxyException("upload file is null while upload group avatar");
        }
        if (pListener == null) {
            throw new ProxyException("upload callback is null while upload group avatar");
        }
        final Long gid = (Long) pFile.getExt("gid");
        // A missing gid or a gid of 0 is rejected before any network call.
        if (gid == null || gid == 0) {
            throw new ProxyException("gid is null while upload group avatar");
        }
        try {
            // This blocking call runs on the caller's thread; failures land in the catch below and
            // are reported through onFail.
            final GroupAvatarToken token = GroupHttpCom.getInstance().getGroupAvatarToken(gid, "UPLOAD_NORMAL", "");
            final String defService = GroupDaoConfig.getGroupAvatarService();
            // The remote file name is "groupAvatar" followed by the gid, and the token path serves
            // both as destination and as the source of the service name.
            CSClient.uploadCoverByPath(getServiceName(token.getPath(), defService), pFile.getPath(), token.getPath(), "groupAvatar" + gid, 1,
                    new IUploadProcessListener() {

                        @Override
                        public void onNotifyFail(String localPath, Exception e) {
                            pListener.onFail(pFile, e);
                        }

                        @Override
                        public void onNotifyProgress(String localPath, long pT, long pG, float progress) {
                            // A zero first amount is reported as the start of the upload; any
                            // other value is passed on as progress.
                            if (pT == 0) {
                                pListener.onStart(pFile);
                            } else {
                                pListener.onProgress(pFile, pG, pT);
                            }
                        }

                        @Override
                        public void onNotifySuccess(String localPath, Dentry pDentry) {
                            // Upload success alone is not reported; the callback waits until the
                            // group's avatar record has been patched with the stored file's name.
                            patchAvatarOk(pDentry.getName());
                        }

                        private void patchAvatarOk(final String finalFileName) {
                            Observable.create(new Observable.OnSubscribe<Void>() {
                                @Override
                                public void call(Subscriber<? super Void> subscriber) {
                                    try {
                                        MyGroupsProxy.getInstance().patchAvatarUpdate(String.valueOf(gid), finalFileName, null);
                                        subscriber.onNext(null);
                                    } catch (GroupException e) {
                                        subscriber.onError(e);
                                        e.printStackTrace();
                                    }
                                    subscriber.onCompleted();
                                }
                            })
                                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                                    .subscribe(new Action1<Void>() {

                                        @Override
                                        public void call(Void unReadNumber) {
                                            pListener.onSuccess(pFile);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Non-Exception throwables are wrapped so the callback
                                            // always receives an Exception.
                                            pListener.onFail(pFile, throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
                                        }
                                    });
                        }
                    },
                    new IGetToken() {
                        @Override
                        public TokenInfo getToken(TokenType pTokenType, String pType, String pPath, String pExtra) throws Exception {
                            // Called when the upload client needs a further token; the requested
                            // token type name and extra are forwarded with the same gid.
                            return GroupHttpCom.getInstance().getGroupAvatarToken(
                                    gid, pTokenType.name(), pExtra);
                        }
                    }, null);
        } catch (Throwable e1) {
            // Failures while getting the token or starting the upload are printed and reported
            // to pListener as a fail.
            e1.printStackTrace();
            // Throwable is caught, so errors as well as exceptions from the token fetch or the
            // upload start reach pListener.onFail.
            pListener.onFail(pFile, e1 instanceof Exception ? (Exception) e1 : new Exception(e1));
        }
    }

    @Override
    public void stop(String pReason) throws ProxyException {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getBiz() {
        return "GROUP_AVATAR";
    }

}

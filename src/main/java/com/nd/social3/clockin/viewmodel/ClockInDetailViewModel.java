/*
 * Loads one clock-in, draws a QR code for its web page and opens the share menu for it. Each
 * action runs repository, file or QR work on the RxJava IO scheduler and switches to the main
 * thread before writing LiveData. The data fields hold the latest clock-in and QR bitmap. The
 * response fields carry either a Response with the result or the error wrapped by instance(). The
 * one-argument getQRCodeBitmap needs getClockIn to have filled mClockInLiveData first. Sharing
 * runs doShare, which uploads a default icon once if no icon dentry id is cached in
 * ClockInInstance, then postShare, which builds the link with getWebUrl, appendClockId and
 * appendAuth and fires an app event.
 */
package com.nd.social3.clockin.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.CSHelperGetProperty;
import com.nd.social3.clockin.helper.CSHelperGetTokenAuth;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ClockInInstance;
import com.nd.social3.clockin.helper.FileUtil;
import com.nd.social3.clockin.sdk.ComponentHostManager;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.cshelper.CSHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ClockInDetailViewModel extends BasicViewModel {
    private static final String TAG = "ClockInDetailViewModel";

    // ----------------------------- 数据 ----------------------------
    /** 签到信息（响应详情、时间轴变更） */
    public MutableLiveData<ClockIn> mClockInLiveData = new MutableLiveData<>();
    /** 签到码（响应时间轴变更） */
    public MutableLiveData<Bitmap> mQrcodeBitmapLiveData = new MutableLiveData<>();

    // ---------------------------- 反馈 -----------------------------
    /** 刷新签到（getClockIn）响应 */
    public MutableLiveData<Response> mGetClockInResponse = new MutableLiveData<>();
    /** 加载签到码响应 */
    public MutableLiveData<Response> mGetQRCodeBitmapResponse = new MutableLiveData<>();
    /** 分享（分享图标上传成功、分享）响应 */
    public MutableLiveData<Response> mDoShareResponse = new MutableLiveData<>();


    /**
     * Set once in the constructor and used by every load below; all repository calls on it run on
     * IO threads.
     */
    private IClockIn mClockInRepository;

    public ClockInDetailViewModel(@NonNull Application application) {
        super(application);

        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    /**
     * 刷新 签到（创建）信息。
     *
     * @param clockId 签到id
     * @param bizContextId 业务上下文id。
     */
    public void getClockIn(String bizContextId, String clockId) {
        // The repository call runs inside create on an IO thread, so an exception it throws goes
        // to the error consumer and is posted through instance(error) rather than crashing the
        // caller.
        Observable.create((ObservableEmitter<ClockIn> emitter) -> emitter.onNext(mClockInRepository.get(bizContextId, clockId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clockIn -> {
                    // The data LiveData is set before the response, so an observer of
                    // mGetClockInResponse that reads mClockInLiveData already sees the new
                    // clock-in.
                    mClockInLiveData.setValue(clockIn);
                    mGetClockInResponse.setValue(new Response(clockIn));
                }, error -> mGetClockInResponse.setValue(instance(error)));
    }

    /**
     * 加载签到二维码。
     *
     * @param bizContextId 业务上下文id。
     * @param clockId 签到id
     */
    public void getQRCodeBitmap(String bizContextId, String clockId) {
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            // The QR text is the page URL plus the clock id. For example, a host H gives
            // "H/portal/m/signin/qrcode", and clock id 42 turns it into
            // "H/portal/m/signin/qrcode?clockId=42".
            String url = appendClockId(getWebUrl(bizContextId), clockId);
            // Drawing the QR code needs the application context and runs on the IO thread, off the
            // UI thread.
            Bitmap qrcodeBmp = ClockInHelper.createQRCode(getContext(), url);
            emitter.onNext(qrcodeBmp);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    mQrcodeBitmapLiveData.setValue(bitmap);
                    mGetQRCodeBitmapResponse.setValue(new Response(bitmap));
                }, error -> mGetQRCodeBitmapResponse.setValue(instance(error)));

    }

    /**
     * Takes the clock id from the clock-in loaded by getClockIn and does nothing until one has
     * been delivered.
     */
    public void getQRCodeBitmap(String bizContextId) {
        if(mClockInLiveData.getValue() == null) {
            return;
        }
        getQRCodeBitmap(bizContextId, mClockInLiveData.getValue().getClockId());
    }

    /**
     * Picks the address by the "appid" environment value: a non-empty value reads the per-context
     * config from the repository, and an empty one uses a fixed address. A DaoException from the
     * repository goes to the caller.
     */
    private String getUrl(String bizContextId) throws DaoException {
        // 线上环境
        String url = "";
        String appId = AppFactory.instance().getEnvironment("appid", "");
        if (!StringUtils.isEmpty(appId)) {
            url = mClockInRepository.getConfig(bizContextId);
        } else {
            // 测试环境
            url = "http://debug.site.example/portal/m/signin/qrcode?X-Host=your-app-key.site.example";
        }

        return url;
    }

    /**
     * 分享
     */
    public void doShare(Context context, final ClockIn clockIn, final String bizContextId) {
        // The icon dentry id is kept on the ClockInInstance singleton, so the default icon is
        // uploaded only while that id is empty. After the first successful upload, later shares go
        // straight to postShare.
        if(TextUtils.isEmpty(ClockInInstance.instance().shareIconDentryId)) {
            Observable.create((ObservableEmitter<String> emitter) -> {
                // Copies the bundled share image out of the assets on the IO thread, because the
                // upload below takes a file path.
                String filePath = FileUtil.putAssetsToSdCard(context, "clockin_default_share.png");
                emitter.onNext(filePath);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                        // 上传文件
                        File file = new File(filePath);
                        // If the copy did not produce a file, the share ends with the generic
                        // system error instead of an upload.
                        if (file.exists()) {
                            // Uploads with a token for this business context. Only success moves
                            // on to postShare, and progress callbacks are ignored.
                            CSHelper.uploadFileByToken(filePath, new IUploadProcessListener() {
                                @Override
                                public void onNotifyProgress(@NonNull String s, long bytesDone, long fileSize, float v) {

                                }

                                @Override
                                public void onNotifyFail(@NonNull String s, @NonNull Exception e) {
                                    // Every share failure in this method uses code -1 with the
                                    // generic system error text and no data.
                                    Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
                                    mDoShareResponse.setValue(response);
                                }

                                @Override
                                public void onNotifySuccess(@NonNull String s, @NonNull Dentry dentry) {
                                    // The id must be stored before postShare is called, because
                                    // postShare checks it again and reports an error when it is
                                    // empty.
                                    ClockInInstance.instance().shareIconDentryId = dentry.getDentryId().toString();
                                    postShare(context, clockIn, bizContextId);
                                }
                            }, CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
                        } else {
                            Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
                            mDoShareResponse.setValue(response);
                        }

                    }, error -> {
                        Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
                        mDoShareResponse.setValue(response);
                    });
        } else {
            // The icon is already uploaded, so the share goes ahead with the cached dentry id.
            postShare(context, clockIn, bizContextId);
        }
    }

    /**
     * 分享url
     */
    final void postShare(Context context, final ClockIn clockIn, final String bizContextId) {
        // postShare can also be called on its own within the package, so it checks for the icon id
        // again instead of relying on doShare.
        if(TextUtils.isEmpty(ClockInInstance.instance().shareIconDentryId)) {
            Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
            mDoShareResponse.setValue(response);
            return;
        }
        Observable.create((ObservableEmitter<String> emitter) -> {
            // getWebUrl can throw a DaoException. The error consumer below reports that with the
            // same empty-host message as an empty URL.
            String url = getWebUrl(bizContextId);
            emitter.onNext(url);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // An empty URL means neither the config nor the portal host gave an address.
                    if(TextUtils.isEmpty(url)) {
                        Response response = new Response(-1, getResources().getString(R.string.clockin_share_empty_host), null);
                        mDoShareResponse.setValue(response);
                        return;
                    }

                    // These keys are the parameters handed with event_socialshare_present_menu to
                    // whichever component handles that event.
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("shareTitle", getResources().getString(R.string.clockin_share_title));
                    mapScriptable.put("shareContent", clockIn.getName());
                    mapScriptable.put("shareImgDentryId", ClockInInstance.instance().shareIconDentryId);
                    mapScriptable.put("share_auto_add_appid", false);
                    mapScriptable.put("shouldSkipShortUrlToCmp", "true");

                    // For host H and clock id 42 the jump URL is
                    // "H/portal/m/signin/qrcode?clockId=42". The web URL adds "&auth=#uckey#"
                    // after it as literal text.
                    String shareURL = appendClockId(url, clockIn.getClockId());
                    mapScriptable.put("shareJumpCmpURL", shareURL);
                    mapScriptable.put("shareJumpWebURL", appendAuth(shareURL));

                    // Success posts no response here; the result is only the share menu that the
                    // event handler opens.
                    AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", mapScriptable);

                }, error -> {
                    Response response = new Response(-1, getResources().getString(R.string.clockin_share_empty_host), null);
                    mDoShareResponse.setValue(response);
                });

    }

    /**
     * Outside production the address comes from the repository config, and any exception from that
     * lookup is only printed. If that leaves the address empty, the portal web host is used, and
     * an exception from that lookup propagates. Only a non-empty result gets the QR page path
     * appended, so an empty string passes through unchanged.
     */
    private String getWebUrl(String ukey) throws DaoException {
        String url = "";
        // 生产环境不做地址拦截,只读portal
        if(!ComponentHostManager.getManager().isEnvProduct()) {
            try {
                url = mClockInRepository.getConfig(ukey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 尝试获取Portal地址拼接签到码地址
        if(TextUtils.isEmpty(url)) {
            url = mClockInRepository.getPortalWebHost(ukey);
        }

        // Portal地址不为空情况追加地址
        if(!TextUtils.isEmpty(url)) {
            url = url + "/portal/m/signin/qrcode";
        }
        return url;
    }

    /**
     * Leaves the URL unchanged when the URL or the clock id is empty. For example, "a?x=1&"
     * becomes "a?x=1&clockId=7" once the trailing "&" is stripped, and "a" becomes "a?clockId=7".
     */
    private String appendClockId(String url, String clockId) {
        if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(clockId)) {
            if(url.contains("?")) {
                if(url.endsWith("&")) {
                    url = url.substring(0, url.length() - 1);
                }
                url += "&clockId=" + clockId;
            } else {
                if(url.endsWith("?")) {
                    url = url.substring(0, url.length() - 1);
                }
                url += "?clockId=" + clockId;
            }
        }
        return url;
    }

    /**
     * Adds the auth parameter the same way appendClockId adds the clock id. For example,
     * "a?clockId=7" becomes "a?clockId=7&auth=#uckey#". An empty or null URL is returned as is.
     */
    private String appendAuth(String url) {
        if(StringUtils.isEmpty(url)) {
            return url;
        }

        if(url.contains("?")) {
            if(url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
            url += "&auth=" + "#uckey#";
        } else {
            if(url.endsWith("?")) {
                url = url.substring(0, url.length() - 1);
            }
            url += "?auth=" + "#uckey#";
        }

        return url;
    }
}

/*
 * Shows an invitation card with a QR code for an invite link, and lets the user save the card
 * image to public storage, open a share menu, or copy the link. Loading starts in initData: the
 * invite info is fetched on an IO thread and a cached QR image is looked up by URL. A new image is
 * generated only on a cache miss and then written back, and the result lands on the main thread in
 * invitingWrapper. The three button handlers read invitingWrapper and do nothing until it is set.
 * Every Rx chain goes into subscriptions, which onDestroy unsubscribes.
 */
package com.nd.setting.module.invitefriend;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.file.ExStoreHelper;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.setting.base.SettingBaseActivity;
import com.nd.setting.models.bean.InvitingInfo;
import com.nd.setting.models.services.ServiceFactory;
import com.nd.setting.utils.SettingCsUtil;
import com.nd.setting.utils.ToastHelper;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.sdp.nd.social.settingui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.EventAspect;

public class InvitingFriendsActivity extends SettingBaseActivity {

    private static final String TAG = InvitingFriendsActivity.class.getSimpleName();

    private InvitingCardView invitingCardView;
    /**
     * Set only by onDataLoaded on the main thread. It is null until the load chain delivers, and
     * the save, share and copy handlers all check for that.
     */
    private InvitingInfoWrapper invitingWrapper;
    /**
     * Holds the load chain and any save chains so onDestroy can cancel them all together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_inviting_friends_activity;
    }

    @Override
    protected void initIntent() {
        EventAspect.statisticsEvent(this, "setting_app001001006", null);
    }

    @Override
    protected void initView() {
        // A title passed in this intent extra wins; a null or empty extra falls back to the
        // default string resource.
        String title = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            setToolBarTitle(title);
        } else {
            setToolBarTitle(R.string.setting_inviting_friends);
        }

        invitingCardView = (InvitingCardView) lookupViewById(R.id.inviting_card);

        lookupViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventAspect.statisticsEvent(InvitingFriendsActivity.this, "setting_app001001006001", null);
                onSaveBtnClick();
            }
        });
        lookupViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventAspect.statisticsEvent(InvitingFriendsActivity.this, "setting_app001001006002", null);
                onShareBtnClick();
            }
        });
        lookupViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventAspect.statisticsEvent(InvitingFriendsActivity.this, "setting_app001001006003 ", null);
                onCopyBtnClick();
            }
        });
    }

    @Override
    protected void initData() {
        // Results are switched to the main thread because onDataLoaded touches the card view and
        // shows toasts.
        subscriptions.add(fetchInvitingConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDataLoaded()));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps pending load or save results from reaching
        // subscribers that touch views or show toasts for a finished activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public void onSaveBtnClick() {
        // Without loaded info there is nothing worth saving, so the permission request is skipped
        // as well.
        if (invitingWrapper == null) {
            Log.i(TAG, "no inviting info, skip saving.");
            return;
        }

        // Both storage permissions are requested, and only the onSuccess path goes on to the save.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                onWriteExternalStorageGranted();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void onWriteExternalStorageGranted() {
        // The drawing cache is built on the main thread first, then flatMap hands off to the
        // IO-bound save. The Boolean from the first step carries no data and only puts the two
        // steps in order.
        subscriptions.add(ensureInvitingCardBitmap()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ignored) {
                        return saveInvitingCardToGallery();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSaveInvitingCardDone())
        );
    }

    /**
     * Maps the save result to a toast: true means the image was copied to public storage, while
     * false, null or an error all show the same failure message.
     */
    public Subscriber<Boolean> onSaveInvitingCardDone() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onSaveInvitingCardDone, onError, " + e.getMessage(), e);
                ToastHelper.show(getString(R.string.setting_save_failed));
            }

            @Override
            public void onNext(Boolean saved) {
                if (saved != null && saved) {
                    ToastHelper.show(getString(R.string.setting_saved_to_gallery));
                } else {
                    ToastHelper.show(getString(R.string.setting_save_failed));
                }
            }
        };
    }

    public Observable<Boolean> ensureInvitingCardBitmap() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // 保证存在图片的缓存, 如果缓存没建立, 就建立缓存.
                if (invitingCardView.getDrawingCache() == null) {
                    // Building the cache here, on the main thread chosen by subscribeOn, leaves a
                    // bitmap ready for saveInvitingCardToGallery, which only reads getDrawingCache
                    // from an IO thread. The step emits true unconditionally, because the value is
                    // only a signal.
                    invitingCardView.setDrawingCacheEnabled(true);
                    invitingCardView.buildDrawingCache();
                }

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes the card's drawing cache to a temporary PNG with a random UUID name, copies it to
     * public storage through ExStoreHelper, then deletes the temporary file whether or not the
     * copy worked. It emits true only when the copy returned without an IOException. A null
     * drawing cache or an empty file name from saveImageToLocal both give false without attempting
     * a copy.
     */
    public Observable<Boolean> saveInvitingCardToGallery() {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean writeToExternal = false;

                Bitmap bitmap = invitingCardView.getDrawingCache();
                if (bitmap != null) {
                    String fileName = Utils.saveImageToLocal(InvitingFriendsActivity.this, bitmap, UUID.randomUUID().toString() + ".png");
                    if (!TextUtils.isEmpty(fileName)) {
                        File file = new File(fileName);
                        try {
                            Uri uri = Uri.fromFile(file);
                            ExStoreHelper.copy2Public(InvitingFriendsActivity.this, uri);
                            writeToExternal = true;
                        } catch (IOException e) {
                            Logger.e(TAG, e.getMessage());
                        }

                        // 移除本地临时图片文件
                        file.delete();
                    }
                }

                subscriber.onNext(writeToExternal);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    private void tryRefreshSystemGallery(File galleryFile) {
        // 尝试通知媒体库更新
        try {
            SingleMediaScanner scanner = new SingleMediaScanner(getApplicationContext(), galleryFile);
            scanner.scan();
        } catch (RuntimeException e) {
            Log.w(TAG, "tryRefreshSystemGallery, media scanner failed: " + e.getMessage(), e);
        }
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    NdFileProvider.getProviderUriForFile(this, galleryFile)));
        } catch (RuntimeException e) {
            Log.w(TAG, "tryRefreshSystemGallery, sendBroadcast with Intent.ACTION_MEDIA_SCANNER_SCAN_FILE failed: " +
                    e.getMessage(), e);
        }
    }

    private static class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMs;
        private File mFile;

        SingleMediaScanner(Context context, File f) {
            this.mFile = f;
            this.mMs = new MediaScannerConnection(context, this);
        }

        public void scan() {
            this.mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            Log.i(TAG, "SingleMediaScanner.onMediaScannerConnected, <" + mFile.getAbsolutePath() + ">");
            this.mMs.scanFile(this.mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.i(TAG, "SingleMediaScanner.onScanCompleted, <" + path + ", " + uri + ">");
            this.mMs.disconnect();
        }
    }

    /**
     * No result is interpreted here. Each one, whatever its request code, is forwarded with its
     * codes and intent through AppFactory as the event_authorize_callback event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MapScriptable ms = new MapScriptable();
        ms.put("share_request_code", requestCode);
        ms.put("share_result_code", resultCode);
        ms.put("share_data", data);
        AppFactory.instance().triggerEvent(this, "event_authorize_callback", ms);
    }

    /**
     * Carries state through the load chain: the fetched info, the QR bitmap once it is read from
     * cache or generated, and writeToCache. Only generation sets writeToCache, so an image decoded
     * from the cache is not written back.
     */
    private static class InvitingInfoWrapper {
        private InvitingInfo invitingInfo;
        private Bitmap qrCodeImage;
        private boolean writeToCache;

        InvitingInfoWrapper(InvitingInfo invitingInfo) {
            this.invitingInfo = invitingInfo;
        }
    }

    /**
     * Fetches the invite info synchronously and relies on the caller's subscribeOn for threading.
     * A DaoException becomes onError, which reaches onDataLoaded and ends the chain without a
     * wrapper.
     */
    private static Observable.OnSubscribe<InvitingInfoWrapper> fetchInvitingInfoObservable() {
        return new Observable.OnSubscribe<InvitingInfoWrapper>() {
            @Override
            public void call(Subscriber<? super InvitingInfoWrapper> subscriber) {
                try {
                    InvitingInfoWrapper wrapper = new InvitingInfoWrapper(ServiceFactory.INSTANCE.getInvitingService()
                            .fetchInvitingInfo("default", true));
                    subscriber.onNext(wrapper);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        };
    }

    /**
     * Each stage emits the same wrapper and fills it in: cache lookup first, then generation only
     * if the cache gave no bitmap, then a write-back only if generation ran. For example, the
     * first visit for a URL misses, generates and writes. A later visit finds the file, so
     * generation and writing are skipped.
     */
    private Observable<InvitingInfoWrapper> fetchInvitingConfig() {
        return Observable.create(fetchInvitingInfoObservable())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<InvitingInfoWrapper, Observable<InvitingInfoWrapper>>() {
                    @Override
                    public Observable<InvitingInfoWrapper> call(InvitingInfoWrapper processingWrapper) {
                        return fetchQRCodeImageFromCache(processingWrapper);
                    }
                })
                .flatMap(new Func1<InvitingInfoWrapper, Observable<InvitingInfoWrapper>>() {
                    @Override
                    public Observable<InvitingInfoWrapper> call(InvitingInfoWrapper processingWrapper) {
                        return createQRCodeImage(processingWrapper);
                    }
                })
                .flatMap(new Func1<InvitingInfoWrapper, Observable<InvitingInfoWrapper>>() {
                    @Override
                    public Observable<InvitingInfoWrapper> call(InvitingInfoWrapper processingWrapper) {
                        return writeQRCodeToCache(processingWrapper);
                    }
                });
    }

    private Observable<InvitingInfoWrapper> fetchQRCodeImageFromCache(final InvitingInfoWrapper processingWrapper) {

        return Observable.create(new Observable.OnSubscribe<InvitingInfoWrapper>() {
            @Override
            public void call(Subscriber<? super InvitingInfoWrapper> subscriber) {

                // The file name depends only on the URL, so a changed invite URL misses the cache
                // and gets a fresh image. The older file is left in place.
                File imageCacheFile = ensureQRCodeImageCacheFile(processingWrapper);
                if (imageCacheFile.exists()) {
                    // decodeFile returns null for an unreadable file, in which case
                    // createQRCodeImage sees no bitmap and generates a new one.
                    processingWrapper.qrCodeImage = BitmapFactory.decodeFile(imageCacheFile.getPath());
                    Log.d(TAG, "fetchQRCodeImageFromCache, cached image found: " + imageCacheFile.getPath());
                } else {
                    Log.d(TAG, "fetchQRCodeImageFromCache, cached image missed: " + imageCacheFile.getPath());
                }

                subscriber.onNext(processingWrapper);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<InvitingInfoWrapper> writeQRCodeToCache(final InvitingInfoWrapper wrapper) {

        return Observable.create(new Observable.OnSubscribe<InvitingInfoWrapper>() {
            @Override
            public void call(Subscriber<? super InvitingInfoWrapper> subscriber) {

                // Only freshly generated images are written, because a bitmap decoded from the
                // cache leaves writeToCache false. A write failure is only logged, and the wrapper
                // is emitted either way so the card still gets the image.
                if (wrapper.qrCodeImage != null && wrapper.writeToCache) {

                    File imageCacheFile = ensureQRCodeImageCacheFile(wrapper);
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(imageCacheFile);
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output.
                        wrapper.qrCodeImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Log.d(TAG, "writeQRCodeToCache, image wrote to cache succeed.");
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "writeQRCodeToCache, write failed, " + e.getMessage(), e);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                Log.e(TAG, "writeQRCodeToCache, close stream failed, " + e.getMessage(), e);
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "writeQRCodeToCache, image is null or writing to cache is not required, " +
                            wrapper.qrCodeImage + ", " + wrapper.writeToCache);
                }

                subscriber.onNext(wrapper);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds the path without creating the file. Uri.encode turns characters such as '/' and ':'
     * in the URL into percent escapes, so the whole URL fits in one file name inside the app's
     * cache subfolder.
     */
    protected File ensureQRCodeImageCacheFile(final InvitingInfoWrapper wrapper) {
        File cacheDir = ensureCacheDir();
        String cacheFileINameForUrl = "inviting_friends_qr_" +
                Uri.encode(wrapper.invitingInfo.getUrl());
        return new File(cacheDir.getPath() + File.separator + cacheFileINameForUrl);
    }

    private File ensureCacheDir() {
        File cacheDir = new File(getCacheDir().getPath() + File.separator + "com.nd.social.appsetting");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    private Observable<InvitingInfoWrapper> createQRCodeImage(final InvitingInfoWrapper wrapper) {

        return Observable.create(new Observable.OnSubscribe<InvitingInfoWrapper>() {
            @Override
            public void call(Subscriber<? super InvitingInfoWrapper> subscriber) {

                // A bitmap already present from the cache skips generation and leaves writeToCache
                // false.
                if (wrapper.qrCodeImage != null) {
                    subscriber.onNext(wrapper);
                    subscriber.onCompleted();
                    return;
                }

                // Generation is handed to whichever component handles the qrcode_encode event,
                // called synchronously with the link as content and 222 as the requested size.
                // Only the first result's image is used.
                MapScriptable param = new MapScriptable();
                param.put("content", wrapper.invitingInfo.getUrl());
                final int widthScreen = 222;
                param.put("size", widthScreen);
                MapScriptable[] results =
                        AppFactory.instance().triggerEventSync(getApplicationContext(), "qrcode_encode", param);

                // 去除图片空白, 并修改颜色
                if (results != null && results.length > 0 && results[0].get("image") != null) {
                    Bitmap qrbitmap = (Bitmap) results[0].get("image");
                    int width = qrbitmap.getWidth();
                    int height = qrbitmap.getHeight();
                    //修改颜色
                    int color = getResources().getColor(R.color.setting_qr_code_color);
                    Point blackPoint = null;
                    // Walks column by column, with x in the outer loop and y in the inner loop. It
                    // recolours every pure black pixel and remembers the first one met, which is
                    // the topmost black pixel of the leftmost column that has any.
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            if (qrbitmap.getPixel(i, j) == Color.BLACK) {
                                qrbitmap.setPixel(i, j, color);
                                if (blackPoint == null) {
                                    blackPoint = new Point(i, j);
                                }

                            }
                        }
                    }
                    //截取掉白边
                    if (blackPoint != null) {
                        // Trims the same margin from both sides, taken from the first black pixel.
                        // For example, a 222x222 image whose first black pixel is at (12, 12) is
                        // cropped from (12, 12) to 198x198. The uncropped bitmap is then recycled,
                        // since only the crop is kept.
                        Bitmap bitmap = Bitmap.createBitmap(qrbitmap, blackPoint.x, blackPoint.y, width - 2 * blackPoint.x, height - 2 * blackPoint.y);
                        qrbitmap.recycle();
                        qrbitmap = bitmap;
                    }
                    // writeToCache is set only on this path, so the next stage saves the new
                    // image. When no image comes back, both fields stay unset and onDataLoaded
                    // shows the load-failed toast.
                    wrapper.qrCodeImage = qrbitmap;
                    wrapper.writeToCache = true;
                } else {
                    Log.w(TAG, "qr code component didnt return the bitmap!");
                }

                subscriber.onNext(wrapper);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Passes the title, content and link to the share-menu component through an event. The image
     * URL is added only when the info has an icon id, using the 640 size download URL. A
     * RuntimeException from the event call is logged, not shown to the user.
     */
    public void onShareBtnClick() {
        if (invitingWrapper == null) {
            Log.i(TAG, "no inviting info, skip sharing.");
            return;
        }

        MapScriptable param = new MapScriptable();
        param.put("shareTitle", invitingWrapper.invitingInfo.getTitle());
        param.put("shareContent", invitingWrapper.invitingInfo.getContent());
        param.put("shareJumpWebURL", invitingWrapper.invitingInfo.getUrl());
        if (!TextUtils.isEmpty(invitingWrapper.invitingInfo.getIconId())) {
            param.put("shareImgURL", SettingCsUtil.getDownloadUrl(invitingWrapper.invitingInfo.getIconId(), SettingCsUtil.ImageSize.SIZE_640));
        }
        try {
            AppFactory.instance().triggerEvent(this, "event_socialshare_present_menu", param);
        } catch (RuntimeException e) {
            Log.w(TAG, "onShareBtnClick, trigger event failed: " + e.getMessage(), e);
        }
    }

    /**
     * Copies just the link as plain text with an empty label, then confirms with a toast.
     */
    public void onCopyBtnClick() {
        if (invitingWrapper == null) {
            Log.i(TAG, "no inviting info, skip coping.");
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("", invitingWrapper.invitingInfo.getUrl());
        clipboardManager.setPrimaryClip(data);
        ToastHelper.show(getString(R.string.setting_copy_succeed));
    }

    /**
     * Receives the load result on the main thread. An error shows the generic failure toast
     * followed by a toast with the error's own message. A wrapper without a QR image is still
     * stored, so share and copy work while the card gets no image and the failure toast appears.
     */
    private Subscriber<InvitingInfoWrapper> onDataLoaded() {
        return new Subscriber<InvitingInfoWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.show(getString(R.string.setting_sharing_url_loading_failed));
                ToastHelper.show(e.getMessage());

            }

            @Override
            public void onNext(InvitingInfoWrapper wrapper) {

                invitingWrapper = wrapper;
                if (invitingWrapper.qrCodeImage != null) {
                    invitingCardView.setQrCodeImage(invitingWrapper.qrCodeImage);
                } else {
                    ToastHelper.show(getString(R.string.setting_sharing_url_loading_failed));
                }
            }
        };
    }
}

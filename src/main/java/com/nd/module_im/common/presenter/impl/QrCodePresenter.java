package com.nd.module_im.common.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.presenter.IQrCodePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The QR code page's work: a group's name from the user's groups (else the group server), a person's from the contact
 * cache; the QR code drawn by the QR-code component (event qrcode_encode); the picture saved as a JPEG among the app's
 * pictures. Each answer reaches the page on the main thread.
 */
public class QrCodePresenter implements IQrCodePresenter {
    private final IView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public QrCodePresenter(IView view) {
        mView = view;
    }

    @Override
    public void loadName(boolean isGroup, String uri) {
        Observable<String> name = isGroup
                ? Observable.fromCallable(() -> {
                    long gid = Long.parseLong(uri);
                    Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
                    return (group != null ? group : MyGroups.getInstance().getGroupEx(gid)).getGroupName();
                })
                : ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri).map(String::valueOf);
        mSubscriptions.add(name.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::onLoadNameSucs, mView::onLoadNameFail));
    }

    @Override
    public void generateBitmap(Context context, long expireTime, String url, int size) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content", url);
        param.put("size", size);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, "qrcode_encode", param);
        if (results != null && results.length > 0 && Boolean.TRUE.equals(results[0].get("result"))) {
            mView.onGenerateBitmapSucs((Bitmap) results[0].get("image"), url);
        } else {
            mView.onGenerateFaild(new IllegalStateException("the QR code of " + url + " was not made"));
        }
    }

    @Override
    public void saveBitmap(Context context, Bitmap bitmap) {
        mSubscriptions.add(Observable.fromCallable(() -> {
            File file = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), UUID.randomUUID() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::onSaveBitmapSucs, mView::onSaveBitmapFaild));
    }

    @Override
    public void quit() {
        mSubscriptions.clear();
    }
}

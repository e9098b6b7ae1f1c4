/*
 * Turns the dentries the view has checked into a list of result maps and hands them back to the
 * view inside an Intent. handleSelect reads the selection from the host and shows a pending state.
 * It builds the maps on a new thread and delivers them on the Android main thread, where the
 * pending state is cleared and onResultHandled receives the Intent. Each started job is kept in
 * one CompositeSubscription, which onDestroy unsubscribes.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Intent;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.ChooseFilePresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChooseFilePresenterImpl implements ChooseFilePresenter {
    /**
     * The send_list key names the Intent extra holding the whole list; the other keys name the
     * fields inside each per-dentry map.
     */
    private static final String RESULT_SEND_LIST = "send_list";
    private static final String RESULT_MD5 = "md5";
    private static final String RESULT_FILE_PATH = "local_file";
    private static final String RESULT_FILE_NAME = "file_name";
    private static final String RESULT_FILE_SIZE = "file_size";
    private static final String RESULT_DENTRY_ID = "dentry_id";
    private static final String RESULT_DOWNLOAD_URL = "download_url";

    private ChooseFilePresenter.View mHost;
    /**
     * Once this CompositeSubscription is unsubscribed in onDestroy, any subscription added to it
     * later is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions;

    public ChooseFilePresenterImpl(ChooseFilePresenter.View host) {
        mHost = host;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void handleSelect(final LocalFileUtil localFileUtil, final boolean resultWithDownloadUrl) {
        final ArrayList<NetDiskDentry> checkedDentry = mHost.getCheckedDentry();

        // A null or empty selection starts no work and only shows a toast.
        if (checkedDentry != null && !checkedDentry.isEmpty()) {
            mHost.pending();
            Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<HashMap<String, Object>>>() {
                @Override
                public void call(Subscriber<? super ArrayList<HashMap<String, Object>>> subscriber) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    // One map per checked dentry, in selection order. A dentry whose local path or
                    // download URL cannot be fetched still gets a map, just without that key; for
                    // example, a failed getPath leaves md5, dentry id, name and size.
                    for (NetDiskDentry dentry : checkedDentry) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(RESULT_MD5, dentry.getMd5());
                        map.put(RESULT_DENTRY_ID, dentry.getDentryId());
                        map.put(RESULT_FILE_NAME, dentry.getName());
                        map.put(RESULT_FILE_SIZE, dentry.getSize());
                        try {
                            map.put(RESULT_FILE_PATH, localFileUtil.getPath(dentry));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A download URL is looked up per dentry, for the current user's uid, only
                        // when the caller asks for it.
                        if (resultWithDownloadUrl) {
                            try {
                                String url = NetDiskDaoManager.getDownloadUrl(ImUtil.getCurrentUserUid(), dentry.getDentryId(), 1);
                                map.put(RESULT_DOWNLOAD_URL, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        list.add(map);
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<HashMap<String, Object>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ArrayList<HashMap<String, Object>> list) {
                    mHost.clearPending();
                    Intent intent = new Intent();
                    // The list is an ArrayList of HashMaps, so it fits into the Intent as one
                    // Serializable extra.
                    intent.putExtra(RESULT_SEND_LIST, list);
                    mHost.onResultHandled(intent);
                }
            });
            mSubscriptions.add(subscription);
        } else {
            mHost.toastMessage(R.string.netdisk_no_select_dentry);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Replaces pictures' remote paths with download URLs from a batch lookup, but only when a
 * sensitive-content config switch is on. exchange checks the switch on an IO thread and calls
 * exchangeDownloadUrl when it is true. It then hands the resulting list to the callback on the
 * main thread. The subscription goes into the caller's CompositeDisposable, so disposing it
 * cancels the work.
 */
package com.nd.sdp.qa.discuss.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class UrlExchangeHelper {

    private static final String TAG = UrlExchangeHelper.class.getSimpleName();

    public static void exchange(List<MultiPicBean> urls, CompositeDisposable disposable, RunCaller.With<List<MultiPicBean>> with) {
        exchange(urls, null, null, disposable, with);
    }

    public static void exchange(List<MultiPicBean> urls,
                                Map<String, String>  remoteToDownloadUrl,
                                Map<String, String>  downloadUrlToRemote,
                                CompositeDisposable  disposable,
                                final RunCaller.With<List<MultiPicBean>> with) {

        // A null or empty list goes to the callback at once, on the calling thread, with no
        // request.
        if (CollectionUtils.isEmpty(urls)) {
            with.call(urls);
            return;
        }

        disposable.add(SdpConfigUtils.checkSensitiveOn().flatMap(new Function<Boolean, ObservableSource<List<MultiPicBean>>>() {
            @Override
            public ObservableSource<List<MultiPicBean>> apply(@NonNull Boolean aBoolean) throws Exception {
                return aBoolean ? exchangeDownloadUrl(urls, remoteToDownloadUrl, downloadUrlToRemote) : Observable.just(urls);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(with::call, e -> {
            // On any error the original list object is handed back, so the callback still receives
            // a result.
            Log.e(TAG, "", e);
            with.call(urls);
        }));
    }

    private static Observable<List<MultiPicBean>> exchangeDownloadUrl(List<MultiPicBean> urls,
                                                                      Map<String, String>  remoteToDownloadUrl,
                                                                      Map<String, String>  downloadUrlToRemote) {
        // The request is built from one entry per picture. A picture with a remote path adds that
        // path's dentryId query parameter if present, else the whole path. A picture without a
        // remote path adds its own dentry id.
        CSSensitiveHelper.CSSensitiveBatchConfig.Builder builder = new CSSensitiveHelper.CSSensitiveBatchConfig.Builder();
        for (MultiPicBean picBean : urls) {
            if (!TextUtils.isEmpty(picBean.getRemotePath())) {
                String dentry = Uri.parse(picBean.getRemotePath()).getQueryParameter("dentryId");
                if (!TextUtils.isEmpty(dentry)) {
                    builder.addDentryId(dentry);
                } else {
                    builder.addPath(picBean.getRemotePath());
                }
            } else {
                builder.addDentryId(picBean.getDentryId());
            }
        }

        return CSSensitiveHelper.batchDownloadUrl(builder
                .csServiceName(BizConfig.getCsServiceName())
                .csTokenUrl(BizConfig.getCsTokenUrl())
                .build())
                .map(urls1 -> {
                    // Returned URLs are paired with pictures by index, which assumes one URL per
                    // picture in request order. Each picture's remote path is overwritten in
                    // place. The optional maps record old path to new URL and the reverse, and
                    // null maps are skipped.
                    for (int index = 0; index < urls1.size(); index++) {
                        if (remoteToDownloadUrl != null) {
                            remoteToDownloadUrl.put(urls.get(index).getRemotePath(), urls1.get(index));
                        }
                        if (downloadUrlToRemote != null) {
                            downloadUrlToRemote.put(urls1.get(index), urls.get(index).getRemotePath());
                        }
                        urls.get(index).setRemotePath(urls1.get(index));
                    }
                    return urls;
                });
    }
}

/*
 * Unrelated Android helpers: HTML parsing that picks the API by platform level, an Rx lookup of a
 * content-service download URL, human-readable file sizes, and hiding the soft keyboard.
 */
package com.nd.erp.projectpool.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.erp.service.common.CloudConfigManager;
import com.nd.smartcan.content.obj.CSClient;

import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;

public class CommomUtils {
    public static Spanned fromHtml(String source) {
        // From API 24 the flags overload is used, and FROM_HTML_MODE_LEGACY keeps the parsing of
        // the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * Shared by all instances and filled from CloudConfigManager on the first getUrlFromDentryId
     * call, with "affair_pool" as its third argument. It is read again only while still empty.
     */
    public static String serviceProperty;

    public Observable<String> getUrlFromDentryId(String dentryId) {
        if (TextUtils.isEmpty(serviceProperty)) {
            serviceProperty = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_affair_cs_service_name", "affair_pool");
        }
        // The URL is fetched on each subscription, and a lookup failure reaches the subscriber
        // through onError instead of a value.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String url = CSClient.getDownloadUrlByDentryId(serviceProperty, dentryId, 0, null, null);
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The pattern prints exactly two decimals, rounded half-even by DecimalFormat's default.
     */
    public static DecimalFormat DF_FILE = new DecimalFormat("#.00");

    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        // Each branch divides by the unit below its upper bound. 1536 gives "1.50KB", while
        // 1048575 bytes is 1023.999 KB and prints as "1024.00KB" because it stays under the MB
        // limit.
        if (fileS < 1024) {
            fileSizeString = DF_FILE.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = DF_FILE.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = DF_FILE.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = DF_FILE.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view, so with nothing focused the method returns
        // without touching the input manager.
        View view = activity.getCurrentFocus();
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}

// Stand-in for RxPermissions, which no registry serves: a request answers whether the app holds all the
// permissions asked for, asking the person through the system's request for those that it doesn't (from the page
// that the context stands for, as the permission library's stand-in asks).
package com.tbruyelle.rxpermissions;

import android.content.Context;

import permissioncheck.BasePermissionClient;
import permissioncheck.PermissionUtil;
import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(subscriber -> PermissionUtil.request(context, new BasePermissionClient() {
            @Override
            public void onSuccess(Context context) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(Context context) {
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        }, permissions));
    }
}

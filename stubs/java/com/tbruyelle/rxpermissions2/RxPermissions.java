// Stand-in for RxPermissions 2 (com.github.tbruyelle:rxpermissions, served by JitPack only, not Maven Central): a
// request answers whether the app holds all the permissions asked for, asking the person through the system's
// request for those that it doesn't (from the page, as the permission library's stand-in asks).
package com.tbruyelle.rxpermissions2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import permissioncheck.BasePermissionClient;
import permissioncheck.PermissionUtil;

public class RxPermissions {

    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionUtil.request(context, new BasePermissionClient() {
            @Override
            public void onSuccess(Context context) {
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onFailure(Context context) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }, permissions));
    }
}

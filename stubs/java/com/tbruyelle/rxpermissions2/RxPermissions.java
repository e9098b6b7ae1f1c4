// Stand-in for RxPermissions 2 (com.github.tbruyelle:rxpermissions, served by JitPack only, not Maven Central): a
// request answers whether the app holds all the permissions asked for (the person grants them in the system's
// settings, which the device's dialog stands for).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {

    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity.getApplicationContext();
    }

    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}

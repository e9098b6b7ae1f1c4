/*
 * Reads "package_count" from the reply map and shows it as a toast; a missing map or key shows a
 * failure toast instead.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import android.util.Log;

import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

/**
 * 获取已安装表情数量
 */
class PackageCountSubscriber extends Subscriber<MapScriptable>{

    final PackageCountClickListener owner;

    PackageCountSubscriber(PackageCountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(MapScriptable stringMapScriptable) {
        //已安装数量
        int count = 0;
        if (stringMapScriptable != null && stringMapScriptable.containsKey("package_count")) {
            try {
                // The value is turned into text and parsed, so a stored 5 or "5" gives 5, while
                // "abc" throws NumberFormatException, which is logged here.
                count = Integer.valueOf(String.valueOf(stringMapScriptable.get("package_count")));
            } catch (NumberFormatException | NullPointerException e) {
                Log.e("MainActivity", "onNext: ", e);
            }

            NDToastManager.showToast(owner.context, "已安装表情数量( triggerEventSync )：" + count, 0);
        } else {
            // Reached when the source emitted null or the map has no "package_count" key.
            NDToastManager.showToast(owner.context, "获取 已安装表情数量( triggerEventSync ) 失败", 0);
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.e("Robin", "test getInstalledEmotionCount( triggerEventSync ) error !!", e);
    }
}

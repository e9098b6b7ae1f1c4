/*
 * On subscription, fires the package count event synchronously with no parameters and emits the
 * first reply map, or null, followed by completion.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取购买表情数量
 */
class PackageCountSource implements Observable.OnSubscribe<MapScriptable> {

    final PackageCountClickListener owner;

    PackageCountSource(PackageCountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(final Subscriber<? super MapScriptable> subscriber) {
        // The event gets an empty parameter map.
        MapScriptable mapScriptable = new MapScriptable();

        //同步触发事件
        MapScriptable[] list = AppFactory.instance()
                .triggerEventSync(owner.context, "emotionmall_get_package_count", mapScriptable);

        // A null or empty reply array gives null, which the subscriber turns into its failure
        // toast.
        MapScriptable result = null;
        if (list != null && list.length > 0) {
            result = list[0];        //取第一个结果
        }

        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}

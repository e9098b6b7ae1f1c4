/*
 * On subscription, fires the availability event synchronously with a fixed emotion code and emits
 * the first reply map, or null, followed by completion.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class EmotionAvailableSource implements Observable.OnSubscribe<MapScriptable> {

    final EmotionAvailableClickListener owner;

    EmotionAvailableSource(EmotionAvailableClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(final Subscriber<? super MapScriptable> subscriber) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("code", "[bee:001]");

        //同步触发事件
        MapScriptable[] list = AppFactory.instance().triggerEventSync(owner.context,
                "emotionmall_check_emotion_available_async",
                mapScriptable);

        // A null or empty reply array gives null, which the subscriber ignores; if the array holds
        // several maps, only list[0] is used.
        MapScriptable result = null;
        if (list != null && list.length > 0) {
            result = list[0];
        }

        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}

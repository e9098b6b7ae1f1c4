/*
 * Handles the availability button: each click creates a new source and subscriber, links them
 * through RxUtils2.applySchedulers, and both reach the stored context through this listener.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import android.content.Context;
import android.view.View;

import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;

/**
 * 验证表情是否可用
 */
class EmotionAvailableClickListener implements View.OnClickListener {

    /**
     * Used by the source to fire the event and by the subscriber to show its toast.
     */
    final Context context;

    EmotionAvailableClickListener(DebugMainActivity owner, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EmotionAvailableSubscriber msg = new EmotionAvailableSubscriber(this);
        Observable.create(new EmotionAvailableSource(this))
                .compose(RxUtils2.<MapScriptable>applySchedulers())
                .subscribe(msg);
    }
}

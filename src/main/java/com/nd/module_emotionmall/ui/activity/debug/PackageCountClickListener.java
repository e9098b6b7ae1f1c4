/*
 * Handles the second count button: each click pairs a new source with a new subscriber, runs the
 * blocking event call on a new thread and delivers the result on the main thread.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import android.content.Context;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取购买表情数量(triggerEventSync)
 */
class PackageCountClickListener implements View.OnClickListener {

    final Context context;

    PackageCountClickListener(DebugMainActivity owner, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        //定义观察者
        PackageCountSubscriber subscriber = new PackageCountSubscriber(this);

        //Observable
        Observable.create(new PackageCountSource(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

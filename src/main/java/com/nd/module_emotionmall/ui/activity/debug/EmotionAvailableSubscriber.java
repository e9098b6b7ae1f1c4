/*
 * Turns the availability reply map into a toast showing its code, its availability flag and its
 * message; a null map shows nothing.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import android.util.Log;

import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class EmotionAvailableSubscriber extends Subscriber<MapScriptable>{

    final EmotionAvailableClickListener owner;

    EmotionAvailableSubscriber(EmotionAvailableClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(MapScriptable stringMapScriptable) {
        if (null != stringMapScriptable) {
            // These defaults show in the toast when the reply lacks a key, for example "??" when
            // there is no "code".
            String code = "??",
                    msg = "";
            boolean available = false;

            if (stringMapScriptable.containsKey("code")) {
                code = String.valueOf(stringMapScriptable.get("code"));
            }
            if (stringMapScriptable.containsKey("message")) {
                msg = String.valueOf(stringMapScriptable.get("message"));
            }
            if (stringMapScriptable.containsKey("available")) {
                // Boolean.valueOf is true only for the text "true" in any letter case, so a stored
                // value of "1" or "yes" gives false.
                available = Boolean.valueOf(String.valueOf(stringMapScriptable.get("available")));
            }

            NDToastManager.showToast(owner.context, "测试表情可用 :: " + code + " :: " + available + " :: msg-->" + msg, 0);
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.e("Robin", "test checkEmotionAvailability error !!", e);
    }
}

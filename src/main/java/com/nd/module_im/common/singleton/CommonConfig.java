package com.nd.module_im.common.singleton;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The IM settings of the signed-in user that the module keeps on the device.
 */
public final class CommonConfig {
    private static final String PREFERENCES = "im_common_config";
    private static final String KEY_SYSTEM_MSG_NOTIFY = "system_msg_notify_";
    private static final CommonConfig INSTANCE = new CommonConfig();

    private CommonConfig() {
    }

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the user is notified of new messages (on unless the user turned it off), read when subscribed. */
    public Observable<Boolean> getSystemMsgNotify(final Context context) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                        .getBoolean(KEY_SYSTEM_MSG_NOTIFY + IMGlobalVariable.getCurrentUri(), true);
            }
        });
    }
}

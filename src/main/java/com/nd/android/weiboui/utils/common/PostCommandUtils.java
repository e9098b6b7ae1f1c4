/*
 * Posts a command through CommandHandler after a network check, optionally dropping results once
 * the activity is finishing. A null activity returns without ever calling the callback.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Activity;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class PostCommandUtils {
    public static <T> void postCommand(final Activity activity,Command<T> command, final CommandCallback<T> callback, boolean isNetWorkAvailable){
        if(activity == null) return;
        // When NetWorkUtils.judgeNetWorkStatus returns false, the callback fails at once on the
        // calling thread with a null exception.
        if(NetWorkUtils.judgeNetWorkStatus(activity.getApplicationContext())) {
            // With the flag set, results are wrapped so onSuccess and onFail are skipped once the
            // activity is finishing; otherwise the callback receives them unconditionally.
            if(isNetWorkAvailable){
                CommandHandler.postCommand(command, new CommandCallback<T>() {
                    @Override
                    public void onSuccess(T t) {
                    if(!activity.isFinishing()){
                        callback.onSuccess(t);
                    }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(!activity.isFinishing()){
                            callback.onFail(e);
                        }
                    }
                });
            }else{
                CommandHandler.postCommand(command, callback);
            }
        } else {
            callback.onFail(null);
        }
    }
}

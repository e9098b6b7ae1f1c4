/*
 * Keeps one receiver per process that ends the current process when the app's own
 * "PLUGIN_RESTER_INTENT" broadcast arrives. registerRestartReceiver must be called in each process
 * that should take part, and repeat calls do nothing; ScreenStateManager is the sender of that
 * broadcast.
 */
package com.nd.sdp.replugin.host.wrapper.internal.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;

/**
 *  插件重启管理
 */
public enum  RestartManager {

    Instance;

    /**
     *  receiver 是否已经注册
     */
    private boolean isRegister = false;
    private RestarReceiver receiver = new RestarReceiver();
    private Context mContext;

    /**
     * Runs when the enum constant is first touched, so RepluginWrapper.Instance must already hold
     * the application context at that point.
     */
    RestartManager(){
        mContext = RepluginWrapper.Instance.getApplicationContext();
    }

    /**
     * 注册重启广播监听事件
     */
    public synchronized void registerRestartReceiver(){

        if (isRegister){
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("PLUGIN_RESTER_INTENT");
        // Registered as not exported, so only broadcasts from this app or the system reach it.
        mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        isRegister = true;
    }

    /**
     *  重启广播 接收器
     */
    private class RestarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null) {
                String action = intent.getAction();
                if("PLUGIN_RESTER_INTENT".equals(action)){
                    LogX.logInfo("TAG_REPLUGIN_WRAPPER" ,"has pending update, will kill package");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }

}

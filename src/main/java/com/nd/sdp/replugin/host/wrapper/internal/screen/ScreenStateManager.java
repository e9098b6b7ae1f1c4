/*
 * Watches for the screen turning off and, when that happens in the app's main process while the
 * app is in the background, tells every process that registered RestartManager's receiver to end,
 * then ends the main process itself. The receiver is registered at most once per process through
 * registerScreenStateReceiver.
 */
package com.nd.sdp.replugin.host.wrapper.internal.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.AppUtils;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.qihoo360.loader.utils.SysUtils;

/**
 *  插件屏幕状态管理
 */
public enum  ScreenStateManager {

    Instance;

    /**
     *  receiver 是否已经注册
     */
    private boolean isRegister = false;
    private ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private Context mContext;

    /**
     * Reads the application context on first use of the enum, so RepluginWrapper must be set up
     * before this.
     */
    ScreenStateManager(){
        mContext = RepluginWrapper.Instance.getApplicationContext();
    }

    /**
     * 注册屏幕关闭监听事件
     */
    public synchronized void registerScreenStateReceiver(){

        if (isRegister){
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(receiver, filter);
        isRegister = true;
    }

    /**
     *  屏幕锁屏广播 接收器
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isBackground;

            if(intent != null) {
                String action = intent.getAction();
                if(Intent.ACTION_SCREEN_OFF.equals(action)){
                    LogX.logInfo("TAG_REPLUGIN_WRAPPER","ReceiveEnvent --> ACTION_SCREEN_OFF");
                    // Only the main process, whose name equals the package name, acts; in other
                    // processes the event is logged and ignored.
                    if(mContext.getPackageName().equals(SysUtils.getCurrentProcessName())) {

                        isBackground = AppUtils.isAppIsInBackgroundUsingTask(context);

                        if(isBackground){
                            LogX.logInfo("TAG_REPLUGIN_WRAPPER","has pending update, will send Restart broadcast");

                            // The broadcast is limited to this package and sent before
                            // killProcess, since nothing in this process runs after that call.
                            Intent restartInent = new Intent();
                            restartInent.setAction("PLUGIN_RESTER_INTENT");
                            restartInent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(restartInent);

                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }
            }
        }
    }

}

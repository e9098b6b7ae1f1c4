/*
 * Contract an update activity uses to hand work to its presenter: connecting broadcasts to an
 * IUIObserver, acting on check results, forced or cancelled updates, and the activity's logout and
 * destroy events.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.content.Context;

import com.nd.apf.update.version.interfaces.IVersionInfo;

public interface IPresenter {
    void initBroadCast(Activity activity, IUIObserver observer);

    /**
     * 开始更新
     */
    void beginUpdate(Activity activity, boolean needUpdate, boolean checkSuccess, boolean netValid);

    /**
     * 3G网络下的更新提示
     */
    void update3GTip(Context context);

    /**
     * 退出应用
     */
    void exitApplication(Activity activity);

    /**
     * 取消
     */
    void cancel(Activity activity,int notificationId);

    /**
     * 强制更新
     */
    void forceUpdateApplication(Activity activity,String progressMsg,IVersionInfo ivResponse);

    /**
     * 用于注册登出时关闭Activity
     */
    void registerFinishActivityWhenLogout(Activity activity);

    /**
     * activity销毁时调用
     */
    void onDestroy(Activity activity);

    /**
     * Returns the builder used to customize the update dialog.
     */
    IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt();

    /**
     * 判断是否支持链式升级
     */
    boolean getIsChainWorking();
}

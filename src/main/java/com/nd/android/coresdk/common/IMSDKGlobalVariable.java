/*
 * Holds process-wide SDK state in static fields: the Android context, the logged-in user's numeric
 * id, a database-damaged flag and a flag for toasts on event errors. The uid is read lazily from
 * the user-center proxy and feeds the URI string and the default database name, so setUid should
 * run before code that keeps those derived values. The context can be stored only once; until
 * then, reads fall back to the environment proxy's context.
 */
package com.nd.android.coresdk.common;

import android.content.Context;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * IM—SDK全局变量管理类
 */
public final class IMSDKGlobalVariable {

    private static boolean eventDispatchToast = false ;
    /**
     * Zero means the uid is not yet known, and getCurrentUid treats it as the cue to reload.
     */
    private static long currentUid = 0;
    private static Context context = null;
    //数据库是否被损坏
    private static boolean dbError = false;


    private IMSDKGlobalVariable() {

    }

    public static Context getContext() {
        // The fallback is returned but not stored, so a later setContext still takes effect.
        return context == null ? EnvironmentProxy.getContext() : context;
    }

    public static long getCurrentUid() {
        // The proxy is asked only while the uid is zero; any exception, such as a missing current
        // user or an unparsable URI, is printed and the uid stays 0, so the next call tries again.
        if (currentUid == 0) {
            try {
                currentUid = StringUtils.getLong(UCProxy.getCurrentUser().getUri());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentUid;
    }

    /**
     * 获取当前登录用户的uri
     */
    public static String getCurrentUri() {
        // For example, uid 12345 gives "12345", and an unknown uid gives "0".
        return "" + getCurrentUid();
    }

    public static String getDefaultDbName(){
       // For example, uid 12345 gives "im_msg_12345".
       return  "im_msg_"+getCurrentUri();
    }

    /**
     * 获取SDK是否显示event的异常提示
     */
    public static boolean getEventDispatchToast() {
        return eventDispatchToast;
    }

    /**
     * 数据库是否被损坏了
     */
    public static boolean isDbError() {
        return dbError;
    }

    /**
     * 设置被dao对象需要的Context上下文,仅在尚未设置时生效
     * @param context    上下文
     */
    public static void setContext(Context context) {
        // Once a context is stored, later calls are ignored; passing null leaves the slot open.
        if(IMSDKGlobalVariable.context == null){
            IMSDKGlobalVariable.context = context;
        }
    }

    public static void setDbError(boolean dbError) {
        IMSDKGlobalVariable.dbError = dbError;
    }

    /**
     * 设置event抛出异常时是否弹出Toast提示
     */
    public static void setEventDispatchToast(boolean eventDispatchToast) {
        IMSDKGlobalVariable.eventDispatchToast = eventDispatchToast;
    }

    /**
     * 设置当前登录的用户UID
     */
    public static void setUid(long uid){
        Logger.d("IMSDKGlobalVariable","setUid uid=" + uid + ",olduid=" + currentUid);
        // There is no check, so setting 0 makes the next getCurrentUid reload from the proxy.
        currentUid = uid;
    }

}

/*
 * Reads the current display width in pixels from a context's resources and the device model string
 * from Build.MODEL.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.os.Build;

public class PhoneUtil {
    //屏幕宽度（像素）
    public static int getPhoneWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * 获取手机型号 Build.MODEL
     * @return
     */
    public static String getPhoneModel(){
        return Build.MODEL;//例如：MI 2
    }
}

/*
 * Tells whether the device counts as a tablet by reading a boolean resource flag through the given
 * Context.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.content.Context;

import com.nd.hy.android.edu.multimedia.R;

/**
 * 设备类型工具类
 */

public final class DeviceUtils {

    //判断是否是pad设备
    public static boolean isPad(Context context){
        return context.getResources().getBoolean(R.bool.el_hy_multimedia_pad_flag);
    }

}

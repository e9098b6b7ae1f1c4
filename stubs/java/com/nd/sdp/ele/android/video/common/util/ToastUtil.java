// Stand-in for the video SDK's toast helper (com.nd.sdp.ele.android.video.common.util): shows a short toast.
package com.nd.sdp.ele.android.video.common.util;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

public class ToastUtil {

    public static void showShort(CharSequence text) {
        Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(AppContextUtils.getContext().getString(resId));
    }
}

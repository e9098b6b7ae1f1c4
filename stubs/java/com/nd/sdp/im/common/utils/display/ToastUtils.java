// Stand-in for the IM common library's display helper (com.nd.sdp.im.common.utils.display): a short toast.
package com.nd.sdp.im.common.utils.display;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

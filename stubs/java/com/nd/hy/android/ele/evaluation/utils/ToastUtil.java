// Stand-in for the maker's course evaluation SDK (com.nd.hy.android.ele.evaluation): its toast helper.
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

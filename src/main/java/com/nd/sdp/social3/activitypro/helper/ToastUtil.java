/*
 * Shows short messages to the user, either as a standard short toast or as a long toast laid out
 * like a snack bar under the toolbar. The resource-only overload gets its context from the
 * application held by AppFactory, so it can be called without an Activity or Context at hand.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * 显示Toast
     * @param context 上下文对象
     * @param resId 资源ID
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     * @param context 上下文对象
     * @param msg 消息
     */
    public static void show(Context context, String msg) {
        // A null or empty message shows nothing instead of an empty toast.
        if (StringUtil.isEmpty(msg))
            return;

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     * @param resId 资源ID
     */
    public static void show(int resId) {
        // Uses the application context, so the toast does not hold on to any Activity.
        ToastUtil.show(AppFactory.instance().getIApfApplication().getApplicationContext(), resId);
    }

    /**
     * 显示snack bar样式的toast
     */
    public static void showSnackBarToast(Activity activity, String tips) {
        Toast toast = new Toast(activity);
        // Pinned to the top at full width, pushed down by the toolbar height so it sits just below
        // the bar.
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, (int) activity.getResources().getDimension(R.dimen.common_toolbar_size));
        toast.setDuration(Toast.LENGTH_LONG);
        // Inflated with no parent because the toast takes the view as its whole content.
        View contentView = activity.getLayoutInflater().inflate(R.layout.act_layout_top_snack_bar, null);
        ((TextView)contentView.findViewById(R.id.tv_snack_bar)).setText(tips);
        toast.setView(contentView);
        toast.show();
    }
}

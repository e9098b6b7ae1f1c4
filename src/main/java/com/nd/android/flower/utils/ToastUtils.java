/*
 * Shows a text message in a custom toast layout, centred horizontally near the bottom of the
 * screen. The resource-id overload resolves the string and passes it to the text overload, and
 * both do nothing when the context is null.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.smartcan.commons.util.logger.Logger;

public class ToastUtils {
    private ToastUtils() {}

    /**
     * 显示自定义布局的Toast。
     */
    public static void display(Context context, String tips) {
        if (context != null) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.flower_send_toast_view, null);

                TextView tvTip = (TextView) view.findViewById(R.id.tv_flower_send_toast_text);
                tvTip.setText(tips);

                Toast toast = new Toast(context);
                // The offset is read from a dimension resource as whole pixels and used as the
                // toast's distance above the bottom edge.
                int marginDp = context.getResources().getDimensionPixelOffset(R.dimen.flower_send_toast_bottom_margin);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, marginDp);
                toast.setView(view);
                toast.show();
            } catch (Exception e) {
                Logger.e("ToastUtils", e.getMessage());
            }
        }
    }

    /**
     * 显示自定义布局的Toast。
     */
    public static void display(Context context, int tips) {
        if (context != null) {
            display(context, context.getString(tips));
        }
    }
}

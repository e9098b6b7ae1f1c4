/*
 * Shows toasts by creating a new Toast on each call, and builds a PopupWindow that closes on
 * outside touches. Overloads with a Context use the caller's context; the others use the
 * application context from AppFactory. The two resource-id overloads catch any exception and print
 * its stack trace instead of throwing.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 微博Toast工具类
 * 
 */
public class ToastUtils
{

    public static void displayTimeLong(Context context, String msg)
    {
        if (context != null)
        {
            // A null context shows nothing.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void display(Context context, String msg)
    {
        if (context != null)
        {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int resId)
    {
        try
        {
            // The catch also covers a null context and a resource id that cannot be resolved; both
            // end in a printed stack trace and no toast.
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void display(int resId)
    {
        try
        {
            Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), resId,
                    Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 展示信息给用户
     * 
     * @param msg
     */
    public static void display(String msg)
    {
        // Only null is rejected here; any other string is shown as given.
        if (msg == null) { return; }
        Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取弹出框
     * @param contentView
     * @param width
     * @param height
     * @return
     */
    public static PopupWindow getPopupWindow(View contentView, int width, int height) {

        PopupWindow popup = new PopupWindow(contentView, width, height);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Setting a background, even an empty BitmapDrawable, lets outside touches and the back
        // key dismiss the popup on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());

        return popup;
    }

}

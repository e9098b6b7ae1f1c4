/*
 * Shows toast messages through one Toast kept in a static field, built the first time it is needed
 * from the application context that AppFactory supplies. Each overload that shows anything ends in
 * show(CharSequence, int, int, int), which sets new text, duration and gravity on that shared
 * toast and shows it again. Resource-id overloads resolve the string first. Exception overloads
 * pick the text from a DaoException helper, from the exception's message, or from a fallback
 * resource. Defaults are a short duration, bottom gravity and a 10 dp offset.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

public class ToastUtil
{

    private static Toast mToast = null;

    /**
     * 创建Toast
     * 
     * @return
     */
    private static Toast createToast()
    {
        // Once created, the toast is reused for the rest of the process. It is only built when an
        // application context exists, so this can return null.
        if (null != mToast) return mToast;
        if (null != AppFactory.instance().getApplicationContext())
        {
            mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    public static void show(int msgId)
    {
        show(msgId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence msg)
    {
        show(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(int msgId, int duration)
    {
        show(msgId, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence msg, int duration)
    {
        show(msg, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int msgId, int gravity, int offY)
    {
        show(msgId, Toast.LENGTH_SHORT, gravity, offY);
    }

    public static void show(Exception e)
    {
        // With a null context a DaoException cannot go through ErrMsgHelper, so it falls through
        // to its own message or to the no-network string.
        show(null, e, R.string.weibo_net_warn_no_network);
    }

    public static void show(Context context, Exception e)
    {
        show(context, e, R.string.weibo_net_warn_no_network);
    }

    public static void show(Context context, Exception e, Integer defaultResId)
    {
        // The branches are checked in order. For example, an exception whose message is "  " trims
        // to length 0 and falls to defaultResId. If defaultResId is null, nothing is shown.
        if (e != null && context != null && e instanceof DaoException)
        {
            show(ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) e));
        }else if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0)
        {
            show(e.getMessage());
        }else if(defaultResId != null)
        {
            show(defaultResId.intValue());
        }
    }

    /**
     * 指定属性显示Toast<br>
     * 
     * @param msgId
     * @param duration
     * @param gravity
     * @param offY 
     */
    public static void show(int msgId, int duration, int gravity, int offY)
    {
        if (null != AppFactory.instance().getApplicationContext())
        {
            show(AppFactory.instance().getApplicationContext().getString(msgId), duration, gravity, offY);
        }
    }

    /**
     * 指定属性显示Toast<br>
     * 如果想在线程中显示Toast，则需要在UI线程中执行。<br>
     * 
     * @param msg
     * @param duration
     * @param gravity
     * @param offY
     */
    public static void show(CharSequence msg, int duration, int gravity, int offY)
    {
        // Null or empty text returns early, so an empty toast is never shown, even when a helper
        // produced "".
        if (null == msg || msg.length() <= 0) return;

        Toast toast = createToast();
        if (null != toast)
        {
            toast.setText(msg);
            toast.setDuration(duration);
            // An offY of 0 means no vertical offset. Any other value is taken as dp and converted
            // to pixels.
            if (0 != offY)
            {
                // CENTER_HORIZONTAL is always ORed in, so the toast is horizontally centred
                // whatever gravity the caller passes.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0,
                        dip2px(AppFactory.instance().getApplicationContext(), offY));
            }
            else
            {
                toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
            }
            toast.show();
        }
    }

    private static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. Adding 0.5 before the int
        // cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}

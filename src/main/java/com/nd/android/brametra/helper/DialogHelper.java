package com.nd.android.brametra.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.erp.common.R;

/**
 * Static helpers that build and show AlertDialogs and custom-styled Dialogs. A 0 resource id or an
 * empty string generally means "leave this part out" or "use the system default".
 */
public class DialogHelper
{
    /**
     *
     * <p>Title: createDialogBuilder</p>
     * <p>Description: 创建dialog的构造器</p>
     *      支持自定义title和message</br>
     *      创建好后可调用builder.create().show()显示dialog </br>
     *      也可调用builder.setPositiveButton(R.string.ok, new OnClickListener{});添加callback </br>
     *      支持{@link showConfirmDialog}直接显示dialog和添加callback </br>
     * @param context
     * @param drawableIcon : 标题栏部分的图标
     * @param drawableTitle : 标题栏部分的标题 字串
     * @param message : 正文
     * @param cancelable
     * @return builder : new dialog
     */
    public static AlertDialog.Builder createDialogBuilder(
            Context context, Drawable drawableIcon, String drawableTitle, String message, boolean cancelable) {

        // The builder comes back with no buttons; the caller adds them and shows the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(drawableTitle)
            .setCancelable(cancelable);
        // A null icon leaves the dialog without an icon.
        if(Helper.isNotNull(drawableIcon)){
            builder.setIcon(drawableIcon);
        }
        // A null or empty message leaves the dialog without a message body.
        if (Helper.isNotEmpty(message)) {
            builder = builder.setMessage(message);
        }
        return builder;
    }
    /**
     *
     * <p>Title: createDialogBuilder</p>
     * <p>Description: 创建dialog的构造器</p>
     *      支持自定义title和message</br>
     *      创建好后可调用builder.create().show()显示dialog </br>
     *      也可调用builder.setPositiveButton(R.string.ok, new OnClickListener{});添加callback </br>
     *      支持{@link showConfirmDialog}直接显示dialog和添加callback </br>
     * @param context
     * @param drawableIcon : 标题栏部分的图标
     * @param stringTitle : 标题栏部分的标题 字串
     * @param message : 正文
     * @param cancelable
     * @return builder : new dialog
     */
    public static AlertDialog.Builder createDialogBuilder(
            Context context, int drawableIcon, String stringTitle, String message, boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(stringTitle)
            .setCancelable(cancelable);
        // An icon id of 0 means no icon.
        if(drawableIcon != 0){
            builder.setIcon(drawableIcon);
        }
        if (Helper.isNotEmpty(message)) {
            builder = builder.setMessage(message);
        }
        return builder;
    }
    /**
     *
     * <p>Title: createDialogBuilder</p>
     * <p>Description: 创建dialog的构造器</p>
     *      支持自定义title和message</br>
     *      创建好后可调用builder.create().show()显示dialog </br>
     *      也可调用builder.setPositiveButton(R.string.ok, new OnClickListener{});添加callback </br>
     *      支持{@link showConfirmDialog}直接显示dialog和添加callback </br>
     * @param context
     * @param drawableIconResId : 标题栏部分的图标
     * @param stringTitle : 标题栏部分的标题 字串
     * @param stringMessage : 标题栏部分的信息 字串
     * @param cancelable
     * @return builder : new dialog
     */
    public static AlertDialog.Builder createDialogBuilder(
            Context context, int drawableIconResId, int stringTitle, int stringMessage, boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(stringTitle)
            .setCancelable(cancelable);
        if(drawableIconResId != 0){
            builder = builder.setIcon(drawableIconResId);
        }
        // A message id of 0 means no message body. The title id is always passed on, so it must be
        // a valid resource.
        if (stringMessage != 0) {
            builder = builder.setMessage(stringMessage);
        }
        return builder;
    }

    /**
     *
     * <p>Title: createDialogBuilder</p>
     * <p>Description: 创建dialog的构造器，并添加显示的callback, 顺序排列 保定按钮&取消按钮 </p>
     *      支持自定义title和message</br>
     *      创建好后可调用builder.create().show()显示dialog </br>
     *      也可调用builder.setPositiveButton(R.string.ok, new OnClickListener{});添加callback </br>
     *      支持{@link showConfirmDialog}直接显示dialog和添加callback </br>
     * @param context
     * @param drawableIcon : 标题栏部分的图标
     * @param stringTitle : 标题栏部分的标题 字串
     * @param stringMessage : 标题栏部分的内容 字串
     * @param cancelable
     * @param okButtonText : 确定 按钮的文本
     * @param okClickListener : 确定 按钮的响应
     * @param cancelButtonText : 取消 按钮的文本
     * @param cancelClickListener : 取消 按钮的响应
     * @param neutralButtonText
     * @param neutralClickListener
     * @return AlertDialog.Builder : 该构造器
     */
    public static AlertDialog.Builder createDialogBuilder(
            Context context, int drawableIcon, String stringTitle, String stringMessage, boolean cancelable,
            String okButtonText, OnClickListener okClickListener,
            String cancelButtonText, OnClickListener cancelClickListener, final String neutralButtonText, OnClickListener neutralClickListener) {

        // Cancel and OK are always added. Empty texts fall back to the system OK and Cancel
        // strings, and null listeners fall back to listeners that only dismiss the dialog.
        AlertDialog.Builder builder = createDialogBuilder(context, drawableIcon, stringTitle, stringMessage, cancelable);

        //设置 确定 按钮
        okButtonText = Helper.isEmpty(okButtonText) ?  context.getString(android.R.string.ok):okButtonText;
        // A null listener is replaced by one that only dismisses the dialog.
        OnClickListener okListener = Helper.isNull(okClickListener) ? new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : okClickListener;
        builder = builder.setPositiveButton(okButtonText, okListener);
        //设置 取消 按钮
        cancelButtonText = Helper.isEmpty(cancelButtonText) ? context.getString(android.R.string.cancel) : cancelButtonText;
        OnClickListener cancelListener = cancelClickListener;
        if (Helper.isNull(cancelClickListener)) {
            cancelListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // The negative button is added even when no cancel text or listener was given.
        builder.setNegativeButton(cancelButtonText, cancelListener);

        //设置中间按钮
        if(Helper.isNotEmpty(neutralButtonText))
        {
            // The neutral button exists only when its text is non-empty.
            OnClickListener l = neutralClickListener;
            if (Helper.isNull(neutralClickListener)) {
                l = new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            builder.setNeutralButton(neutralButtonText, l);
        }
        return builder;
    }
    /**
     *
     * <p>Title: showAlertDialog</p>
     * <p>Description: 显示仅有确定按钮的dialog</p>
     *
     * @param context
     * @param stringTitle
     * @param stringMessage
     * @param cancelable
     */
    public static void showAlertDialog(Context context, String stringTitle, String stringMessage, boolean cancelable) {
        // An icon of 0 means no icon; the null listener makes OK only dismiss the dialog.
        showAlertDialog(context, 0, stringTitle, stringMessage, cancelable, null);
    }
    /**
     *
     * <p>Title: showAlertDialog</p>
     * <p>Description: 显示仅有确定按钮的dialog，并指定了确定callback</p>
     *
     * @param context
     * @param drawableIcon : 标题栏部分的图标
     * @param stringTitle : 标题栏部分的标题 字串
     * @param stringMessage : 标题栏部分的内容 字串
     * @param cancelable
     * @param positiveClickListener : 确定 按钮的响应
     */
    public static void showAlertDialog(Context context, int drawableIcon, String stringTitle,
            String stringMessage, boolean cancelable, OnClickListener positiveClickListener)
    {
        AlertDialog.Builder builder = createDialogBuilder(context,drawableIcon,stringTitle,stringMessage,cancelable);
        if(Helper.isNull(positiveClickListener))
        {
            // The button text is always the system OK string. No cancel button is added here.
            builder.setPositiveButton(android.R.string.ok, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else
        {
            builder.setPositiveButton(android.R.string.ok, positiveClickListener);
        }
        builder.create().show();
    }

    /**
     *
     * <p>Title: showConfirmDialog</p>
     * <p>Description: </p>
     *      执行 AlertDialog 的 confirm 模式操作，需大量传参，参数可在 {@link showAlertDialog}
     * @param context
     * @param drawableIcon
     * @param drawableTitle
     * @param message
     * @param cancelable
     * @param positiveStringId : 确定 按钮的文本资源id
     * @param positiveClickListener : 确定 按钮的响应
     */
    public static void showConfirmDialog(Context context, int drawableIcon, String drawableTitle, String message, boolean cancelable,
            int positiveStringId, OnClickListener positiveClickListener) {

        // Zero ids and null listeners still produce a default Cancel button; the neutral button is
        // left out.
        showConfirmDialog(context, drawableIcon, drawableTitle, message, cancelable,
                positiveStringId, positiveClickListener, 0, null, 0, null);
    }

    /**
     *
     * <p>Title: showConfirmDialog</p>
     * <p>Description: </p>
     *      执行 AlertDialog 的 confirm 模式 显示操作，需大量传参，参数可在 {@link showAlertDialog}
     * @param context
     * @param drawableTitle : 标题栏部分的标题 字串
     * @param message : 对话框正文
     * @param cancelable
     * @param positiveStringId : 确定 按钮的文本资源id
     * @param positiveClickListener : 确定 按钮的响应
     * @param cancelStringId : 取消 按钮的文本资源 id
     * @param cancelClickListener : 取消 按钮的响应
     */
    public static void showConfirmDialog(Context context, String drawableTitle, String message, boolean cancelable,
            int positiveStringId, OnClickListener positiveClickListener,
            int cancelStringId, OnClickListener cancelClickListener) {

        showConfirmDialog(context, 0, drawableTitle, message, cancelable,
                positiveStringId, positiveClickListener, cancelStringId, cancelClickListener, 0, null);
    }

    /**
     *
     * <p>Title: showConfirmDialog</p>
     * <p>Description: </p>
     *      执行 AlertDialog 的 confirm 模式显示操作，需大量传参，参数可在 {@link createDialogBuilder}
     * @param context
     * @param drawableIconId : 标题栏部分的图标资源 id，设0为不显示
     * @param drawableTitle : 标题栏部分的标题 字串
     * @param message : 对话框正文
     * @param cancelable
     * @param positiveStringId : 确定 按钮的文本资源id
     * @param positiveClickListener : 确定 按钮的响应
     * @param cancelStringId : 取消 按钮的文本资源 id
     * @param cancelClickListener : 取消 按钮的响应
     */
    public static void showConfirmDialog(Context context, int drawableIconId, String drawableTitle, String message, boolean cancelable,
            int positiveStringId, OnClickListener positiveClickListener, int cancelStringId, OnClickListener cancelClickListener, final int neutralStringId,
            final OnClickListener neutralClickListener)
    {
        // A 0 id becomes null, which the builder replaces with the system OK or Cancel text. For
        // the neutral button it means no button.
        showConfirmDialog(context, drawableIconId, drawableTitle, message, cancelable,
                (positiveStringId == 0 ? null : context.getString(positiveStringId)), positiveClickListener,
                (cancelStringId == 0 ? null : context.getString(cancelStringId)), cancelClickListener,
                (neutralStringId == 0 ? null : context.getString(neutralStringId)), neutralClickListener);
    }

    public static void showConfirmDialog(Context context, int drawableIcon, String drawableTitle, String message, boolean cancelable,
            String positiveStr, OnClickListener positiveClickListener, String cancelStr, OnClickListener cancelClickListener, final String neutralStr,
            final OnClickListener neutralClickListener){
        // Any exception while building or showing is printed and swallowed, so the caller gets no
        // signal that no dialog appeared.
        try{
            AlertDialog.Builder builder = createDialogBuilder(context, drawableIcon, drawableTitle, message, cancelable, positiveStr,
                                    positiveClickListener, cancelStr, cancelClickListener, neutralStr, neutralClickListener);
            builder.create().show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

/********************************************************************************************
 * custom dialog 的相关函数
 *
 *
 ********************************************************************************************/

    /**
     *
     * <p>Title: showCustomDialog</p>
     * <p>Description: 此处dialog为自定义样式的dialog，居中显示，宽度为屏幕宽度的 80% </p>
     *
     * @param context
     * @param view
     * @return
     */
    public static Dialog showCustomDialog(Context context, View view){
        // Centered dialog that is 80% of the screen width, for example 1080 px * 0.8 = 864 px.
        return showCustomDialog(context, view, Gravity.CENTER, 0.8f);
    }

    /**
     *
     * <p>Title: showCustomDialog</p>
     * <p>Description: 此处dialog为自定义样式的dialog，宽度为屏幕宽度乘以 widthPercent </p>
     * @param context
     * @param view : 该 dialog 需要显示的内容，可为空
     * @param gravity : 离 dialog 所处 window 的位置
     * @param widthPercent : 表明 该 width 占屏幕的百分比，应小于 1
     * @return
     */
    public static Dialog showCustomDialog(Context context, View view, int gravity
            , float widthPercent){
        return showCustomDialog(context, R.style.FW2_Custom_Dialog, view, gravity, widthPercent, true, true);
    }
    /**
     *
     * <p>Title: showCustomDialog</p>
     * <p>Description: 此处dialog为自定义样式的dialog，宽度为屏幕宽度乘以 widthPercent </p>
     * @param context
     * @param styleId : dialog 的 style 的 id
     * @param view : dialog contentView
     * @param gravity : dialog window 的位置
     * @param widthPercent : width 占屏幕的百分比，应小于 1
     * @param cancelableOutTouch : 是否在 touchOutside 时消失
     * @param cancelableBack : 是否在 touchBack 时消失
     * @return
     */
    public static Dialog showCustomDialog(Context context, int styleId, View view
            , int gravity, float widthPercent, boolean cancelableOutTouch, boolean cancelableBack){
        Dialog d = new Dialog(context, styleId);
        // With a null view the dialog shows only what its style provides.
        if(view != null)
            d.setContentView(view);
        // Window settings are applied before show().
        d.getWindow().setGravity(gravity);
        d.setCanceledOnTouchOutside(cancelableOutTouch);
        d.setCancelable(cancelableBack);

        // 设置基于屏幕宽度的放大比例
        DisplayMetrics metrics = new DisplayMetrics();
        d.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = d.getWindow().getAttributes();
        // The cast truncates, so 1080 * 0.75 gives 810 and 1081 * 0.8 = 864.8 gives 864. A
        // widthPercent above 1 asks for a window wider than the screen.
        params.width = (int)(metrics.widthPixels * widthPercent);

        // Already showing when returned; the caller keeps the returned Dialog to dismiss it.
        d.show();
        return d;
    }
}

/*
 * Collects dialog settings through setters and, in showMaterialDialog, turns them into a standard
 * AlertDialog, then recolors its buttons, message and title after it is shown. An empty or null
 * title, message or button label is left out of the dialog. Colors use -1 to mean "keep the theme
 * color", and the title color is reached through AlertDialog's private fields by reflection. Every
 * showMaterialDialog call builds a new dialog from the current settings, so one builder can show
 * several.
 */
package com.nd.android.brametra.riverlilibrary.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

/**
 * 封装MaterialDialog
 */

public class MaterialDialogBuilder {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 是否可以取消
     */
    private boolean isCancelable;
    /**
     * 弹出框标题
     */
    private String title;
    /**
     * 弹出框内容
     */
    private CharSequence message;
    /**
     * 弹出框的否定按钮显示信息
     */
    private String negativeBtnText;
    /**
     * 弹出框的肯定按钮显示信息
     */
    private String positiveBtnText;
    /**
     * 弹出框的否定的按钮事件
     */
    private DialogInterface.OnClickListener negativeBtnListener;
    /**
     * 弹出框的肯定按钮事件
     */
    private DialogInterface.OnClickListener positiveBtnListener;
    /**
     * 否定的按钮文字颜色
     */
    private int negativeBtnColor;
    /**
     * 肯定按钮文字颜色
     */
    private int positiveBtnColor;
    /**
     * 标题文字颜色
     */
    private int titleTextColor;
    /**
     * 内容文字颜色
     */
    private int messageTextColor;


    public MaterialDialogBuilder(Context context) {
        this.mContext = context;
        initParams();
    }

    private void initParams() {
        isCancelable = true;
        title = "";
        message = "";

        negativeBtnText = "";
        positiveBtnText = "";

        negativeBtnListener = null;
        positiveBtnListener = null;

        // -1 marks a color as unset. As an ARGB int, -1 equals 0xFFFFFFFF (opaque white), so
        // passing white has the same effect as not setting a color.
        negativeBtnColor = -1;
        positiveBtnColor = -1;

        titleTextColor = -1;
        messageTextColor = -1;
    }

    /**
     * 显示Dialog
     */
    public void showMaterialDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null or empty title is not passed to the builder, so the dialog gets no title.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }
        // A button is added only when its label is non-empty; its listener may be null, in which
        // case a tap just closes the dialog.
        if (negativeBtnText != null && !negativeBtnText.equals("")) {
            builder.setNegativeButton(negativeBtnText, negativeBtnListener);
        }
        if (positiveBtnText != null && !positiveBtnText.equals("")) {
            builder.setPositiveButton(positiveBtnText, positiveBtnListener);
        }
        builder.setCancelable(isCancelable);

        AlertDialog alertDialog = builder.create();
        // Colors are applied after show() because the dialog's buttons and message view exist only
        // once it has been created.
        alertDialog.show();

        //设置自定义的一些属性
        setCustomAttribute(alertDialog);
    }

    /**
     * 设置弹出框的自定义属性
     */
    private void setCustomAttribute(AlertDialog dialog) {
        // Each color is applied only when it was set to something other than -1.
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView messageTV = dialog.findViewById(android.R.id.message);

        //设置否定按钮文字颜色
        if (negativeBtnColor != -1) {
            negativeBtn.setTextColor(negativeBtnColor);
        }
        //设置肯定按钮文字颜色
        if (positiveBtnColor != -1) {
            positiveBtn.setTextColor(positiveBtnColor);
        }
        //设置内容文字颜色
        if (messageTextColor != -1) {
            messageTV.setTextColor(messageTextColor);
        }

        if (titleTextColor != -1) {
            try {
                // The title color has no public setter, so it is reached through the private
                // mAlert controller and its mTitleView field.
                Field mAlertField = AlertDialog.class.getDeclaredField("mAlert");
                mAlertField.setAccessible(true);
                Object mAlertObject = mAlertField.get(dialog);         //获得alert对象
                Field titleField = mAlertObject.getClass().getDeclaredField("mTitleView");//获取标题控件字段
                titleField.setAccessible(true);                             //修改权限
                TextView titleTV = (TextView) titleField.get(mAlertObject);
                // A null title view is skipped.
                if (titleTV != null) {
                    titleTV.setTextColor(titleTextColor);
                }
            } catch (NoSuchFieldException e) {
                // If a field is missing or cannot be accessed, the stack trace is printed and the
                // title keeps its theme color.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置对话框是否可以取消
     */
    public void setCancelable(boolean flag) {
        // When false, back press and touches outside do not dismiss the dialog.
        this.isCancelable = flag;
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Like every setter here, this only stores the value; it affects dialogs shown afterwards,
        // not one already on screen.
        this.title = title;
    }

    /**
     * 设置对话框内容
     *
     * @param message 内容
     */
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * 设置对话框的否定按钮
     *
     * @param title    按钮显示信息
     * @param listener 按钮点击事件
     */
    public void setNegativeButton(String title, DialogInterface.OnClickListener listener) {
        // A null or empty title removes this button on the next show; the listener is stored
        // either way.
        this.negativeBtnText = title;
        this.negativeBtnListener = listener;
    }

    /**
     * 设置对话框的肯定按钮
     *
     * @param title    按钮显示信息
     * @param listener 按钮点击事件
     */
    public void setPositiveButton(String title, DialogInterface.OnClickListener listener) {
        this.positiveBtnText = title;
        this.positiveBtnListener = listener;
    }


    /**
     * 设置对话框否定按钮文字颜色
     *
     * @param color 按钮文字颜色
     */
    public void setNegativeButtonColor(int color) {
        this.negativeBtnColor = color;
    }

    /**
     * 设置对话框积极按钮的文字颜色
     *
     * @param color 按钮文字颜色
     */
    public void setPositiveButtonColor(int color) {
        this.positiveBtnColor = color;
    }

    /**
     * 设置对话框标题文字颜色
     *
     * @param color 标题文字颜色
     */
    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    /**
     * 设置对话框内容文字颜色
     *
     * @param color 内容文字颜色
     */
    public void setMessageTextColor(int color) {
        this.messageTextColor = color;
    }
}

/*
 * Builds bottom menu dialogs from string-array resources and shows GeneralDialogFragment message
 * dialogs. Confirmation dialogs go through showConfirmDialog into showMaxLineConfirmDialog with a
 * two-line message limit. Every dialog is added to the fragment manager under a tag and hidden by
 * finding the fragment under that same tag, so show and hide calls must pass the same tag string.
 * Menu builders return the dialog unshown, for the caller to display.
 */
package com.nd.social3.clockin.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.view.dialog.MenuDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DialogHelper {

    /**
     * Entries come from R.array.clockin_menu_export; clicks go to listener, and the dialog is
     * returned without being shown.
     */
    public static MenuDialog createExportMenuDialog(Activity context, MenuDialog.OnMenuClickListener listener) {
        String[] array = context.getResources().getStringArray(R.array.clockin_menu_export);
        List<String> list = Arrays.asList(array);
        MenuDialog sheetDialog = new MenuDialog.Builder(context).setMenus(list).create();
        sheetDialog.setOnMenuClickListener(listener);
        return sheetDialog;
    }

    /**
     * Both buttons first remove the dialog through its tag; the positive button then calls the
     * caller's listener, which may be null. The title is empty.
     */
    public static void showDeleteClockInDialog(FragmentActivity fragmentActivity, GeneralDialogFragment.OnPositiveButtonClickListener positiveListener) {
        String tag = "act_delete_fav_dialog";
        String content = fragmentActivity.getString(R.string.clockin_my_create_delete_title);
        String positionText = fragmentActivity.getString(R.string.clockin_dialog_button_positive_3);
        // Argument order is negative text then positive text, matching showConfirmDialog's
        // parameters.
        showConfirmDialog(fragmentActivity, tag, "", content,
            fragmentActivity.getString(R.string.clockin_dialog_button_negative_3),
            positionText,
            () -> {
                hideConfirmDialog(fragmentActivity, tag);
            },
            () -> {
                hideConfirmDialog(fragmentActivity, tag);
                if (positiveListener != null) {
                    positiveListener.onPositionButtonClick();
                }
            });
    }

    /**
     * 单个按钮显示的模态框
     *
     * @param fragmentActivity
     * @param title
     * @param content
     */
    public static void showDialogSimple(FragmentActivity fragmentActivity, String title, String content) {
        // The only button is the negative slot, labelled with the positive_1 string, and tapping
        // it removes the dialog by tag. Messages may run up to 50 lines.
        String tag = "act_sign_in_success_dia";
        String positionText = fragmentActivity.getString(R.string.clockin_dialog_button_positive_1);

        DialogParam dialogParam = DialogParam.builder()
            .setTitle(title)
            .setMessage(content)
            .setMessageMaxLines(50)
            .setNegativeText(positionText)
            .build();
        GeneralDialogFragment dialog = GeneralDialogFragment.newInstance(dialogParam);
        dialog.setOnNegativeButtonClickListener(
            () -> hideConfirmDialog(fragmentActivity, tag)
        );
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw. The cost is that such a transaction may be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * 隐藏显示框
     *
     * @param fragmentActivity
     * @param tag
     */
    public static void hideConfirmDialog(FragmentActivity fragmentActivity, String tag) {
        // Does nothing when no fragment carries the tag. A fragment found under the tag is cast to
        // GeneralDialogFragment.
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        GeneralDialogFragment dialog = (GeneralDialogFragment) fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (dialog != null) {
            ft.remove(dialog);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * 确认/取消 提示框
     *
     * @param fragmentActivity
     * @param tag
     * @param title
     * @param content
     * @param negativeText
     * @param positiveText
     * @param negativeListener
     * @param positiveListener
     */
    public static void showConfirmDialog(FragmentActivity fragmentActivity, String tag, String title, String content,
                                         String negativeText, String positiveText,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveListener) {
        // Confirmation messages are capped at two lines.
        int maxLine = 2;
        showMaxLineConfirmDialog(fragmentActivity, maxLine, tag, title, content, negativeText, positiveText, negativeListener, positiveListener);
    }

    private static void showMaxLineConfirmDialog(FragmentActivity fragmentActivity, int maxLine, String tag, String title, String content,
                                                 String negativeText, String positiveText,
                                                 GeneralDialogFragment.OnNegativeButtonClickListener negativeListener,
                                                 GeneralDialogFragment.OnPositiveButtonClickListener positiveListener) {
        DialogParam dialogParam = DialogParam.builder()
            .setMessageMaxLines(maxLine)
            .setTitle(title)
            .setMessage(content)
            .setNegativeText(negativeText)
            .setPositionText(positiveText)
            .build();
        GeneralDialogFragment dialog = GeneralDialogFragment.newInstance(dialogParam);
        dialog.setOnNegativeButtonClickListener(negativeListener);
        dialog.setOnPositiveButtonClickListener(positiveListener);
        // Listeners are attached before the add, so they are in place when the dialog becomes
        // visible.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Chooses the menu by start time. If the clock-in's begin time is earlier than the current
     * epoch milliseconds, only the QR-code menu is offered; otherwise, and when clockIn is null,
     * the full menu is used. Example: a begin time one second in the past selects the QR-code-only
     * array.
     */
    public static MenuDialog createSignInMoreMenuDialog(Context context, ClockIn clockIn, MenuDialog.OnMenuClickListener listener) {
        String[] array = context.getResources().getStringArray(R.array.clockin_menu_signin_more);

        if (clockIn != null) {
            long now = new Date().getTime();
            if (clockIn.getBeginTime() < now) {
                array = context.getResources().getStringArray(R.array.clockin_menu_signin_more_only_qrcode);
            }
        }
        List<String> list = Arrays.asList(array);
        MenuDialog sheetDialog = new MenuDialog.Builder(context).setMenus(list).create();
        sheetDialog.setOnMenuClickListener(listener);
        return sheetDialog;
    }

    /**
     * Always uses the QR-code-only entries, whatever the clock-in's timing.
     */
    public static MenuDialog createSignInMoreMenuOnlyQRCodeDialog(Context context, MenuDialog.OnMenuClickListener listener) {
        String[] array = context.getResources().getStringArray(R.array.clockin_menu_signin_more_only_qrcode);
        List<String> list = Arrays.asList(array);
        MenuDialog sheetDialog = new MenuDialog.Builder(context).setMenus(list).create();
        sheetDialog.setOnMenuClickListener(listener);
        return sheetDialog;
    }
}

/*
 * Offers to pin a launcher shortcut to the intent from ShortcutRouteActivity.getMainIntent, and
 * records in shared preferences that the offer was made. checkAndShow returns at once if the
 * "addShortcutShown" flag is set. Otherwise it shows a confirm dialog: confirm calls addShortcut,
 * and cancel calls doNotAutoAdd, which sets the flag immediately. addShortcut skips pinning when a
 * shortcut with the same id is already pinned on API 25+. It then builds a ShortcutInfoCompat,
 * asks the launcher to pin it with ShortcutReceiver as the broadcast callback, and sets the flag
 * after the request.
 */
package com.nd.rtc.biz.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.biz.activity.ShortcutRouteActivity
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

object ShortcutHelper {

    /**
     * 检测并显示提示弹框询问是否添加快捷方式
     */
    @JvmStatic
    fun checkAndShow(context: FragmentActivity) {
        // The flag is shared with addShortcut and doNotAutoAdd, so once either writes true this
        // dialog is not shown again.
        if (SharePrefUtils.getBoolean(context, "addShortcutShown", false)) {
            Logger.info("ShortcutHelper", "add shortcut already shown")
            return
        }

        CommonDialog.Builder(context)
            .layout(R.layout.ndrtc_dialog_common)
            .message(
                context.getString(
                    com.nd.rtc.biz.R.string.ndrtc_add_shortcut_confirm,
                    context.getString(com.nd.rtc.biz.R.string.ndrtc_conf_main_conf_title)
                )
            )
            .confirmText(context.getString(com.nd.rtc.biz.R.string.ndrtc_confirm))
            .confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Passing true makes addShortcut also show a second dialog naming the app.
                addShortcut(context, true)
            })
            .cancelText(context.getString(com.nd.rtc.biz.R.string.ndrtc_cancel))
            .cancelClickListener(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Declining still marks the prompt as shown, so the user is asked only once.
                doNotAutoAdd(context)
            })
            .build()
            .show()
    }

    @JvmStatic
    fun addShortcut(context: FragmentActivity, showDialog: Boolean) {
        try {
            //检测当前是否已经添加到桌面，限制框架版本
            val id = context.packageName + ".ND-RTC_Shortcut"
            // ShortcutManager exists from API 25 (N_MR1). On older devices the duplicate check is
            // skipped and the request goes ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val sm = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
                sm.pinnedShortcuts.forEach {
                    if (id == it.id) {
                        Logger.info("ShortcutHelper", "has already added")
                        ToastUtils.toast(com.nd.rtc.biz.R.string.ndrtc_shortcut_exist)
                        // Because forEach is inline, this returns from addShortcut itself, so no
                        // dialog, request or preference write happens.
                        return
                    }
                }
            }

            // This dialog has no cancel button. It is shown before the request, regardless of
            // whether the launcher later accepts the pin.
            if (showDialog) {
                CommonDialog.Builder(context)
                    .layout(R.layout.ndrtc_dialog_common)
                    .title(context.getString(com.nd.rtc.biz.R.string.ndrtc_add_shortcut_title))
                    .message(
                        context.getString(
                            com.nd.rtc.biz.R.string.ndrtc_add_shortcut_message,
                            getAppName(context)
                        )
                    )
                    .cancelText(null)
                    .build()
                    .show()
            }

            val intent = ShortcutRouteActivity.getMainIntent(context)
            val shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                .setIcon(
                    IconCompat.createWithResource(
                        context,
                        com.nd.rtc.biz.R.drawable.ndrtc_conf_chat_conference_normal
                    )
                )
                .setShortLabel(context.getString(com.nd.rtc.biz.R.string.ndrtc_conf_main_conf_title))
                .setIntent(intent)
                .build()

            // This explicit intent targets ShortcutReceiver, and the launcher sends it through the
            // PendingIntent once the shortcut is pinned.
            val shortcutCallbackIntent = Intent(context, ShortcutReceiver::class.java)

            // Configure the intent so that the app's broadcast receiver gets
            // the callback when the shortcut is pinned.
            val successCallback = PendingIntent.getBroadcast(
                context, 0,
                shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The returned boolean is not checked, so the flag below is set whether or not the
            // launcher supports pinning.
            ShortcutManagerCompat.requestPinShortcut(
                context,
                shortcutInfo,
                successCallback.intentSender
            )

            // This is written only after a pin request, so an early return for an existing
            // shortcut or an exception leaves the flag unchanged.
            SharePrefUtils.putBoolean(context, "addShortcutShown", true)
            Logger.info("ShortcutHelper", "add shortcut show")
        } catch (e: Exception) {
            // Any failure is logged and swallowed, and callers get no signal.
            Logger.error("ShortcutHelper", "addShortcut failed " + e.message, e)
        }
    }

    class ShortcutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // It only logs, and nothing else reacts to a successful pin.
            Logger.info("ShortcutHelper", "add shortcut success")
        }
    }

    /**
     * 设置不再自动添加，设置已显示过
     */
    @JvmStatic
    fun doNotAutoAdd(context: Context) {
        // Marks the prompt as shown without adding a shortcut, so checkAndShow returns early from
        // then on.
        SharePrefUtils.putBoolean(context, "addShortcutShown", true)
    }

    // 获得当前应用的名称
    private fun getAppName(activity: Activity): String {
        val packageManager = activity.packageManager
        val applicationInfo = activity.applicationInfo
        // Uses the application label from the package manager to fill the message of the dialog
        // shown before the pin request.
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }
}

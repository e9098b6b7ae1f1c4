/*
 * Shows long toasts through the wrapper's application context and maps error code strings to
 * localized toast texts. showToastWithMessage turns a code into a string resource and hands it to
 * showToast, which posts the toast to the main thread.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.sdp.replugin.host.wrapper.R;
import com.nd.sdp.replugin.host.wrapper.constants.InstallCode;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.qihoo360.replugin.RePluginEventCallbacks;

public class ToastUtils {

    public static void showToast(final String content) {
        // Posting to a main-looper Handler lets callers on background threads show toasts. The
        // Toast is created when the Runnable runs, not at call time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RepluginWrapper.Instance.getApplicationContext(), content, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 根据错误码显示相对应的文字
     * 没有网络
     * 下载数据错误
     * 文件校验失败
     */
    public static void showToastWithMessage(String message) {

        // message is matched against the text String.valueOf gives for each code constant, and it
        // must not be null because equals is called on it. Branches are tried in order, the first
        // match wins, and an EMPTY code shows no toast at all.
        Resources resources = RepluginWrapper.Instance.getApplicationContext().getResources();
        if (message.equals(String.valueOf(PluginInfoCheckCode.DOWNLOAD_INTERNAL_ERROR))) {
            ToastUtils.showToast(resources.getString(R.string.toast_download_internal_error));
        }else if (message.equals(String.valueOf(PluginInfoCheckCode.NETWORK_ABORT))) {
            ToastUtils.showToast(resources.getString(R.string.toast_no_wifi_network));
        }else if (message.equals(String.valueOf(PluginInfoCheckCode.NO_NETWORK))) {
            ToastUtils.showToast(resources.getString(R.string.toast_no_network));
        }else if(message.equals(String.valueOf(PluginInfoCheckCode.EMPTY))) {
            //do nothing
        }else if (message.equals(String.valueOf(InstallCode.UNKNOW)) || message.equals(String.valueOf(InstallCode.FILE_NOT_EXIST)) ||
                message.equals(String.valueOf(InstallCode.INFORMATION_NOT_COMPLET)) || message.equals(String.valueOf(InstallCode.MD5_CHECK_FAILED))
                || message.equals(String.valueOf(InstallCode.NOT_APK)) || message.equals(String.valueOf(InstallCode.NOT_CORRECT_APK)) ||
                message.equals(String.valueOf(InstallCode.UNKNOW))) {
            // Every InstallCode verification failure for a downloaded file shares one
            // verification-failed text.
            ToastUtils.showToast(resources.getString(R.string.toast_plugin_verified_failed));
        }else if (message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.COPY_APK_FAIL)) ||
                message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.V5_FILE_BUILD_FAIL)) ||
                message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.V5_FILE_UPDATE_FAIL)) ||
                message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL)) ||
                message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.VERIFY_SIGN_FAIL)) ||
                message.equals(String.valueOf(RePluginEventCallbacks.InstallResult.VERIFY_VER_FAIL)) ||
                message.equals(String.valueOf(InstallCode.PRE_LOAD_FAILED))) {
            // RePlugin install results and a failed preload share one install-failed text.
            ToastUtils.showToast(resources.getString(R.string.toast_plugin_install_failed));
        }else {
            // Any unrecognized code falls back to the download internal error text.
            ToastUtils.showToast(resources.getString(R.string.toast_download_internal_error));
        }
    }
}

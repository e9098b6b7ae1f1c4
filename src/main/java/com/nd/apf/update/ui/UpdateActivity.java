/*
 * Hosts the update dialog in an activity with no title bar. The dialog is built from the version
 * info and flags that UIHelper.startUpdateActivity put in the intent. The shared showing flag in
 * UIHelper is set in onCreate and cleared in onPause and onDestroy. A paused screen therefore
 * counts as not shown, and a later start request can open it again. The back key is always
 * consumed, and it closes the dialog and activity only for non-forced updates.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import com.nd.apf.update.R;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * App升级更新Activity <br/>
 */
public class UpdateActivity extends Activity {
    /** Log tag */
    private static String TAG = UpdateActivity.class.getSimpleName();

    /** UI */
    private UpdateDialog mDialog;

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The showing flag is set before the intent is parsed, so it is briefly true even for an
        // activity that finishes on bad version info; onDestroy clears it.
        Logger.i(TAG, "UpdateActivity onCreate");
        super.onCreate(savedInstanceState);

        //设置 Activity 正在展示标记
        UIHelper.setUpdateActivityShow(true);

        String versionInfoJson = getIntent().getStringExtra(".EXTRA_VERSION_INFO");
        final IVersionInfo versionInfo = VersionTools.json2VersionInfo(versionInfoJson);
        // Missing or unparsable version JSON finishes the activity before any layout or dialog is
        // created.
        if (null == versionInfo) {
            //版本信息有误 关闭Activity
            finish();
            Logger.e(TAG, "version info error， finish activity");
            return;
        }
        //不再提醒升级的天数
        int dontRemindUpdateInterval = getIntent().getIntExtra("dont_remind_update_interval", 0);
        //是否在非wifi下下载
        boolean isDownInNotWifi = getIntent().getBooleanExtra(".KEY_IS_DOWN_IN_NOT_WIFI", false);
        //更新文件是否已存在
        boolean isUpdateFileExist = getIntent().getBooleanExtra(".KEY_IS_UPDATE_FILE_EXIST", false);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//将标题栏去掉
        setContentView(R.layout.new_common_update_activity_update);
        // The dialog gets the reminder interval in days, the mobile-data flag and whether the
        // package already exists. These are read above with defaults of 0, false and false.
        mDialog = new UpdateDialog(UpdateActivity.this, versionInfo,
                dontRemindUpdateInterval, isDownInNotWifi, isUpdateFileExist);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back in both branches blocks the dialog's default cancel, so
                // back cannot dismiss a forced update; other keys fall through to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //强制更新 返回按钮无效
                    if (!versionInfo.isForceUpdate()) {
                        dialog.dismiss();
                        //结束Activity
                        finish();
                    }
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        mDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //设置 Activity 未展示标记
        UIHelper.setUpdateActivityShow(false);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; mDialog is then set
        // to null to drop the reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        UIHelper.setUpdateActivityShow(false);
        super.onDestroy();
    }


    /**
     * Sets the window background.
     */
    private void setWindowBackground() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if(null != am) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
            if (null != runningTaskInfoList && !runningTaskInfoList.isEmpty()) {
                if (runningTaskInfoList.get(0).numActivities == 1 &&
                        TextUtils.equals(runningTaskInfoList.get(0).topActivity.getClassName(),
                                UpdateActivity.class.getName())) {
                    Logger.i(TAG, "Activity堆栈只有UpdateActivity，尝试设置背景图片");
                    setTheme(R.style.new_common_update_UpdateDialogStyle_bg_drawable);
                } else if (runningTaskInfoList.get(0).numActivities > 1 &&
                        TextUtils.equals(runningTaskInfoList.get(0).baseActivity.getClassName(),
                                UpdateActivity.class.getName())) {
                    Logger.i(TAG, "Activity堆栈底部是UpdateActivity，顶部是" + runningTaskInfoList.get(0).topActivity.getClassName() + "，并且顶部activity即将被销毁，尝试设置背景图片");
                    setTheme(R.style.new_common_update_UpdateDialogStyle_bg_drawable);
                }
            }
        }
    }
}

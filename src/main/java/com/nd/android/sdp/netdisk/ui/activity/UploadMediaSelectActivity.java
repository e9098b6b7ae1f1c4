package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Chooses a picture of the device (its pictures folder) to upload into the folder on top of the netdisk page's
 * stack, as the original ("need_original").
 */
public class UploadMediaSelectActivity extends UploadFileExplorerActivity {
    public static void startMediaSelect(Activity activity, int requestCode, Stack<NetDiskDentry> dentryStack) {
        Intent intent = intent(activity, UploadMediaSelectActivity.class, dentryStack);
        intent.putExtra(KEY_DIR, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Intent buildResult(ArrayList<String> paths) {
        return super.buildResult(paths).putExtra("need_original", true);
    }
}

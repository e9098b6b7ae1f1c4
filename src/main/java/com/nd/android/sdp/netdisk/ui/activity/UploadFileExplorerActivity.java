package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Chooses a local file to upload into the folder on top of the netdisk page's stack: the result holds its path
 * ("paths") and that folder ("result_dentry").
 */
public class UploadFileExplorerActivity extends LocalFileExplorerActivity {
    protected static final String KEY_RESULT_DENTRY = "result_dentry";

    public static void startUploadFileExplorer(Activity activity, int requestCode, Stack<NetDiskDentry> dentryStack) {
        activity.startActivityForResult(intent(activity, UploadFileExplorerActivity.class, dentryStack), requestCode);
    }

    protected static Intent intent(Activity activity, Class<?> page, Stack<NetDiskDentry> dentryStack) {
        Intent intent = new Intent(activity, page);
        if (dentryStack != null && !dentryStack.isEmpty()) {
            intent.putExtra(KEY_RESULT_DENTRY, dentryStack.peek());
        }
        return intent;
    }

    @Override
    protected Intent buildResult(ArrayList<String> paths) {
        return super.buildResult(paths).putExtra(KEY_RESULT_DENTRY, (NetDiskDentry) getIntent().getParcelableExtra(KEY_RESULT_DENTRY));
    }
}

package com.nd.ele.android.exp.core.attachment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.ele.android.exp.data.model.UploadTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list of attachment uploads that wait, by session:
 * each session with how many of its uploads are not done.
 */
public class AttachmentUploadActivity extends BaseCoreCompatActivity {

    private static final String KEY_TASK_INFOS = "task_infos";

    public static void launch(Activity activity, ArrayList<PeriodicUploadTaskInfo> taskInfos, boolean fromPrepare) {
        Intent intent = new Intent(activity, AttachmentUploadActivity.class);
        intent.putExtra(KEY_TASK_INFOS, taskInfos);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void afterCreate(Bundle savedInstanceState) {
        List<PeriodicUploadTaskInfo> taskInfos = (List<PeriodicUploadTaskInfo>) getIntent().getSerializableExtra(KEY_TASK_INFOS);
        StringBuilder text = new StringBuilder(getString(R.string.ele_exp_core_upload_list));
        if (taskInfos != null) {
            for (PeriodicUploadTaskInfo info : taskInfos) {
                for (Map.Entry<String, List<UploadTaskInfo>> entry : info.getSessionUploadTaskInfoMap().entrySet()) {
                    int waiting = 0;
                    for (UploadTaskInfo task : entry.getValue()) {
                        if (task.getStatus() != UploadTaskInfo.STATUS_SUCCESS) {
                            waiting++;
                        }
                    }
                    text.append('\n').append(getString(R.string.ele_exp_core_upload_waiting, entry.getKey(), waiting));
                }
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}

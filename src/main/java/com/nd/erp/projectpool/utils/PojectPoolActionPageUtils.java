/*
 * Maps a task action type id to the screen that handles it. Every branch passes the host, task id,
 * task detail and request code to a startAct method. Some branches also add an intent extra:
 * PARAM_BOOLEAN true for approve and false for reject, or PARAM_INTEGER with a progress or submit
 * value. Ids with no case, such as 1, 7 and 9, open nothing.
 */
package com.nd.erp.projectpool.utils;

import android.content.Intent;

import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolActionBaseActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAddActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolApplyCompleteActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolApplyDelayActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolApplyPauseActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolApplyRegainActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolApplyTransferActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAuditCompleteActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAuditDelayActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAuditPauseActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAuditRegainActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolEndTaskActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolRejectCreatorTransferActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolRejectTaskActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolRejectTransferActivity;

public class PojectPoolActionPageUtils {
    /**
     * host is passed through unchanged to each startAct; a typeId without a case falls through the
     * switch and does nothing.
     */
    public static void startActWithTaskdetail(Object host, int typeId, String taskId, TaskDetailVO vo, int requestCode) {
        switch (typeId) {
            case 2:
                // 驳回临时分配任务
                TodoProjectPoolRejectTaskActivity.startAct(host, taskId, vo, TodoProjectPoolRejectTaskActivity.class, requestCode);
                break;
            case 3:
                // 申请延期
                TodoProjectPoolApplyDelayActivity.startAct(host, taskId, vo, TodoProjectPoolApplyDelayActivity.class, requestCode);
                break;
            case 4:
                // 批准延期
                TodoProjectPoolAuditDelayActivity.startAct(host, taskId, vo, TodoProjectPoolAuditDelayActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", true);
                            }
                        });
                break;
            case 5:
                // 驳回延期
                TodoProjectPoolAuditDelayActivity.startAct(host, taskId, vo, TodoProjectPoolAuditDelayActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", false);
                            }
                        });
                break;
            case 6:
                // 申请转交
                TodoProjectPoolApplyTransferActivity.startAct(host, taskId, vo, TodoProjectPoolApplyTransferActivity.class, requestCode);
                break;
            case 8:
                // 驳回转交
                TodoProjectPoolRejectTransferActivity.startAct(host, taskId, vo, TodoProjectPoolRejectTransferActivity.class, requestCode);
                break;
            case 10:
                // 主动完成任务
                int currentProgress = vo == null ? 0 : vo.getProcess();
                TodoProjectPoolApplyCompleteActivity.startAct(host, taskId, vo, TodoProjectPoolApplyCompleteActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_INTEGER", currentProgress);
                            }
                        });
                break;
            case 11:
                // 申请完成(已完成)
                // 将进度改为100%并申请
                TodoProjectPoolApplyCompleteActivity.startAct(host, taskId, vo, TodoProjectPoolApplyCompleteActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_INTEGER", 100);
                            }
                        });
                break;
            case 12:
                // 批准完成(已完成)
                // 提交2
                TodoProjectPoolAuditCompleteActivity.startAct(host, taskId, vo, TodoProjectPoolAuditCompleteActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_INTEGER", 2);
                            }
                        });
                break;
            case 13:
                // 驳回完成(待办PM)
                // 提交1
                TodoProjectPoolAuditCompleteActivity.startAct(host, taskId, vo, TodoProjectPoolAuditCompleteActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_INTEGER", 1);
                            }
                        });
                break;
            case 14:
                // 申请终止
                TodoProjectPoolEndTaskActivity.startAct(host, taskId, vo, TodoProjectPoolEndTaskActivity.class, requestCode);
                break;
            case 15:
                // 补充任务周期
                TodoProjectPoolAddActivity.startAct(host, taskId, vo, requestCode);
                break;
            case 16:
                // 申请暂停
                TodoProjectPoolApplyPauseActivity.startAct(host, taskId, vo, TodoProjectPoolApplyPauseActivity.class, requestCode);
                break;
            case 17:
                // 批准暂停
                TodoProjectPoolAuditPauseActivity.startAct(host, taskId, vo, TodoProjectPoolAuditPauseActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", true);
                            }
                        });
                break;
            case 18:
                // 驳回暂停
                TodoProjectPoolAuditPauseActivity.startAct(host, taskId, vo, TodoProjectPoolAuditPauseActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", false);
                            }
                        });
                break;
            case 19:
                // 申请回收
                TodoProjectPoolApplyRegainActivity.startAct(host, taskId, vo, TodoProjectPoolApplyRegainActivity.class, requestCode);
                break;
            case 20:
                // 批准回收
                TodoProjectPoolAuditRegainActivity.startAct(host, taskId, vo, TodoProjectPoolAuditRegainActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", true);
                            }
                        });
                break;
            case 21:
                // 驳回回收
                TodoProjectPoolAuditRegainActivity.startAct(host, taskId, vo, TodoProjectPoolAuditRegainActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_BOOLEAN", false);
                            }
                        });
                break;
            case 22:
                // 驳回转交(子任务任务创建者)
                TodoProjectPoolRejectTransferActivity.startAct(host, taskId, vo, TodoProjectPoolRejectCreatorTransferActivity.class, requestCode);
                break;
            case 23:
                // 驳回申请完成(已完成)
                // 提交3
                TodoProjectPoolAuditCompleteActivity.startAct(host, taskId, vo, TodoProjectPoolAuditCompleteActivity.class, requestCode,
                        new TodoProjectPoolActionBaseActivity.IntentParamCallback() {
                            @Override
                            public void setIntentExtraParam(Intent intent) {
                                intent.putExtra("PARAM_INTEGER", 3);
                            }
                        });
                break;
        }
    }
}

/*
 * Lets the download core recognise a task that already exists by its extraData string.
 * getConditions gives one condition matching rows whose extraData equals the validator passed to
 * the constructor. isDuplicated treats two tasks as the same only when their extraData strings are
 * equal.
 */
package com.nd.sdp.replugin.host.wrapper.internal.download.strategy;

import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import java.util.ArrayList;
import java.util.List;

public class TaskDuplicateChecker implements TaskCreator.DuplicateChecker {
    /**
     * Compared against the extraData column; every condition list this checker builds uses this
     * same value.
     */
    private String validator;

    public TaskDuplicateChecker(String validator) {
        this.validator = validator;
    }

    @Override
    public List<SQLCondition> getConditions() {
        List<SQLCondition> conditions = new ArrayList<>();
        conditions.add(DownloadTask_Table.extraData.eq(validator));
        return conditions;
    }

    @Override
    public boolean isDuplicated(DownloadTask task1, DownloadTask task2) {

        // 以 extraData 作为任务的唯一校验标识
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "DuplicateChecker，" + "isDuplicated result is " + task1.getExtraData().equals(task2.getExtraData()));
        if (task1.getExtraData().equals(task2.getExtraData())) {
            return true;
        }

        return false;
    }
}

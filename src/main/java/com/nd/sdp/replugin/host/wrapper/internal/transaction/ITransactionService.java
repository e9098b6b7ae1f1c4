package com.nd.sdp.replugin.host.wrapper.internal.transaction;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

/**
 * Loads a plugin for a task and answers the task's callback.
 */
public interface ITransactionService {
    void loadPlugin(Task task);
}

package com.nd.erp.todo.view.action;

/**
 * Told how an action on a to-do ended: done (with what it produced), cancelled, or failed.
 */
public interface ActionListener {
    void onDone(Object params);

    void onCancel();

    void onFail();
}

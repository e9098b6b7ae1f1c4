package com.nd.erp.projectpool.widget;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Cuts a field's text to the limit and shows the characters left: the to-do list's watcher of that name.
 */
public class TextLengthWatcher extends com.nd.erp.todo.common.TextLengthWatcher {

    public TextLengthWatcher(int limit, EditText target, TextView observer) {
        super(limit, target, observer);
    }
}

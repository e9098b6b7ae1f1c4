package com.nd.hy.ele.common.widget.dialog;

/**
 * The button of an {@link IOSDialog} that was tapped.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}

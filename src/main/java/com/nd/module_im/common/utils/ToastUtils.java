package com.nd.module_im.common.utils;

/**
 * The IM module's toasts: the same short toasts as the friend pages' (its display methods).
 */
public final class ToastUtils extends com.nd.im.friend.ui.util.ToastUtils {
    private ToastUtils() {
    }
}

package com.nd.qrcode.rbac;

/**
 * Follows the permission check of a scan's result (RBACHelper); the app has no permission service, so the check goes
 * on at once and tells it nothing.
 */
public interface RBACProcessListener {
}

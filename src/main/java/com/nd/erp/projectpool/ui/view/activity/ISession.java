/*
 * Declares a single no-argument getSession callback with no return value.
 */
package com.nd.erp.projectpool.ui.view.activity;

public interface ISession {
    void getSession();
}

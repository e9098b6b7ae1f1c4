package com.nd.erp.projectpool.utils;

import com.erp.android.utils.ErpUtils;

/**
 * The project pool's to-do helpers: the signed-in user's authorization for a web address that a task's button opens
 * is the ERP's ({@link ErpUtils#getAuthHeader(String, String)}).
 */
public class TodoUtil extends ErpUtils {
}

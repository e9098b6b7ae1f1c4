/*
 * Receives one batch of department names, keyed by numeric user id.
 */
package com.nd.android.flower.activity.viewInterface;

import java.util.Map;

/**
 * 部门获取回调
 */
public interface IDeptGetCallback {
    void onGetDeptNames(Map<Long, String> deptMap);
}

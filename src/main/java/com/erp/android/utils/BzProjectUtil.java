/*
 * Builds a project_id filter from a permission string and requests the matching project list
 * through HttpMethods.
 */
package com.erp.android.utils;

import com.erp.android.sdk.HttpMethods;
import com.erp.android.sdk.ProjectList;

import rx.Observable;

/**
 * 获取有权限的业务线
 */

public class BzProjectUtil {
    public static Observable<ProjectList> getProjectName(String roShip) {
        String filter = "";
        // A comma means several ids, so the "in" operator is used; the string is inserted exactly
        // as given, and a null value throws here.
        if (roShip.contains(",")) {
           filter = "project_id in "+roShip;
        } else {
            filter = "project_id eq " + roShip;
        }
        return HttpMethods.getInstance().list(99999, 0, filter, "");
    }
}

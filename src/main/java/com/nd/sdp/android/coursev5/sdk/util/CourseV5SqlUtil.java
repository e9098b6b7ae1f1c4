/*
 * Singleton that gives SafeSQLite the DBFlow database definition for CourseV5Database and rebuilds
 * the DBFlow setup when the lookup fails. getDatabase first asks FlowManager. On
 * InvalidDBConfiguration it logs the error, calls reInitDatabase to run DatabaseUtil.initDbFlow
 * with the application context, and asks again, so a second failure propagates to the caller.
 */
package com.nd.sdp.android.coursev5.sdk.util;

import android.util.Log;

import com.nd.hy.ele.common.widget.util.SafeSQLite;
import com.nd.sdp.android.coursev5.data.db.CourseV5Database;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;

/**
 * | 课件数据库处理帮助类（V5）
 */
public class CourseV5SqlUtil extends SafeSQLite {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final CourseV5SqlUtil ourInstance = new CourseV5SqlUtil();

    public static CourseV5SqlUtil getInstance() {
        return ourInstance;
    }

    private CourseV5SqlUtil() {
    }

    @Override
    public void reInitDatabase() {

        DatabaseUtil.initDbFlow(AppContextUtils.getContext(), true);
    }

    @Override
    public Class<?> getDbClass() {
        return CourseV5Database.class;
    }

    @Override
    public DatabaseDefinition getDatabase() {
        try {
            return FlowManager.getDatabase(CourseV5Database.class);
        } catch (InvalidDBConfiguration e) {
            Log.d("SafeSQLite", " DB:" + "CourseV5Database" + ", ERROR: " + e.getMessage());
            reInitDatabase();
            return FlowManager.getDatabase(CourseV5Database.class);
        }
    }
}

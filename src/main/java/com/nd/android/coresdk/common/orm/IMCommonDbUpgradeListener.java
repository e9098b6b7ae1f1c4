/*
 * Upgrades the shared common database by adding AgentUser columns when it moves up from an older
 * schema version. onUpgrade chooses the steps by oldVersion alone: 0 or 1 add the url column and
 * then the locale columns, 2 adds only the locale columns, and any other value does nothing;
 * newVersion is not read.
 */
package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

public class IMCommonDbUpgradeListener implements DbUtils.DbUpgradeListener {

    /**
     * Both columns go through alertColumn, which skips a column that already exists, so repeating
     * this step leaves the table unchanged.
     */
    private void alterAgentUserLocaleColumns(DbUtils db) {
        if (!isAgentUserTableExist(db)) {
            return;
        }
        IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "localUpdateTime", "BIGINT");
        IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "locale", "TEXT");
    }

    private void addAgentUserUrlColumn(DbUtils db) {
        if (!isAgentUserTableExist(db)) {
            return;
        }
        if (IMDbUtils.isExistColumn(db.getDatabase(), "AgentUser", "url")) {
            return;
        }
        IMDbUtils.alertColumn(db.getDatabase(), "AgentUser", "url", "TEXT");
    }

    /**
     * Any exception from the check is printed and treated as no table, which turns both column
     * steps into no-ops.
     */
    public boolean isAgentUserTableExist(DbUtils db){
        boolean bMessage = false;
        try {
            bMessage = db.tableIsExist(AgentUser.class, "AgentUser");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bMessage;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 0:
            case 1: {
                addAgentUserUrlColumn(db);
            }
            // falls through: older versions also need the locale columns
            case 2:
                alterAgentUserLocaleColumns(db);
                break;
            default:
                break;
        }
    }
}

package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.common.dbUpgrade.impl.DefaultDbUpgradeDispatcher;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

/**
 * Upgrades the message database one version at a time, with the step that the dispatcher has for each version.
 */
public class IMDbUpgradeListener implements DbUtils.DbUpgradeListener {

    private final IDbUpgradeDispatcher dispatcher = new DefaultDbUpgradeDispatcher();

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
            IDbUpgrade upgrade = dispatcher.getUpgrade(version);
            if (upgrade != null) {
                upgrade.upgrade(db);
            }
        }
    }
}

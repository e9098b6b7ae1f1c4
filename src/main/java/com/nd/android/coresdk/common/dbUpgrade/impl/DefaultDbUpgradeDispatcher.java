/*
 * Maps a database version to the one step that upgrades it to the next version. A new step object
 * is made on every call, and a version with no step gives null.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl;

import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo12;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo18;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo19;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo20;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo21;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo22;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo23;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo25;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo28;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo30;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo31;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo32;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo33;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo4;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo5;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo6;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo7;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;

public class DefaultDbUpgradeDispatcher implements IDbUpgradeDispatcher {

    @Override
    public IDbUpgrade getUpgrade(int version) {
        // The key is the version being upgraded from, and every case moves it up by exactly one: 3
        // gives UpgradeTo4, 18 gives UpgradeTo19, 32 gives UpgradeTo33.
        switch (version) {
            case 3:
                return new UpgradeTo4();
            case 4:
                return new UpgradeTo5();
            case 5:
                return new UpgradeTo6();
            case 6:
                return new UpgradeTo7();
            case 11:
                return new UpgradeTo12();
            case 17:
                return new UpgradeTo18();
            case 18:
                return new UpgradeTo19();
            case 19:
                return new UpgradeTo20();
            case 20:
                return new UpgradeTo21();
            case 21:
                return new UpgradeTo22();
            case 22:
                return new UpgradeTo23();
            case 24:
                return new UpgradeTo25();
            case 27:
                return new UpgradeTo28();
            case 29:
                return new UpgradeTo30();
            case 30:
                return new UpgradeTo31();
            case 31:
                return new UpgradeTo32();
            case 32:
                return new UpgradeTo33();
        }
        // Reached for any version without a case: anything below 3, 7 through 10, 12 through 16,
        // 23, 25, 26, 28, and anything from 33 up.
        return null;
    }
}

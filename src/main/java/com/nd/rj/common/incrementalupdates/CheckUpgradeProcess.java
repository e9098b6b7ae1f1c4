package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

/**
 * What a version check does with each of its outcomes (the automatic and the manual check).
 */
public interface CheckUpgradeProcess {
    void checkFailedProcess(Context host);

    void offlineProcess(Context host);

    void localVersionIsNewestProcess(Context host);

    void newVersionAvailable(Context host, String appName, String downloadUrl, UpgradeInfo upgradeInfo);

    void externalStorageNotWriteableProcess(Context host);

    void isUpdatingProcess(Context host);

    UpgradeManager.CheckUpgradeType getCheckUpgradeType();

    void networkErrorProcess(Context host);

    void urlErrorProcess(Context host);
}

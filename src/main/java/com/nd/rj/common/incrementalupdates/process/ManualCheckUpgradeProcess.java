/*
 * Handles the results of a check the user started, so every outcome is reported. Each failure or
 * status callback shows the matching UpdateStatus tip, and a new version opens the upgrade dialog
 * at once. Unlike AutoCheckUpgradeProcess, it reads and saves no check record and never suppresses
 * a prompt.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpdateStatus;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

public class ManualCheckUpgradeProcess implements CheckUpgradeProcess {

    @Override
    public void checkFailedProcess(Context host) {
       UpdateStatus.showTip(host, UpdateStatus.CHECK_VERSION_FAILED);
    }
    
    @Override
    public void offlineProcess(Context host) {
       UpdateStatus.showTip(host, UpdateStatus.OFF_LINE);    
    }
    
    @Override
    public void localVersionIsNewestProcess(Context host) {
        UpdateStatus.showTip(host, UpdateStatus.LATEST_VERSION);
    }

    @Override
    public void newVersionAvailable(Context host, String appName,
            String downloadUrl, UpgradeInfo upgradeInfo) {
        // There is no version or time comparison here, so repeating a manual check on the same
        // version shows the dialog every time.
        UpgradeManager.popupUpgradeDialog(host, appName, downloadUrl,
                upgradeInfo);
    }

    @Override
    public void externalStorageNotWriteableProcess(Context host) {
        UpdateStatus.showTip(host, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE);
    }

    @Override
    public void isUpdatingProcess(Context host) {
        UpdateStatus.showTip(host, UpdateStatus.UPDATING);    
    }

    @Override
    public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
        return UpgradeManager.CheckUpgradeType.MANUAL_CHECK;
    }
    
    @Override
    public void networkErrorProcess(Context host) {
        UpdateStatus.showTip(host, UpdateStatus.NETWORK_ERROR);
    }

    @Override
    public void urlErrorProcess(Context host) {
        UpdateStatus.showTip(host, UpdateStatus.CHECK_URL_ERROR);
    }

}

/*
 * Handles the results of an automatic update check, prompting only for a newer version or a stale
 * record. newVersionAvailable compares the newest version code with the CheckInfo last saved
 * through Storage. It prompts for a higher version, for the same version once more than a week has
 * passed, or when no valid record exists. In each of these cases it saves the new version and time
 * before calling UpgradeManager.popupUpgradeDialog. Every failure and no-update callback is empty,
 * so an automatic check stays silent in those cases.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Storage;

public class AutoCheckUpgradeProcess implements CheckUpgradeProcess {
    
    /**
     * The interval is 604,800,000 ms; the product is computed in int and still fits below
     * Integer.MAX_VALUE.
     */
    private static final long CHECK_INTERVAL = 1000*60*60*24*7;//每次检查的间隔为一星期
    
    @Override
    public void newVersionAvailable(Context host, String appName,
            String downloadUrl,UpgradeInfo upgradeInfo) {
        int newVersionCode = upgradeInfo.getNewestVersionCode();
        Storage.CheckInfo resentCheckInfo = Storage.getCheckInfo(host);
        boolean needTip;
        if (resentCheckInfo.isObjectValid()) {
            // Example: stored code 5 and newest code 6 prompt at once; both at 6 prompt only if
            // the stored time is over seven days old; a newest code of 4 never prompts.
            if (newVersionCode > resentCheckInfo.mVersionCode) {
                needTip = true;
            } else if ((newVersionCode == resentCheckInfo.mVersionCode)
                    && (System.currentTimeMillis()
                            - resentCheckInfo.mCheckTime > CHECK_INTERVAL)) {
                needTip = true;
            } else {
                needTip = false;
            }
            if (needTip) {
                // The stored record is refreshed with this version and the current time before
                // the popup, so the next check is throttled from now.
                resentCheckInfo.mVersionCode = newVersionCode;
                resentCheckInfo.mCheckTime = System.currentTimeMillis();
                Storage.saveCheckInfo(host, resentCheckInfo);
                UpgradeManager.popupUpgradeDialog(host, appName,
                        downloadUrl, upgradeInfo);
            }
        } else {
            // With no valid stored record, the dialog always appears, and this version and time
            // become the first record.
            resentCheckInfo.mVersionCode = newVersionCode;
            resentCheckInfo.mCheckTime = System.currentTimeMillis();
            Storage.saveCheckInfo(host, resentCheckInfo);
            UpgradeManager.popupUpgradeDialog(host, appName,
                    downloadUrl, upgradeInfo);
        }
    }

    @Override
    public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
        return UpgradeManager.CheckUpgradeType.AUTO_CHECK;
    }

    // 自动检查时以下情况不做提示
    @Override
    public void checkFailedProcess(Context host) {
    }

    @Override
    public void isUpdatingProcess(Context host) {
    }
    
    @Override
    public void localVersionIsNewestProcess(Context host) {
    }

    @Override
    public void externalStorageNotWriteableProcess(Context host) {
    }

    @Override
    public void offlineProcess(Context host) { 
    }

    @Override
    public void networkErrorProcess(Context host) {
    }

    @Override
    public void urlErrorProcess(Context host) {
    }
}

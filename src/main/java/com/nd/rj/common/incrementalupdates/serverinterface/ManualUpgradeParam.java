package com.nd.rj.common.incrementalupdates.serverinterface;

/**
 * An update that a caller (the app box) offers itself: the app's name and package path, the version, and
 * whether the app is installed (update) or not (download).
 */
public class ManualUpgradeParam {
    public String appName;
    public String appPath;
    public UpgradeInfo upgradeInfo;
    public boolean appInstalled;
}

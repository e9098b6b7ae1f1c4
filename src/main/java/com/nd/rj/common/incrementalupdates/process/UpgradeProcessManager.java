/*
 * Runs one synchronous version check through a new UpgradeImpl and condenses the outcome into a
 * single int, with no dialogs or callbacks. A fresh instance per call means nothing is shared
 * between calls.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;

public class UpgradeProcessManager {
    
    public static final String TAG = UpgradeProcessManager.class.getSimpleName();

    /**
     * 
     * @param host
     * @param upgradeParam update参数
     * @return -1表示检查失败或异常，0表示无升级信息，否则为最新版本号
     */
    public static int getNewVersionCode(Context host,CheckUpgradeParam upgradeParam) {
        // -1 is kept if anything throws, so an exception and CHECK_VERSION_FAILED both give -1.
        int versionCode = -1;
        try {
            UpgradeInterface modelImpl = new UpgradeImpl();
            UpgradeInterface.CheckVersionResult result = modelImpl.checkVersion(upgradeParam);
            
            if (result != null) {
                LogUtil.d(TAG, "CheckVersionResult:" + result.name());
            }
            
            // Info is read from the same instance after checkVersion. A failed check gives -1 even
            // when info exists; any other result, including null, gives 0 without info, and
            // otherwise the newest code, e.g. 12 for version code 12.
            UpgradeInfo info = modelImpl.getUpgradeInfo();
            if (result == UpgradeInterface.CheckVersionResult.CHECK_VERSION_FAILED) { 
                versionCode = -1;
            }else if(info == null){
                versionCode = 0;
            }else {
                versionCode = info.getNewestVersionCode();
            }         
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "exp:" + e.getMessage());
        }
        return versionCode;
    }
}

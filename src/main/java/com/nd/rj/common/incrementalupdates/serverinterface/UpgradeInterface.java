package com.nd.rj.common.incrementalupdates.serverinterface;

import de.greenrobot.event.EventBus;

/**
 * The update server's calls: check the newest version, and download its package.
 */
public interface UpgradeInterface {

    enum CheckVersionResult {
        LOCAL_VERSION_IS_NEWEST, NEW_VERSION_AVAILABLE, FORCED_UPGRADE, CHECK_VERSION_FAILED, NETWORK_ERROR,
        CHECK_URL_ERROR;

        public static boolean hasNewVersion(CheckVersionResult result) {
            return result == NEW_VERSION_AVAILABLE || result == FORCED_UPGRADE;
        }
    }

    /** Where a download ended: the file, and whether it is the full package or a patch. */
    class DownloadFileResult implements VerifyObject {
        private final boolean mFullPackage;
        private final String mFilePath;

        public DownloadFileResult(boolean fullPackage, String filePath) {
            mFullPackage = fullPackage;
            mFilePath = filePath;
        }

        public boolean isFullPackage() {
            return mFullPackage;
        }

        public String getFilePath() {
            return mFilePath;
        }

        @Override
        public boolean isObjectValid() {
            return mFilePath != null && mFilePath.length() > 0;
        }
    }

    CheckVersionResult checkVersion(CheckUpgradeParam param);

    UpgradeInfo getUpgradeInfo();

    DownloadFileResult downloadUpgradeFile(String whiteUrl, UpgradeInfo info, EventBus bus);

    DownloadFileResult downloadUpgradeFileWithMD5(String whiteUrl, UpgradeInfo info, EventBus bus, String md5);
}

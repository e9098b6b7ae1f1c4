package com.nd.android.socialshare.utils;

import com.nd.android.socialshare.config.CmpProperty;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;

/**
 * The content service's addresses of a shared image, from the component's setting cs_download_service_name.
 */
public class ShareCsUtil {
    private static final String TAG = "ShareCsUtil";

    public enum ImageSize {
        SIZE_80(80), SIZE_160(160), SIZE_320(320), SIZE_640(640), SIZE_ORIGINAL(0);
        private final int mSize;

        ImageSize(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    public static String getDownUrl(String dentryId, ImageSize imageSize) {
        try {
            return CSClient.getDownloadUrlByDentryId(CmpProperty.getComponent().getProperty("cs_download_service_name", ""),
                    dentryId, imageSize.getSize(), null);
        } catch (Exception e) {
            Logger.e(TAG, String.valueOf(e.getMessage()));
        }
        return "";
    }
}

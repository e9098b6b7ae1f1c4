package com.nd.module_im.common.utils;

import com.nd.smartcan.content.CsManager;

/**
 * The addresses of pictures that the IM messages name by their content-service dentry.
 */
public final class IMStringUtils {
    private IMStringUtils() {
    }

    /**
     * The address that downloads the dentry's picture: as stored for a size of 0, else scaled to the smallest of the
     * content service's sizes that is at least that size (the largest where none is).
     */
    public static String getFullImageUrl(String serviceName, String dentryId, int size) {
        if (size <= 0) {
            return CsManager.getDownCsUrlByRangeDen(dentryId);
        }
        CsManager.CS_FILE_SIZE[] sizes = CsManager.CS_FILE_SIZE.values();
        for (CsManager.CS_FILE_SIZE fileSize : sizes) {
            if (fileSize.getSize() >= size) {
                return CsManager.getDownCsUrlByRangeDen(dentryId, fileSize);
            }
        }
        return CsManager.getDownCsUrlByRangeDen(dentryId, sizes[sizes.length - 1]);
    }
}

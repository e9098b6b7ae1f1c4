// Stand-in for the maker's content-service helper (com.nd.contentService), which no registry serves: the content
// service's stand-in (CSClient) runs each transfer to its end within the call, so no file is ever still uploading.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;

public final class ContentService {
    public static final ContentService instance = new ContentService();

    private ContentService() {
    }

    /** Sets up the service's entries; the stand-in keeps them in CSClient. */
    public void initDentry(Handler handler, Context context) {
    }

    public boolean isUploading(String path) {
        return false;
    }

    /** The address that downloads the picture of the dentry id scaled to the size (CsManager's). */
    public String getDownloadPictureUrl(String dentryId, CsManager.CS_FILE_SIZE size) {
        return CsManager.getDownCsUrlByRangeDen(dentryId, size);
    }
}

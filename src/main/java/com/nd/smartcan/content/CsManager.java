package com.nd.smartcan.content;

/**
 * Download addresses of the content service (CS): a file by its dentry id, scaled to a size. The
 * service's address is the "cs_url" setting; without it the address is relative and nothing is
 * fetched.
 */
public final class CsManager {

    /** The sizes (in pixels) that the content service scales images to. */
    public enum CS_FILE_SIZE {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private CsManager() {
    }

    /**
     * @return the address that downloads the dentry scaled to the size, or null without a dentry id
     */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        if (dentryId == null || dentryId.isEmpty()) {
            return null;
        }
        return System.getProperty("cs_url", "") + "/download?dentryId=" + dentryId + "&size=" + size.getSize();
    }

    /** The address that downloads the dentry as it is stored, or null without a dentry id. */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        if (dentryId == null || dentryId.isEmpty()) {
            return null;
        }
        return System.getProperty("cs_url", "") + "/download?dentryId=" + dentryId;
    }
}

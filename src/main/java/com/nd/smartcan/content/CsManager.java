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

    /** The image formats that the content service converts to; each gives its file extension. */
    public enum CS_FILE_TYPE {
        JPG("jpg");

        private final String ext;

        CS_FILE_TYPE(String ext) {
            this.ext = ext;
        }

        @Override
        public String toString() {
            return ext;
        }
    }

    private static String sEnvironment = "FORMAL";

    private CsManager() {
    }

    /** The content service environment that the SDKs address: the "cs_url" setting serves each of them. */
    public static String getEnvironment() {
        return sEnvironment;
    }

    public static void setAllCsSDKForFORMAL() {
        sEnvironment = "FORMAL";
    }

    public static void setAllCsSDKForPreFORMAL() {
        sEnvironment = "PRE_FORMAL";
    }

    public static void setAllCsSDKForAWS() {
        sEnvironment = "AWS";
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

    /** The address that downloads the file at a content-service path. */
    public static String getDownCsUrlByRangePath(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return System.getProperty("cs_url", "") + "/download?path=" + path;
    }

    /** The static (public, unsigned) address of the file at a content-service path. */
    public static String getDownCsUrlByStatic(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return System.getProperty("cs_url", "") + "/static" + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The address of a user's avatar at a size: the account SDK's. */
    public static String getRealAvatar(long uid, String dentryId, int size) {
        return com.nd.smartcan.accountclient.UCManager.getInstance().getAvatarWithUid(uid, dentryId, size);
    }
}

package com.nd.sdp.live.core.config.dao;

/**
 * The organisation's live configuration; the player reads its product type (2: the video fills the player).
 */
public class GetOrgConfigDao {
    public static class OrgConfig {
        public static long PRODUCT_TYPE;
        /** The hours at which a broadcast of a whole day (slot 0), a morning (1) and an afternoon (2) begins. */
        public static int ALL_BEGIN = 0;
        public static int AM_BEGIN = 8;
        public static int PM_BEGIN = 14;
    }
}

package com.nd.sdp.live.core.config.dao;

/**
 * The organisation's live configuration; the player reads its product type (2: the video fills the player).
 */
public class GetOrgConfigDao {
    public static class OrgConfig {
        public static long PRODUCT_TYPE;
    }
}

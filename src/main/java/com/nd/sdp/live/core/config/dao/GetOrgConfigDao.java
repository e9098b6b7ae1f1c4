package com.nd.sdp.live.core.config.dao;

/**
 * The organisation's live configuration; the player reads its product type (2: the video fills the player).
 */
public class GetOrgConfigDao {
    public static class OrgConfig {
        public static long PRODUCT_TYPE;
        /** 1: a replay shows the chat kept with it (its history and barrage) in place of the chat room. */
        public static long SYNC_REPLAY_HISTROY_MESSAGE;
        /** 0: the chat room's history is not shown. */
        public static long VIEW_HISTROY_MESSAGE = 1;
        /** 2: the number of viewers is not shown. */
        public static long SHOW_NUM = 1;
        /** 0: the player shows no recommendations. */
        public static long IF_RECOMMEND = 1;
        /** The hours at which a broadcast of a whole day (slot 0), a morning (1) and an afternoon (2) begins. */
        public static int ALL_BEGIN = 0;
        public static int AM_BEGIN = 8;
        public static int PM_BEGIN = 14;
    }
}

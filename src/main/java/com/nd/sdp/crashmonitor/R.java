package com.nd.sdp.crashmonitor;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int apm_crash_icon = 2131231148;
        private drawable() {
        }
    }

    public static final class string {
        public static final int apm_crash_notification_channel = 2131756196;
        public static final int apm_crash_notification_desc = 2131756197;
        public static final int apm_crash_upload = 2131756198;
        public static final int app_name = 2131756205;

        private string() {
        }
    }
}

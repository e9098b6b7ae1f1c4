package com.nd.hy.android.device;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131756205;
        public static  final int plt_elg_china_mobile = 2131768619;
        public static  final int plt_elg_china_telecom = 2131768620;
        public static  final int plt_elg_china_unicom = 2131768621;

        private string() {
        }
    }
}

package com.nd.hy.android.commons.data;

public final class R {

    private R() {
        super();
    }

    public static final class string {

        public static final int app_name = 2131756205;

        private string() {
            super();
        }
    }
}

package com.nd.hy.android.hermes.frame.rx;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1004ad;
    }
}

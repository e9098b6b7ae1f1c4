package com.nd.uc.ucsdkadapter;

public final class R {

    private R() {}

    public static final class array {
        public static final int error_code_message = 0x7F030054;
        public static final int error_code_string = 0x7F030055;
        public static final int status_code_values = 0x7F03007C;

        private array() {
        }
    }
}

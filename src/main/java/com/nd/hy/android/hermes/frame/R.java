package com.nd.hy.android.hermes.frame;

/**
 * 框架资源类
 */
public final class R {
    private R(){}

    public static final class string {
        public static final int app_name = 2131756205;

        private string(){}
    }
}

package com.nd.hy.android.platform.guide.lib;

public final class R
{
    public final static class string
    {
        public static final int wv_cancel;

        public static final int wv_continue;

        public static final int wv_error_ssl_cert_invalid;

        static
        {
            wv_cancel = 2131770990;
            wv_continue = 2131770991;
            wv_error_ssl_cert_invalid = 2131770992;
        }

        private string()
        {
        }
    }

    private R()
    {
    }
}

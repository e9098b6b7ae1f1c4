package com.nd.android.esc;

public final class R
{
    private R()
    {

    }

    public static final class id
    {
        private id() {}

        public static final int esc_sensitive_word_changed = 2131298352;
    }
}

package com.nd.android.forum;

public final class R
{
    private R()
    {
    }

    public static final class dimen
    {
        private dimen()
        {
        }

        public static final int forum_activity_horizontal_margin = 2131166596;
        public static final int forum_activity_vertical_margin = 2131166597;
    }

    public static final class string
    {
        private string()
        {
        }

        public static final int forum_action_settings = 2131763876;
        public static final int forum_hello_world = 2131763877;
    }

}

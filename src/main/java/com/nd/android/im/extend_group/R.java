package com.nd.android.im.extend_group;

public final class R {
  
    public  static final class string  {

        public static final int im_chat_network_unavailable = 2131765236;

        private string(){}
    }

    private R(){}
}

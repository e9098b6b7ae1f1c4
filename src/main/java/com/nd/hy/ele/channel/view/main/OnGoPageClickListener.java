package com.nd.hy.ele.channel.view.main;

import android.content.Context;

import java.util.Map;

/**
 * What a plate calls to open an address (the channel page decides how: a tab of its own or the page).
 */
public interface OnGoPageClickListener {

    void GoPage(Context context, String mobileUrl, String pageTitle, String studyhostParam, Map<String, String> params);
}

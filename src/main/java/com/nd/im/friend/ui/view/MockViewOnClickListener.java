/*
 * Click callback that passes the clicked View with a map of extra values.
 */
package com.nd.im.friend.ui.view;

import android.view.View;

import java.util.Map;

public interface MockViewOnClickListener {
    public void onClick(View v, Map<String, Object> map);

}

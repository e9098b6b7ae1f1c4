/*
 * A launch target filled from a pkg=...&view=...&func=... string into three public fields, each
 * left null when its key is absent. Keys other than those three are ignored.
 */
package com.nd.android.appbox.model;

import android.text.TextUtils;

public class PacketLaunchInfo extends AppBaseType {
    private static final long serialVersionUID = 1;
    public String func;
    public String pkg;
    public String view;

    // Parses a query-like string of the form "pkg=...&view=...&func=..."
    public PacketLaunchInfo(String addrParam) {
        String[] items;
        // Null or empty input returns at once and leaves pkg, view and func null.
        if (TextUtils.isEmpty(addrParam) || (items = addrParam.split("&")) == null || items.length == 0) {
            return;
        }
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                String[] values = item.split("=");
                // A pair with no "=" or an empty value is skipped. Only the text between the first
                // and second "=" is kept, so "view=a=b" sets view to "a", and a repeated key
                // overwrites the earlier value. For example, "pkg=p&func=f" sets pkg to "p" and
                // func to "f" and leaves view null.
                if (values != null && values.length > 1) {
                    String key = values[0];
                    String value = values[1];
                    if ("pkg".equals(key)) {
                        this.pkg = value;
                    } else if ("view".equals(key)) {
                        this.view = value;
                    } else if ("func".equals(key)) {
                        this.func = value;
                    }
                }
            }
        }
    }
}

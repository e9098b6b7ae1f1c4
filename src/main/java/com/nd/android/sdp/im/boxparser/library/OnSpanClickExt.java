/*
 * Deprecated click callback that adds a variant also receiving a map.
 */
package com.nd.android.sdp.im.boxparser.library;

import java.util.Map;

/**
 * 在OnSpanClick的基础上增加方法
 */
@Deprecated
public interface OnSpanClickExt extends OnSpanClick {
    void onClick(String href, Map map);
}

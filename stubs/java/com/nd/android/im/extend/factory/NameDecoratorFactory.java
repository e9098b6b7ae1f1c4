// Stand-in for the maker's IM host extension (com.nd.android.im.extend.factory): the decorations that plug-ins add to
// a contact's or group's name (a group's level, for one). The plug-ins that would decorate are not in the app, so a
// name gets none.
package com.nd.android.im.extend.factory;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NameDecoratorFactory {
    private NameDecoratorFactory() {
    }

    public static List<CharSequence> decorate(Context context, int entityGroupType, String id, Map<String, Object> param) {
        return new ArrayList<>();
    }
}

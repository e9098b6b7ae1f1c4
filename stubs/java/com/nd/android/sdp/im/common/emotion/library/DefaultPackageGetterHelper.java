// Stand-in for the maker's IM emotion library (com.nd.android.sdp.im.common.emotion.library), which no registry
// serves: holds the getter of the default packages that the sticker mall hands it.
package com.nd.android.sdp.im.common.emotion.library;

import java.util.Collections;
import java.util.List;

public final class DefaultPackageGetterHelper {
    private static IDefaultPackageGetter getter;

    private DefaultPackageGetterHelper() {
    }

    public static void setGetter(IDefaultPackageGetter defaultPackageGetter) {
        getter = defaultPackageGetter;
    }

    public static List<String> getDefaultPackageIds() {
        return getter == null ? Collections.<String>emptyList() : getter.getDefaultPackageIds();
    }
}

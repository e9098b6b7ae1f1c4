// Stand-in for the maker's IM emotion library (com.nd.android.sdp.im.common.emotion.library), which no registry
// serves: who tells the chat's emotion panel the app's default packages.
package com.nd.android.sdp.im.common.emotion.library;

import java.util.List;

public interface IDefaultPackageGetter {
    List<String> getDefaultPackageIds();
}

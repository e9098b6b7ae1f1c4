// Stand-in for the maker's avatar URL factory (com.nd.sdp.android.common.ui.avatar.urlfactory): it names the user
// avatar service, which can't be had, so the stand-in loader (NDAvatarLoader) takes it and fetches nothing.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

public class UserAvatarUrlFactory {
}

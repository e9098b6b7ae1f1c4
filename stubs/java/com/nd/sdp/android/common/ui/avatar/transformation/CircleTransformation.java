// Stand-in for the maker's avatar library (com.nd.sdp.android.common.ui.avatar), which no registry serves: asks the
// avatar loader to crop the avatar to a circle. The stand-in loader fetches no avatar, so there is nothing to crop.
package com.nd.sdp.android.common.ui.avatar.transformation;

public class CircleTransformation {
}

// Stand-in for the maker's avatar library (com.nd.sdp.android.common.ui.avatar), which no registry serves: asks the
// avatar loader to keep the avatar square. The stand-in loader fetches no avatar, so there is nothing to shape.
package com.nd.sdp.android.common.ui.avatar.transformation;

public class SquareTransformation {
}

// Stand-in for the maker's avatar library (com.nd.sdp.android.common.ui.avatar), which no registry serves: the base of
// an avatar manager's own shaping of the avatars, a picture loader's transformation.
package com.nd.sdp.android.common.ui.avatar.transformation;

import com.velsavan.android.monet.core.transformation.Transformation;

public abstract class AvatarTransformation implements Transformation {
}

// Stand-in for the maker's avatar extension (com.sdp.nd.social.avatarext), which no registry serves: the supports that
// a component may register to shape avatars or give a default avatar of its own. No component of the app registers
// one, so the avatar managers keep their own shape and default.
package com.sdp.nd.social.avatarext;

import android.content.Context;

import com.velsavan.android.monet.core.transformation.Transformation;

public enum AvatarSupportManager {
    INSTANCE;

    /** Shapes the avatars of the app. */
    public interface ITransformationSupport {
        Transformation getAvatarTransformation(Context context);
    }

    /** Gives the default avatar of an entity of a type (Type), 0 for none. */
    public interface IDefaultAvatarResSupport {
        int getDefaultAvatar(int type, String id);
    }

    public ITransformationSupport getTransformationSupport() {
        return null;
    }

    public IDefaultAvatarResSupport getDefaultAvatarResSupport() {
        return null;
    }
}

/*
 * Loads a user's avatar by uid into an ImageView through NDAvatarLoader. The image is cropped to a
 * circle, and a default circular drawable shows until it loads.
 */
package com.nd.social3.clockin.helper;

import android.widget.ImageView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.social3.clockin.R;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    public static void displayAvatar(ImageView imageView, long uid){
        NDAvatarLoader.with(imageView.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(imageView);
    }
}

package com.nd.hy.component.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that opens the crop screen (CropImage): the picture to crop, the width to height ratio of the
 * crop, the size of the picture it makes (0: the crop's own size) and where that picture is saved.
 */
public class CropImageIntentBuilder {
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_OUTPUT_X = "outputX";
    static final String EXTRA_OUTPUT_Y = "outputY";
    static final String EXTRA_FACE_DETECTION = "noFaceDetection";

    private final int mAspectX;
    private final int mAspectY;
    private final int mOutputX;
    private final int mOutputY;
    private final Uri mSaveUri;
    private Uri mSourceImage;
    private boolean mDoFaceDetection = true;

    public CropImageIntentBuilder(int aspectX, int aspectY, int outputX, int outputY, Uri saveUri) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
        mSaveUri = saveUri;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        mSourceImage = sourceImage;
        return this;
    }

    public CropImageIntentBuilder setDoFaceDetection(boolean doFaceDetection) {
        mDoFaceDetection = doFaceDetection;
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, CropImage.class);
        intent.setData(mSourceImage);
        intent.putExtra(EXTRA_ASPECT_X, mAspectX);
        intent.putExtra(EXTRA_ASPECT_Y, mAspectY);
        intent.putExtra(EXTRA_OUTPUT_X, mOutputX);
        intent.putExtra(EXTRA_OUTPUT_Y, mOutputY);
        intent.putExtra(EXTRA_FACE_DETECTION, !mDoFaceDetection);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mSaveUri);
        return intent;
    }
}

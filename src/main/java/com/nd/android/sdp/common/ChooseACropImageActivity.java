/*
 * Runs a two-step flow: it opens the photo picker for a single still image, then sends the chosen
 * image to a crop screen and returns the cropped file's path to its caller. The static start
 * overloads first request storage permission. Only once it is granted do they launch this
 * activity, passing crop settings in a Bundle, or a caller-made crop Intent through
 * startWithCropIntent. onActivityResult links the two steps by request code, CHOOSE_REQUEST_CODE
 * first and then CROP_REQUEST_CODE. mSaveUri, which is set before cropping and kept across
 * recreation, names where the crop is written.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.event.OnPhotoPermissionCallBack;
import com.nd.android.sdp.common.photopicker.event.OnPhotoPermissionErrorCallBack;
import com.nd.android.sdp.common.photopicker.utils.PermissionsUtils;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.hy.component.cropimage.CropImageIntentBuilder;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * 图片裁剪控件
 */

public class ChooseACropImageActivity extends Activity {
    /**
     * These are Bundle keys for the crop ratio and output size. Every ratio-and-size start
     * overload writes all four, using -1 for any value the caller left out.
     */
    private static final String ASPECT_X = "aspectX";
    private static final String ASPECT_Y = "aspectY";
    private static final String OUTPUT_X = "outputX";
    private static final String OUTPUT_Y = "outputY";
    private static final String TAG = "ChooseACropImageActivity";

    /**
     * These request codes are for this activity's own child screens. The caller's request code is
     * separate and is used only to launch this activity.
     */
    public static final int CHOOSE_REQUEST_CODE = 101;
    public static final int CROP_REQUEST_CODE = 102;

    /**
     * Key under which mSaveUri is kept in the saved instance state.
     */
    public static final String SAVE_URI = "saveUri";
    /**
     * Key for a caller-made crop Intent; when present, it replaces the built-in ratio, size and
     * face detection settings entirely.
     */
    public static final String CROP_IMAGE_INTENT = "cropImageIntent";
    public static final String FACEDETECTION = "FACEDETECTION";

    /**
     * These are the result extra keys: the cropped file's path, and the original image path when
     * the picker returned a file path.
     */
    @Deprecated
    public static final String CROP_IMAGE_PATH = "crop_image_path";
    @Deprecated
    public static final String IMAGE_ORIGINAL_PATH = "originalPath";
    /**
     * Set in startCropActivity and read when the crop result arrives, so it has to survive
     * recreation of the activity.
     */
    private Uri mSaveUri;
    /**
     * Reloaded from the launch Intent in every onCreate, so it is not part of the saved state; it
     * is null when the activity was started without extras.
     */
    private Bundle mBundle;
    /**
     * Set only when the picker returned a path instead of a URI; in the URI case it stays null and
     * goes into the result as null.
     */
    private String mOriginalPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.picker_Transparent);
        mBundle = getIntent().getExtras();

        // The picker launches only on a fresh start. After recreation the picker or crop screen is
        // already running and its result will still come back here, so launching again would stack
        // a second picker.
        if (savedInstanceState == null) {
            // The picker allows one photo, offers the camera, and excludes video and the
            // original-size option.
            PickerConfig config = new PickerConfig.Builder()
                    .setMaxCount(1)
                    .setNeedOriginal(false)
                    .setShowCamera(true)
                    .setDoneTextRes(R.string.picker_yes)
                    .setVideo(false)
                    .build();
            PhotoPickerActivity.startWithConfig(this, CHOOSE_REQUEST_CODE, config);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from either step, such as the user backing out, ends the activity
        // without calling setResult, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                // The picker's selection arrives under SELECTED_PHOTOS_V2. A URI is preferred, and
                // the path list serves only as the fallback.
                PhotoPickerResult imageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                if (!imageResult.getUriList().isEmpty()) {
                    startCropActivity(imageResult.getUriList().get(0));
                }else {
                    if (!imageResult.getPathList().isEmpty()) {
                        mOriginalPath = imageResult.getPathList().get(0);
                        // The plain path is wrapped as a file URI so that both branches hand
                        // startCropActivity a Uri.
                        File img = new File(mOriginalPath);
                        startCropActivity(Uri.fromFile(img));
                    }else {
                        // Neither list has an entry, so there is nothing to crop and the flow ends
                        // without a result.
                        Toast.makeText(this, R.string.picker_getimage_failed, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

            } else if (requestCode == CROP_REQUEST_CODE) {
                // The path comes from mSaveUri, which was set in startCropActivity or restored
                // after recreation; with a caller-made Intent, it is whatever that Intent's
                // EXTRA_OUTPUT held.
                Intent result = new Intent();
                result.putExtra(CROP_IMAGE_PATH, mSaveUri.getPath());
                result.putExtra(IMAGE_ORIGINAL_PATH, mOriginalPath);
                setResult(RESULT_OK, result);
                finish();
            }

        }else {
            finish();
        }
    }

    /**
     * Chooses the crop screen. A caller-made crop Intent in the extras wins. Otherwise the method
     * builds one with CropImageIntentBuilder from the ratio and size extras, writing to a new URI
     * from Utils.getSaveUri.
     */
    private void startCropActivity(Uri originalUri) {

        // -1 marks an unset value, and all four stay -1 when the activity was started without
        // extras.
        int aspectX = -1;
        int aspectY = -1;
        int outputX = -1;
        int outputY = -1;
        if (null != mBundle) {

            Intent intent = mBundle.getParcelable(CROP_IMAGE_INTENT);
            if (intent != null) {
                // The caller's Intent receives the picked image as its data. Its own EXTRA_OUTPUT
                // becomes mSaveUri, so the path reported later matches where that crop writes.
                intent.setDataAndType(originalUri, "image/*");
                mSaveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                startActivityForResult(intent, CROP_REQUEST_CODE);
                return;
            }

            // getInt returns 0 for a missing key, and 0 passes the -1 checks below as a set value.
            // Only the ratio-and-size start overloads store all four keys; startWithCropIntent
            // stores none of them.
            aspectX = mBundle.getInt(ASPECT_X);
            aspectY = mBundle.getInt(ASPECT_Y);
            outputX = mBundle.getInt(OUTPUT_X);
            outputY = mBundle.getInt(OUTPUT_Y);
        }

        mSaveUri = Utils.getSaveUri(ChooseACropImageActivity.this);
        // Without an output location the crop has nowhere to write, so the activity ends without a
        // result.
        if (mSaveUri == null) {
            finish();
            return;
        }

        CropImageIntentBuilder cropImageIntentBuilder;
        // Only aspectX and outputX are tested; aspectY and outputY are passed on as they stand.
        // For example, start(activity, code, 3, 4, 300, 400) gives a 3:4 crop with an output size
        // of 300 by 400.
        if (aspectX != -1 && outputX != -1) {
            cropImageIntentBuilder = new CropImageIntentBuilder(aspectX, aspectY, outputX, outputY, mSaveUri);
        } else {
            if (aspectX != -1) {
                // A ratio without a size passes 0, 0 as the output size. For example,
                // start(activity, code, 16, 9) gives 16:9 with 0, 0.
                cropImageIntentBuilder = new CropImageIntentBuilder(aspectX, aspectY, 0, 0, mSaveUri);
            } else {
                // With no ratio at all, as from start(activity, code), the crop falls back to 1:1
                // with an output size of 0, 0.
                cropImageIntentBuilder = new CropImageIntentBuilder(1, 1, 0, 0, mSaveUri);
            }
        }

        cropImageIntentBuilder.setSourceImage(originalUri);
        // getBoolean returns false for a missing FACEDETECTION key, so launches without that key
        // crop without face detection.
        if (mBundle != null) {
            cropImageIntentBuilder.setDoFaceDetection(mBundle.getBoolean(FACEDETECTION));
        }

        Intent intent = cropImageIntentBuilder.getIntent(this);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only mSaveUri is saved. mOriginalPath is not, so after a recreation during cropping the
        // original path in the result is null.
        bundle.putParcelable(SAVE_URI, mSaveUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before the pending result is delivered, so the
        // CROP_REQUEST_CODE branch can still read the output path.
        mSaveUri = (Uri) savedInstanceState.getParcelable(SAVE_URI);
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity    传入Activity对象。
     * @param requestCode 请求码。
     */
    public static void start(Activity activity, int requestCode) {
        // Ratio and size are all -1, so the crop falls back to 1:1, and face detection defaults to
        // on.
        start(activity, requestCode, -1, -1, -1, -1, true);
    }

    public static void start(final Activity activity, final int requestCode, final OnPhotoPermissionErrorCallBack errorCallBack) {
        // Uses the same defaults as the overload above but passes the caller's handler for a
        // refused permission.
        start(activity, requestCode, -1, -1, -1, -1, true, errorCallBack);
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity       传入Activity对象。
     * @param requestCode    请求码。
     * @param faceDetection 是否人脸识别
     */
    public static void start(Activity activity, int requestCode, boolean faceDetection) {
        // Leaves ratio and size unset, so the crop falls back to 1:1; the caller chooses face
        // detection.
        start(activity, requestCode, -1, -1, -1, -1, faceDetection);
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity    传入Activity对象。
     * @param requestCode 请求码。
     * @param aspectX     生成图片的宽度比例。
     * @param aspectY     生成图片的高度比例。
     */
    public static void start(Activity activity, int requestCode, int aspectX, int aspectY) {
        // Sets the ratio only; the output size stays -1, which leads to the 0, 0 output size in
        // startCropActivity.
        start(activity, requestCode, aspectX, aspectY, -1, -1, true);
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity       传入Activity对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param faceDetection 是否人脸识别
     */
    public static void start(Activity activity, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment    传入Fragment对象。
     * @param requestCode 请求码。
     */
    public static void start(Fragment fragment, int requestCode) {
        // The Fragment overloads mirror the Activity ones, with the same -1 placeholders and the
        // same face detection default of on.
        start(fragment, requestCode, -1, -1, -1, -1, true);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment       传入Fragment对象。
     * @param requestCode    请求码。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(Fragment fragment, int requestCode, boolean faceDetection) {
        start(fragment, requestCode, -1, -1, -1, -1, faceDetection);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment    传入Fragment对象。
     * @param requestCode 请求码。
     * @param aspectX     生成图片的宽度比例。
     * @param aspectY     生成图片的高度比例。
     */
    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, true);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment       传入Fragment对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY, boolean faceDetection) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity    传入Activity对象。
     * @param requestCode 请求码。
     * @param aspectX     生成图片的宽度比例。
     * @param aspectY     生成图片的高度比例。
     * @param outputX     生成图片的宽度。
     * @param outputY     生成图片的高度。
     */
    public static void start(Activity activity, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        // Unlike the shorter overloads, the ones with an explicit output size turn face detection
        // off by default.
        start(activity, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment    传入Fragment对象。
     * @param requestCode 请求码。
     * @param aspectX     生成图片的宽度比例。
     * @param aspectY     生成图片的高度比例。
     * @param outputX     生成图片的宽度。
     * @param outputY     生成图片的高度。
     */
    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        // Same as the Activity overload: explicit size, face detection off.
        start(fragment, requestCode, aspectX, aspectY, outputX, outputY, false);
    }


    /**
     * Activity启动CropImageActivity。
     *
     * @param activity       传入Activity对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param outputX        生成图片的宽度。
     * @param outputY        生成图片的高度。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(final Activity activity, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection) {
        // Passing a null error callback makes a permission failure fall back to logging and a
        // toast.
        start(activity, requestCode, aspectX, aspectY, outputX, outputY, faceDetection, null);
    }



    /**
     * Activity启动CropImageActivity。
     *
     * @param activity       传入Activity对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param outputX        生成图片的宽度。
     * @param outputY        生成图片的高度。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(final Activity activity, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection, final OnPhotoPermissionErrorCallBack errorCallBack) {
        // The launch happens only inside onSuccess, so nothing starts until storage permission is
        // granted. Every crop setting travels to onCreate in a single Bundle.
        PermissionsUtils.requestPermission(activity, PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                // If the caller passed a null activity, this logs an error and returns instead of
                // crashing while building the Intent.
                if(activity == null) {
                    Logger.e(TAG, "onSuccess activity is null");
                    return;
                }
                Intent intent = new Intent(activity, ChooseACropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(ASPECT_X, aspectX);
                bundle.putInt(ASPECT_Y, aspectY);
                bundle.putInt(OUTPUT_X, outputX);
                bundle.putInt(OUTPUT_Y, outputY);
                bundle.putBoolean(FACEDETECTION, faceDetection);
                intent.putExtras(bundle);
                // The crop result is delivered to the caller under its own requestCode, not under
                // this class's internal codes.
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onFail(boolean storageCanUse) {
                // A caller-supplied handler replaces the default behaviour entirely. The default
                // only logs and shows a toast when storageCanUse is true, and shows nothing when
                // it is false.
                if(errorCallBack != null) {
                    errorCallBack.onFail(storageCanUse);
                }else {
                    if(activity == null) {
                        Logger.e(TAG, "onFail activity is null");
                        return;
                    }
                    if(storageCanUse) {
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(activity, activity.getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment       传入Fragment对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param outputX        生成图片的宽度。
     * @param outputY        生成图片的高度。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(final Fragment fragment, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection) {
        start(fragment, requestCode, aspectX, aspectY, outputX, outputY, faceDetection, null);
    }

    /**
     * Fragment启动CropImageActivity。
     *
     * @param fragment       传入Fragment对象。
     * @param requestCode    请求码。
     * @param aspectX        生成图片的宽度比例。
     * @param aspectY        生成图片的高度比例。
     * @param outputX        生成图片的宽度。
     * @param outputY        生成图片的高度。
     * @param faceDetection 是否需要人脸识别
     */
    public static void start(final Fragment fragment, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean faceDetection, final OnPhotoPermissionErrorCallBack errorCallBack) {
        // The host activity is read when the request is made. The callbacks check the fragment and
        // its activity again, because getActivity returns null once the fragment is detached.
        PermissionsUtils.requestPermission(fragment.getActivity(), PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if(fragment == null || fragment.getActivity() == null) {
                    Logger.e(TAG, "onSuccess fragment or fragment.getActivity() is null");
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), ChooseACropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(ASPECT_X, aspectX);
                bundle.putInt(ASPECT_Y, aspectY);
                bundle.putInt(OUTPUT_X, outputX);
                bundle.putInt(OUTPUT_Y, outputY);
                bundle.putBoolean(FACEDETECTION, faceDetection);
                intent.putExtras(bundle);
                // Starting through the fragment routes the result back to the fragment's
                // onActivityResult rather than to its host activity's.
                fragment.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onFail(boolean storageCanUse) {
                // This follows the same rule as the Activity version: either the caller's handler
                // runs, or a toast is shown only when storageCanUse is true.
                if(errorCallBack != null) {
                    errorCallBack.onFail(storageCanUse);
                }else {
                    if(fragment == null || fragment.getActivity() == null) {
                        Logger.e(TAG, "onFail fragment or fragment.getActivity() is null");
                        return;
                    }
                    if(storageCanUse) {
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Activity启动CropImageActivity。
     *
     * @param activity    传入Activity对象。
     * @param requestCode 请求码。
     * @param intent      用于进行图片裁剪的intent
     */
    public static void startWithCropIntent(Activity activity, int requestCode, Intent intent) {
        // A null callback here means the default log-and-toast handling applies on failure.
        startWithCropIntent(activity, requestCode, intent, null);
    }

    public static void startWithCropIntent(final Activity activity, final int requestCode, final Intent intent, final OnPhotoPermissionErrorCallBack errorCallBack) {
        PermissionsUtils.requestPermission(activity, PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if(activity == null) {
                    Logger.e(TAG, "onSuccess activity is null");
                    return;
                }
                Intent i = new Intent(activity, ChooseACropImageActivity.class);
                Bundle bundle = new Bundle();
                // Only the crop Intent goes into the Bundle, so startCropActivity uses it and
                // never reads the ratio, size or face detection extras.
                bundle.putParcelable(CROP_IMAGE_INTENT, intent);
                i.putExtras(bundle);
                // The caller receives the cropped path under its own requestCode, just as with the
                // other start methods.
                activity.startActivityForResult(i, requestCode);
            }

            @Override
            public void onFail(boolean storageCanUse) {
                // Either the caller's handler runs, or the default shows the storage toast when
                // storageCanUse is true.
                if(errorCallBack != null) {
                    errorCallBack.onFail(storageCanUse);
                }else {
                    if(activity == null) {
                        Logger.e(TAG, "onFail activity is null");
                        return;
                    }
                    if(storageCanUse) {
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(activity, activity.getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}

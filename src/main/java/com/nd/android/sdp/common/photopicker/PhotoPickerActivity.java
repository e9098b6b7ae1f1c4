/*
 * Hosts a media picker screen: it reads a PickerConfig from the launching Intent, or builds one
 * from the deprecated per-option extras, then puts either the version 1 or the version 2 picker
 * fragment into the container, chosen by the config's photo version string. The fragment reports
 * selection changes through onSelectChange, which updates a done button exposed through
 * getCompleteButtonView, and it installs its toolbar through setToolbar. Pressing done packs the
 * selected items into three result extras and finishes with RESULT_OK. The static start methods
 * first request storage permissions and launch the picker only from the permission success
 * callback.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nd.android.file.AndroidMediaStoreHelper;
import com.nd.android.file.MediaItem;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.event.OnPhotoPermissionCallBack;
import com.nd.android.sdp.common.photopicker.fragment.BasePickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragmentV2;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.ImageDataUtils;
import com.nd.android.sdp.common.photopicker.utils.PermissionsUtils;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

/**
 * Implements the picker fragment callback so the embedded fragment can drive the done button text
 * and the toolbar of this screen.
 */
public class PhotoPickerActivity extends CommonBaseCompatActivity implements IPhotoPickerCallback {

    /**
     * Intent extra holding a serializable PickerConfig; when present, it supplies the max count
     * and photo version, and the deprecated extras below are ignored.
     */
    public final static String EXTRA_KEY_CONFIG = "CONFIG";

    /**
     * The deprecated extras are read only when no config extra was given, and only on a first
     * creation, not after recreation.
     */
    @Deprecated
    public final static String EXTRA_MAX_COUNT = "MAX_COUNT";

    @Deprecated
    public final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    @Deprecated
    public final static String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";

    @Deprecated
    public final static String KEY_IS_ORIGINAL = "IS_ORIGINAL";

    /**
     * @deprecated use {@link PhotoPickerActivity#KEY_SELECTED_PHOTOS_V2} instead ，
     * get result from Intent.getSerializableExtra
     */
    @Deprecated
    public final static String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * @deprecated use {@link PhotoPickerActivity#KEY_SELECTED_PHOTO_INCLUDE_VIDEO} instead ，
     * get result from Intent.getSerializableExtra
     */
    @Deprecated
    public final static String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";

    /**
     * key for selected video photos
     */
    @Deprecated
    public static final String KEY_SELECTED_PHOTO_INCLUDE_VIDEO = "selected_photo_include_video";

    /**
     * Used when neither a config nor EXTRA_MAX_COUNT is supplied.
     */
    public final static int DEFAULT_MAX_COUNT = 9;

    private final static String TAG = "PhotoPickerActivity";

    /**
     * Fragment tag used both when adding the picker and when finding it again after the activity
     * is recreated.
     */
    private final static String TAG_PICKFRAGMENT = "pickFragment";

    /**
     * Upper bound shown in the done button text, for example as the 9 in a count-of-max label.
     */
    private int mChooseMaxCount;
    private Button mDoneBtn;
    private View mDoneBtnView;
    /**
     * Only one of these two fragment fields is set, chosen by isVersion2; the other stays null, so
     * every access goes through the same version check.
     */
    private PhotoPickerFragment photoPickerFragment;
    private BasePickerFragment mPickerFragment;
    /**
     * Stays null when no config extra was given and the activity is being restored, because the
     * fallback config is built only on a first creation.
     */
    private PickerConfig mPickerConfig;
    //The default is 1.0
    private String photoVersion = "1.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // initComponent must run first because it creates mDoneBtn, which initEvent attaches its
        // click listener to.
        initComponent(savedInstanceState);

        initEvent();
    }

    private void initEvent() {
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selection and the original flag from whichever fragment is active.
                if (isVersion2()) {
                    completeBtnClick(mPickerFragment.getSelectPhotoList(), mPickerFragment.getOriginal());
                } else {
                    completeBtnClick(photoPickerFragment.getSelectPhotoList(), photoPickerFragment.getOriginal());
                }
            }
        });
    }

    private void initComponent(Bundle savedInstanceState) {
        // Null when the launcher did not put a config under EXTRA_KEY_CONFIG.
        mPickerConfig = (PickerConfig) getIntent().getSerializableExtra(EXTRA_KEY_CONFIG);
        // Inflated without a parent and not added to this layout; it is handed to the fragment
        // through getCompleteButtonView.
        mDoneBtnView = getLayoutInflater().inflate(R.layout.picker_view_done_button, null, false);
        mDoneBtn = mDoneBtnView.findViewById(R.id.picker_done);
        // Runs after mPickerConfig is read so the config's done text is used; with a count of 0
        // the button starts disabled.
        setBtnTextBy(0);
        mDoneBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The max count comes from the config when present, otherwise from EXTRA_MAX_COUNT,
        // defaulting to DEFAULT_MAX_COUNT.
        if (mPickerConfig != null) {
            mChooseMaxCount = mPickerConfig.getMaxCount();
            photoVersion = mPickerConfig.photoVersion();
        } else {
            mChooseMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        }

        // After recreation the fragment manager has already restored the fragment, so it is found
        // by tag instead of being created again; photoVersion is set above, so the cast matches
        // the restored type.
        if (savedInstanceState != null) {
            if (isVersion2()) {
                mPickerFragment = (PhotoPickerFragmentV2) getSupportFragmentManager().findFragmentByTag(TAG_PICKFRAGMENT);
            } else {
                photoPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKFRAGMENT);
            }
        } else {
            // Builds a config from the legacy extras, with camera and video defaulting to true and
            // original to false; its photo version is not read back, so photoVersion stays "1.0".
            if (mPickerConfig == null) {
                boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
                boolean isShowVideo = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
                boolean isOriginal = getIntent().getBooleanExtra(KEY_IS_ORIGINAL, false);
                mPickerConfig = new PickerConfig.Builder()
                        .setShowCamera(showCamera)
                        .setVideo(isShowVideo)
                        .setNeedOriginal(isOriginal)
                        .setMaxCount(mChooseMaxCount)
                        .build();
            }
            if (isVersion2()) {
                mPickerFragment = (PhotoPickerFragmentV2) PhotoPickerFragmentV2.newInstance(mPickerConfig);
            } else {
                photoPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance(mPickerConfig);
            }
        }
        // On restore this replaces the container with the same restored instance; state loss is
        // allowed so the commit does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, isVersion2() ? mPickerFragment : photoPickerFragment, TAG_PICKFRAGMENT).commitAllowingStateLoss();
    }

    private boolean isVersion2() {
        // Only the exact string "2.0" selects version 2; any other value, such as "2", falls back
        // to version 1.
        return photoVersion.equals("2.0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the active fragment, since results started by the
        // fragment arrive here.
        if (isVersion2()) {
            mPickerFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            photoPickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar up arrow enabled in setToolbar is routed to onBackPressed, so it follows
            // the same close rules as the back key.
            case android.R.id.home:
                this.onBackPressed();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 启动相册
     *
     * @param context      上下文
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     */
    @Deprecated
    public static void start(final Context context, int maxCount, int requestCode) {
        // The overload chain fills in defaults: camera shown, original off, video shown.
        start(context, maxCount, requestCode, true);
    }

    /**
     * 启动相册
     *
     * @param context      上下文
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     * @param isShowCamera 是否显示拍照
     */
    @Deprecated
    public static void start(final Context context, int maxCount, int requestCode, boolean isShowCamera) {
        start(context, maxCount, requestCode, isShowCamera, false);
    }

    /**
     * 启动相册
     *
     * @param context      上下文
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     * @param isShowCamera 是否显示拍照
     * @param isOriginal   是否显示原图
     */
    @Deprecated
    public static void start(final Context context, int maxCount, int requestCode, boolean isShowCamera, boolean isOriginal) {
        start(context, maxCount, requestCode, isShowCamera, isOriginal, true);
    }

    /**
     * 启动相册
     *
     * @param context      上下文
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     * @param isShowCamera 是否显示拍照
     * @param isOriginal   是否显示原图
     * @param isShowVideo  是否显示视频
     */
    @Deprecated
    public static void start(final Context context, final int maxCount, final int requestCode, final boolean isShowCamera, final boolean isOriginal, final boolean isShowVideo) {
        // An Activity is needed because the result is delivered through startActivityForResult;
        // any other context only logs and launches nothing.
        if (!(context instanceof Activity)) {
            Log.e(TAG, "start context is not Activity");
            return;
        }
        // The launch happens only inside onSuccess, after the storage permissions are granted.
        PermissionsUtils.requestPermission((Activity) context, PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if (context != null) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    intent.setPhotoCount(maxCount);
                    intent.setShowCamera(isShowCamera);
                    intent.setIsOriginal(isOriginal);
                    intent.setShowVideo(isShowVideo);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    Logger.e(TAG, "onSuccess context is null");
                }
            }

            @Override
            public void onFail(boolean requestSuccess) {
                // When requestSuccess is true, a toast says storage is disabled; when it is false,
                // nothing is shown or logged.
                if (requestSuccess) {
                    if (context != null) {
                        //存储权限被禁用
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(context, context.getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.e(TAG, "onFail context is null");
                    }
                }
            }
        });
    }

    /**
     * 启动相册
     *
     * @param fragment     fragment
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     * @param isShowCamera 是否显示拍照
     * @param isOriginal   是否显示原图
     */
    @Deprecated
    public static void start(final Fragment fragment, final int maxCount, final int requestCode, final boolean isShowCamera, final boolean isOriginal) {
        start(fragment, maxCount, requestCode, isShowCamera, isOriginal, true);
    }

    /**
     * 启动相册
     * @param fragment     fragment
     * @param maxCount     最大可选个数
     * @param requestCode  返回码
     * @param isShowCamera 是否显示拍照
     * @param isOriginal   是否显示原图
     * @param isShowVideo  是否显示视频
     */
    @Deprecated
    public static void start(final Fragment fragment, final int maxCount, final int requestCode, final boolean isShowCamera,final boolean isOriginal, final boolean isShowVideo) {
        // fragment.getActivity() is evaluated at call time, while the callbacks check the fragment
        // and its activity again because they may run later.
        PermissionsUtils.requestPermission(fragment.getActivity(), PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if (null != fragment && null!= fragment.getActivity()) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(fragment.getActivity());
                    intent.setPhotoCount(maxCount);
                    intent.setShowCamera(isShowCamera);
                    intent.setIsOriginal(isOriginal);
                    intent.setShowVideo(isShowVideo);
                    // Started from the fragment so the result is delivered to the fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    Logger.e(TAG, "onSuccess fragment or fragment.getActivity() is null");
                }
            }

            @Override
            public void onFail(boolean requestSuccess) {
                if (requestSuccess) {
                    if (null != fragment && null != fragment.getActivity()) {
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.e(TAG, "onFail fragment or fragment.getActivity() is null");
                    }
                }
            }
        });
    }

    /**
     *
     * @param context Activity
     * @param requestCode int,may be request image / video
     * @param config PickerConfig, picker config for image/video
     * @deprecated This method is not recommended use
     */
    @Deprecated
    public static void startWithConfig(final Activity context, final int requestCode, final PickerConfig config) {
        // Passes the whole config as one extra, so the version and every option come from it
        // rather than from the legacy extras.
        PermissionsUtils.requestPermission(context, PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if (context != null){
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra(EXTRA_KEY_CONFIG, config);
                    context.startActivityForResult(intent, requestCode);
                }else {
                    Logger.e(TAG, "onSuccess activity is null");
                }
            }

            @Override
            public void onFail(boolean requestSuccess) {
                if (requestSuccess){
                    if (context != null){
                        Logger.e(TAG,"存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(context,context.getResources().getString(R.string.picker_storage_disable),Toast.LENGTH_SHORT).show();
                    }else {
                        Logger.e(TAG, "onFail activity is null");
                    }
                }
            }
        });
    }

    /**
     *
     * @param fragment
     * @param requestCode
     * @param config
     *
     * @deprecated please use startWithConfig(Activity context, int requestCode, PickerConfig config)
     */
    @Deprecated
    public static void startWithConfig(final Fragment fragment, final int requestCode, final PickerConfig config) {
        PermissionsUtils.requestPermission(fragment.getActivity(), PermissionsUtils.getStoragePermissions(), new OnPhotoPermissionCallBack() {
            @Override
            public void onSuccess() {
                if (null != fragment && null != fragment.getActivity()) {
                    Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
                    intent.putExtra(EXTRA_KEY_CONFIG, config);
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    Logger.e(TAG, "onSuccess fragment or fragment.getActivity() is null");
                }
            }

            @Override
            public void onFail(boolean requestSuccess) {
                // Unlike the other overloads, the null check comes first here, so a missing
                // fragment is logged even when requestSuccess is false.
                if (null != fragment && null != fragment.getActivity()) {
                    if (requestSuccess) {
                        Logger.e(TAG, "存储权限已被产品禁用，请检查打包配置是否正确");
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.picker_storage_disable), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.e(TAG, "onFail fragment or fragment.getActivity() is null");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancels and finishes only when the active fragment reports isDirectoryGone; otherwise,
        // including when that fragment is null, the back press returns without calling super and
        // without closing.
        if (isVersion2() && mPickerFragment != null && mPickerFragment.isDirectoryGone()) {
        } else if (!isVersion2() && photoPickerFragment != null && photoPickerFragment.isDirectoryGone()) {
        } else {
            return;
        }
        // Cancelled with no data, so the caller receives no selection.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onSelectChange(int photoCount) {
        setBtnTextBy(photoCount);
    }

    /**
     * Enables the button only for a positive count; a count of 0 shows the plain done text and
     * leaves the button disabled.
     */
    public void setBtnTextBy(int count) {
        int doneStringResId;
        if (mPickerConfig != null) {
            doneStringResId = mPickerConfig.getDoneTextRes();
        } else {
            doneStringResId = R.string.picker_done;
        }
        mDoneBtn.setEnabled(count > 0);
        // For a single-item version 2 picker the count is passed as 0 so no counter is shown,
        // while the enabled state above still uses the real count.
        mDoneBtn.setText(getBtnText(doneStringResId, isV2SinglePicker() ? 0 : count));
    }

    private boolean isV2SinglePicker() {
        // Without a config, for example after a restore of a legacy launch, the picker is never
        // treated as single-item.
        if (mPickerConfig == null) {
            return false;
        }
        return mPickerConfig.getMaxCount() == 1 && photoVersion.equals("2.0");
    }

    public String getBtnText(int doneStringResId, int photoCount) {
        String doneString = getResources().getString(doneStringResId);
        // With a count of 3 and a max of 9, the counted format is filled with the done text, 3 and
        // 9, in that order; a count of 0 returns the done text alone.
        if (photoCount == 0) {
            return doneString;
        }
        return String.format(getResources().getString(R.string.picker_done_with_count),
                doneString, photoCount, mChooseMaxCount);
    }

    @Override
    public View getCompleteButtonView() {
        return mDoneBtnView;
    }

    /**
     * Builds three parallel views of the same selection, one per result key, so callers reading
     * any of the keys get every item in the same order.
     */
    private void completeBtnClick(ArrayList<IPickerData> selectPhotoList, boolean isOriginal) {
        // 点击确定，把选中的图片通过Intent传给上一个Activity
        Intent intent = new Intent();
        ArrayList<String> selectedPhotos = new ArrayList<String>();
        ArrayList<Uri> selectUriPhotos = new ArrayList<Uri>();
        ArrayList<Result> resultPhotos = new ArrayList<Result>();
        for (IPickerData photoItem : selectPhotoList) {
            selectedPhotos.add(photoItem.getPath());
            // The media store entry for the path supplies the media type and id used to build a
            // content Uri for the item.
            MediaItem mediaItem = AndroidMediaStoreHelper.queryMediaFromPath(this.getApplicationContext(), photoItem.getPath());
            selectUriPhotos.add(ImageDataUtils.getUri(mediaItem.getMediaType(),
                    mediaItem.getId(), photoItem.getPath()));
            // Each Result carries the same original flag, taken once for the whole selection.
            resultPhotos.add(new Result(photoItem.getPath(), isOriginal));
        }
        PhotoPickerResult result = new PhotoPickerResult(selectedPhotos, selectUriPhotos, isOriginal);
        // Old callers read the Result list, newer ones the PhotoPickerResult or the
        // PhotoIncludeVideoResult, which wraps the raw picker items.
        intent.putExtra(KEY_SELECTED_PHOTOS, resultPhotos);
        intent.putExtra(KEY_SELECTED_PHOTOS_V2, result);
        intent.putExtra(KEY_SELECTED_PHOTO_INCLUDE_VIDEO, new PhotoIncludeVideoResult(selectPhotoList, isOriginal));
        // The result is set before the fragment is removed and the activity finished, so the
        // caller receives it.
        setResult(RESULT_OK, intent);
        if (isVersion2()) {
            // commitNow runs the removal immediately instead of queueing it, so it completes
            // before finish is called.
            getSupportFragmentManager().beginTransaction().remove(mPickerFragment).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().remove(photoPickerFragment).commitNowAllowingStateLoss();
        }
        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        // The title is cleared and the up arrow enabled; its clicks arrive in
        // onOptionsItemSelected as android.R.id.home.
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
    }
}

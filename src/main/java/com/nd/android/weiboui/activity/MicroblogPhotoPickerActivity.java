/*
 * Hosts a photo picker fragment for choosing microblog images and videos, with a done button and,
 * for users with the privilege multi-picture feature, a layout-template button. On creation it
 * reads the picker config, the layout beans, the existing picture beans and the video URIs from
 * the launching intent, and builds a config when none is given. As the selection changes, the
 * fragment calls back to refresh both buttons. A click on either button first rebuilds the shared
 * picture-bean list from the selected images on an IO thread. On the main thread it then either
 * returns a result and finishes, or opens the privilege publish page. Before opening that page it
 * registers itself with PrivilegePictureManger, and it clears that registration in
 * onPrivilegePicSelectedCallback.
 */
package com.nd.android.weiboui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachVideoInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.ContentUriUtils;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.EventAspect;

public class MicroblogPhotoPickerActivity extends WeiboBaseActivity implements IPhotoPickerCallback {

    /**
     * Log tag passed to WeiboLogTool when opening the privilege publish page.
     */
    private static final String TAG = "MicroblogPhotoPickerActivity";
    /**
     * Tag under which the picker fragment is added, so that after a restore the same fragment
     * instance can be found again instead of a new one being created.
     */
    private static final String TAG_PICKFRAGMENT = "microblog_pickFragment";

    /**
     * Limit used when the intent carries neither a PickerConfig nor a "MAX_COUNT" extra.
     */
    public static final int DEFAULT_MAX_COUNT = 9;

    /**
     * Upper bound shown in the done button text as the second number, taken from the config or the
     * intent; it is also forwarded as "MAX_COUNT" to the privilege publish page.
     */
    private int mChooseMaxCount;

    public static final String EXTRA_KEY_CONFIG = "CONFIG";

    public static final String EXTRA_KEY_LAYOUT_BEAN = "LAYOUT_BEAN";
    public static final String EXTRA_KEY_LAYOUT_CONFIG = "LAYOUT_CONFIG";
    public static final String EXTRA_KEY_MULTI_TEMP_PIC_FILE_PATH = "MULTI_TEMP_PIC_FILE_PATH";
    // 原图片地址封装的实体类
    public static final String EXTRA_KEY_ORIGIN_PICTURE_PATH_BEAN_LIST = "ORIGIN_PICTURE_PATH_BEAN_LIST";

    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";

    public static final String KEY_IS_ORIGINAL = "IS_ORIGINAL";

    private LayoutBean mLayoutBean;
    private PicLayoutDetailConfigBean picLayoutDetailConfigBean;
    /**
     * Picture beans shared between the click handling steps: it starts from the intent (or empty),
     * is overwritten by handlerPicPathData on each click, and is then put into the outgoing
     * intent.
     */
    private MultiPicBeanList picPathData;

    private PhotoPickerFragment mPickerFragment;
    private Button mDoneBtn;
    private Button mPicLayoutBtn;
    private View mDoneBtnView;
    private String multiTempPicFilePath;

    /**
     * Counts fixed once in initComponent from the launching intent; selection changes pass fresh
     * numbers to changeCompleteButtonState but do not update these fields.
     */
    private int chooseImageAndVideoCount;
    private int chooseOnlyImageCount;
    /**
     * Holds every click subscription so onDestroy can cancel them and no result is delivered to a
     * destroyed activity.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which in a fragment activity is where saved fragments are
        // recreated, so the loader is set up first.
        Utils.initLoader(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_photo_picker);

        initComponent(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_photo_picker", null);
    }

    private void initComponent(Bundle savedInstanceState) {
        mDoneBtnView = getLayoutInflater().inflate(R.layout.weibo_picker_view_done_button, null, false);
        mDoneBtn = (Button) mDoneBtnView.findViewById(R.id.picker_done);
        mPicLayoutBtn = (Button) mDoneBtnView.findViewById(R.id.picker_picture_layout);
        mDoneBtn.setOnClickListener(clickListener);
        mPicLayoutBtn.setOnClickListener(clickListener);
        mDoneBtn.setSingleLine();
        mDoneBtn.setEllipsize(TextUtils.TruncateAt.END);
        // A missing extra leaves these layout fields null; only picPathData gets an empty default.
        mLayoutBean = (LayoutBean) getIntent().getSerializableExtra(EXTRA_KEY_LAYOUT_BEAN);
        picLayoutDetailConfigBean = (PicLayoutDetailConfigBean) getIntent().getSerializableExtra(EXTRA_KEY_LAYOUT_CONFIG);
        picPathData = (MultiPicBeanList) getIntent().getSerializableExtra(EXTRA_KEY_ORIGIN_PICTURE_PATH_BEAN_LIST);
        if (picPathData == null) {
            picPathData = new MultiPicBeanList();
        }
        multiTempPicFilePath = getIntent().getStringExtra(EXTRA_KEY_MULTI_TEMP_PIC_FILE_PATH);

        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_KEY_CONFIG);
        // With a config, the count of already selected items comes from it; without one the count
        // stays 0.
        if (config != null) {
            mChooseMaxCount = config.getMaxCount();
            chooseImageAndVideoCount = config.getSelectImages().size();
        } else {
            // "MAX_COUNT" is a literal key here, not one of the EXTRA_ constants, and falls back
            // to DEFAULT_MAX_COUNT (9).
            mChooseMaxCount = getIntent().getIntExtra("MAX_COUNT", DEFAULT_MAX_COUNT);
        }
        ArrayList<String> videoUris = (ArrayList<String>) getIntent().getSerializableExtra("param_video_temp_path_bean");
        if (null == videoUris) {
            videoUris = new ArrayList<String>();
        }
        // Image-only count is selected items minus passed video URIs: a config with 5 selected
        // items and 2 video URIs gives 3; without a config the result is 0 minus the number of
        // videos.
        chooseOnlyImageCount = chooseImageAndVideoCount - videoUris.size();
        changeCompleteButtonState(chooseImageAndVideoCount, chooseOnlyImageCount);

        // After recreation the fragment manager already holds the picker, so it is looked up by
        // tag rather than built again from the intent.
        if (savedInstanceState != null) {
            mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKFRAGMENT);
        } else {
            // Without a config from the caller, one is built from individual extras: camera and
            // video shown by default, original option off by default.
            if (config == null) {
                final boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
                final boolean showVideo = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
                final boolean isNeedOriginal = getIntent().getBooleanExtra(KEY_IS_ORIGINAL, false);

                config = new PickerConfig.Builder()
                        .setShowCamera(showCamera)
                        .setVideo(showVideo)
                        .setNeedOriginal(isNeedOriginal)
                        .setMaxCount(mChooseMaxCount)
                        .build();
            }
            mPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance(config);
        }
        // Replace under the fixed tag keeps only one picker fragment in the container and makes it
        // findable after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.picker_fragment_container, mPickerFragment, TAG_PICKFRAGMENT).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also forwarded to the picker fragment.
        mPickerFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 特权多图选择回调
     */
    public void onPrivilegePicSelectedCallback(Intent data) {
        // Returns the privilege page's data as this activity's result and drops the reference
        // registered in layoutCompleteBtnClick before finishing.
        setResult(RESULT_OK, data);
        PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the permission toast only for privilege users, and only once, because the static
        // flag is cleared before the toast is shown.
        if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable()) {
            if (PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT) {
                PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT = false;

                ToastUtils.displayTimeLong(MicroblogPhotoPickerActivity.this ,
                        getString(R.string.weibo_pic_privilege_you_have_permission));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it follows the same directory
        // check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the picker only after both storage permissions are granted, passing every argument
     * under the keys initComponent reads; videoPaths is read back there to work out the image-only
     * count.
     */
    public static void startWithConfig(Activity activity, final int requestCode,
                                       final PickerConfig config, final LayoutBean layoutBean,
                                       final PicLayoutDetailConfigBean picLayoutDetailConfigBean,
                                       final MultiPicBeanList multiPicBeanList,
                                       final String multiTempImageFilePath,
                                       final ArrayList<String> videoPaths) {

        PermissionUtil.request(activity, new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                Intent intent = new Intent(activity, MicroblogPhotoPickerActivity.class);
                intent.putExtra(EXTRA_KEY_CONFIG, config);
                intent.putExtra(EXTRA_KEY_LAYOUT_BEAN, layoutBean);
                intent.putExtra(EXTRA_KEY_LAYOUT_CONFIG, picLayoutDetailConfigBean);
                intent.putExtra(EXTRA_KEY_ORIGIN_PICTURE_PATH_BEAN_LIST, multiPicBeanList);
                intent.putExtra("param_video_temp_path_bean", videoPaths);
                intent.putExtra(EXTRA_KEY_MULTI_TEMP_PIC_FILE_PATH, multiTempImageFilePath);
                activity.startActivityForResult(intent, requestCode);
            }

            // On refusal nothing is started, so the caller gets no activity result.
            @Override
            public void onFailure(Activity activity) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    @Override
    public void onBackPressed() {
        // Finishes with RESULT_CANCELED only when the fragment reports its directory view as gone;
        // otherwise the press is consumed without calling super and the activity stays open.
        if (mPickerFragment.isDirectoryGone()){
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    public void onSelectChange(int chooseMax) {
        // chooseMax comes from the fragment, and the image count is recomputed by filtering the
        // fragment's current selection to MediaType.IMAGE.
        changeCompleteButtonState(chooseMax,
                PhotoPickerManger.selectPickerDataList(mPickerFragment.getSelectPhotoList(), MediaType.IMAGE).size());
    }

    /**
     * chooseMax is the number shown as the first figure in the done text and decides whether done
     * is enabled; chooseOnlyImageCount drives the template hint and the layout button.
     */
    private void changeCompleteButtonState(int chooseMax, int chooseOnlyImageCount) {
        // 如果当前为特权用户，且选择的图片数量大于0，给出选择模板的提示
        if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable()) {
            // The template hint shows at most once, since the static flag is cleared on first
            // display; a selection of 0 images leaves the flag set for later.
            if (PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT && chooseOnlyImageCount > 0) {
                PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT = false;

                // Formats the image count into the hint with Locale.US so the number is rendered
                // the same whatever the device locale.
                ToastUtils.displayTimeLong(MicroblogPhotoPickerActivity.this, String.format(Locale.US, getString(R.string.weibo_pic_privilege_use_template_hint), chooseOnlyImageCount));
            }
        }

        // Background and compound drawables are reset on each call, so the done button always
        // looks the same regardless of earlier state.
        mDoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.general_button_complete_bg_selector));
        mDoneBtn.setCompoundDrawables(null, null, null, null);

        boolean buttonEnable;
        int buttonTextColor;
        int specialButtonEnable = chooseOnlyImageCount;
        // Both branches set the same done text; only privilege users also see and update the
        // layout button.
        if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable()) {
            mDoneBtn.setText(getResources().getString(R.string.weibo_picker_done_with_count, chooseMax, mChooseMaxCount));

            // 特权用户显示多图模板按钮
            mPicLayoutBtn.setVisibility(View.VISIBLE);
            choosePrivilegeLayoutButton(specialButtonEnable);
        } else {
            mPicLayoutBtn.setVisibility(View.GONE);
            mDoneBtn.setText(getResources().getString(R.string.weibo_picker_done_with_count, chooseMax, mChooseMaxCount));
        }
        // Done is enabled and uses the confirm color only for a count above 0; with 0 it is
        // disabled and shown with the inactive color.
        buttonEnable = chooseMax > 0;
        buttonTextColor = chooseMax > 0 ? R.color.weibo_pic_layout_choose_confirm_button : R.color.weibo_pic_layout_choose_confirm_button_un;
        mDoneBtn.setEnabled(buttonEnable);
        mDoneBtn.setTextColor(getResources().getColor(buttonTextColor));
        mDoneBtn.invalidate();
    }

    /**
     * 显示特权多图的 Button
     */
    private void choosePrivilegeLayoutButton(int specialButtonEnable) {
        // 把多图按钮设置成特权按钮
        mPicLayoutBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.weibo_privilege_pick_button_layout));
        // Enabled state, icon variant and text color all follow one rule: at least one image
        // selected. For example, 0 images gives the disabled icon, inactive color and no clicks.
        mPicLayoutBtn.setCompoundDrawablePadding(3);
        Drawable drawable = getResources().getDrawable(
                specialButtonEnable > 0 ? R.drawable.social_imagetemplate_icon_privilege : R.drawable.social_imagetemplate_icon_privilege_dis);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPicLayoutBtn.setCompoundDrawables(drawable, null, null, null);
        mPicLayoutBtn.setEnabled(specialButtonEnable > 0);
        mPicLayoutBtn.setTextColor(getResources().getColor(
                specialButtonEnable > 0 ? R.color.weibo_pic_layout_choose_confirm_button : R.color.weibo_pic_layout_choose_confirm_button_un));
    }

    @Override
    public View getCompleteButtonView() {
        // Gives the fragment the inflated view holding both buttons to place in its own layout.
        return mDoneBtnView;
    }

    /**
     * Shared by both buttons; the clicked view's id is checked only after the background step
     * finishes, to choose between returning a result and opening the template page.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(final View v) {
            Observable<Boolean> selectPicAndVideoObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Rebuilds picPathData from the selected images off the main thread, since it
                    // reads file sizes and MIME types for each new image.
                    try {
                        List<IPickerData> imagesWithoutVideo = PhotoPickerManger.selectPickerDataList(mPickerFragment.getSelectPhotoList(), MediaType.IMAGE);
                        handlerPicPathData(imagesWithoutVideo);
                        subscriber.onNext(Boolean.TRUE);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        Logger.e(MicroblogPhotoPickerActivity.class, e.getMessage());
                    }
                    // Runs after success and after failure alike.
                    subscriber.onCompleted();
                }
            });

            // Work runs on the IO scheduler and the result is observed on the main thread, where
            // the navigation methods start activities and touch views.
            Subscription subscription = selectPicAndVideoObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(MicroblogPhotoPickerActivity.class, e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Navigation happens only after picPathData has been rebuilt; on an
                            // error only a log entry is written and the activity stays put.
                            if (aBoolean) {
                                if (v.getId() == R.id.picker_picture_layout) {
                                    layoutCompleteBtnClick();
                                } else {
                                    completeBtnClick();
                                }
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    };

    private void completeBtnClick() {
        // Videos are sent in two forms: their URI strings, and AttachVideoInfo pairs of path and
        // resolved content-URI path.
        List<IPickerData> pickerDatas = PhotoPickerManger.selectPickerDataList(mPickerFragment.getSelectPhotoList(), MediaType.VIDEO);
        ArrayList<String> videoUris = new ArrayList<String>();
        ArrayList<AttachVideoInfo> videoPaths = new ArrayList<AttachVideoInfo>();
        for (IPickerData pickerData : pickerDatas) {
            videoUris.add(pickerData.getUri().toString());
        }
        for (IPickerData pickerData : pickerDatas) {
            videoPaths.add(new AttachVideoInfo(pickerData.getPath(), ContentUriUtils.INSTANCE.check(this, pickerData.getUri()).getPath()));
        }

        Intent intent = new Intent();
        // Clearing the layout fields before putting them makes a plain done result carry null
        // template data.
        mLayoutBean = null;
        picLayoutDetailConfigBean = null;

        intent.putExtra("param_multi_pic_layout_bean", mLayoutBean);
        intent.putExtra("param_multi_pic_layout_detail", picLayoutDetailConfigBean);
        intent.putExtra("param_orgi_temp_path_bean", picPathData);
        intent.putExtra("param_video_temp_path_bean", videoUris);
        intent.putExtra("param_video_temp_path_bean_ext", videoPaths);
        intent.putExtra("param_original", mPickerFragment.getOriginal());
        setResult(RESULT_OK, intent);
        // Calls the fragment's onDestroy directly before the activity finishes.
        mPickerFragment.onDestroy();
        finish();
    }

    /**
     * Unlike completeBtnClick this does not finish; the picker stays open behind the publish page,
     * which can end it through onPrivilegePicSelectedCallback.
     */
    public void layoutCompleteBtnClick() {
        // 得到选择的视频
        List<IPickerData> pickerDatas = PhotoPickerManger.selectPickerDataList(mPickerFragment.getSelectPhotoList(), MediaType.VIDEO);
        ArrayList<String> videoUris = new ArrayList<String>();
        ArrayList<AttachVideoInfo> videoPaths = new ArrayList<AttachVideoInfo>();
        for (IPickerData pickerData : pickerDatas) {
            videoUris.add(pickerData.getUri().toString());
        }
        for (IPickerData pickerData : pickerDatas) {
            videoPaths.add(new AttachVideoInfo(pickerData.getPath(), ContentUriUtils.INSTANCE.check(this, pickerData.getUri()).getPath()));
        }

        // 选择的图片数与原有图片数不一致时，重新置空模板信息
        if (chooseOnlyImageCount != picPathData.getMultiPicBeans().size()) {
            mLayoutBean = null;

            if (picLayoutDetailConfigBean != null) {
                // When the template is reset the detail config is replaced by one built from its
                // color, so only the color carries over.
                picLayoutDetailConfigBean = new PicLayoutDetailConfigBean(picLayoutDetailConfigBean.getColor());
            }
        }

        WeiboLogTool.d(TAG, "Go to privilege pic publish page, the selected photo size is: " + picPathData.getMultiPicBeans().size());
        Intent intent = new Intent(this, MicroblogPicPrivilegePublishActivity.class);
        intent.putExtra("param_orgi_temp_path_bean", picPathData);
        intent.putExtra("param_video_temp_path_bean", videoUris);
        intent.putExtra("param_video_temp_path_bean_ext", videoPaths);
        intent.putExtra("MAX_COUNT", mChooseMaxCount);
        intent.putExtra("param_multi_pic_layout_bean", mLayoutBean);
        intent.putExtra("param_multi_pic_layout_detail", picLayoutDetailConfigBean);
        intent.putExtra("param_multi_temp_pic_file_path", multiTempPicFilePath);
        intent.putExtra("param_original", mPickerFragment.getOriginal());
        // Registered so the publish page's result can reach this activity through
        // PrivilegePictureManger.
        PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(this);

        startActivity(intent);
    }

    /**
     * 处理用户选择的图片路径，生成多图数据
     * 
     * @param pickerDatas
     *            用户选择的照片信息
     */
    private void handlerPicPathData(List<IPickerData> pickerDatas) {
        // Builds a new list in selection order, so images that are no longer selected drop out of
        // picPathData.
        List<MultiPicBean> newPicBeans = new ArrayList<MultiPicBean>();

        for (IPickerData iPickerData : pickerDatas) {
            String uriStr = iPickerData.getUri().toString();
            // A bean is reused only when its origin path equals the URI string exactly; beans
            // built in the try branch store the real load path as origin, so they match later only
            // if that path is the same text as the URI.
            MultiPicBean tempBean = getBeanInPicPathData(uriStr, picPathData);
            if (tempBean != null) {
                newPicBeans.add(tempBean);
                continue;
            }

            MultiPicBean picBean;
            try {
                // The cast assumes a Photo; any throw here, including a failed cast or a path
                // lookup error, falls back to the URI string for both paths.
                Photo photo = (Photo) iPickerData;
                String originalPicStr = photo.getRealLoadPath();
                String showPicStr = ContentUriUtils.INSTANCE.check(this, Uri.parse(uriStr)).getPath();
                picBean = new MultiPicBean(originalPicStr, showPicStr);
            } catch (Throwable throwable) {
                picBean = new MultiPicBean(uriStr, uriStr);
            }
            // Size and MIME type are always taken from the show path, in both the resolved and
            // fallback cases.
            picBean.setShowPathsize(IMFileUtils.getFileSize(this, Uri.parse(picBean.getShowPath())));
            picBean.setMineType(FileUtils.getUriMime(picBean.getShowPath()));
            newPicBeans.add(picBean);
        }

        picPathData.setMultiPicBeans(newPicBeans);
    }

    private MultiPicBean getBeanInPicPathData(String originalPicStr, MultiPicBeanList picPathData) {
        // Null holder, null list or empty list all mean there is nothing to reuse.
        if (picPathData == null || picPathData.getMultiPicBeans() == null || picPathData.getMultiPicBeans().size() <= 0) {
            return null;
        }

        // Linear scan; the first bean whose origin path matches wins, so duplicates after it are
        // never returned.
        for (MultiPicBean bean : picPathData.getMultiPicBeans()) {
            if (originalPicStr.equals(bean.getOriginPath())) {
                return bean;
            }
        }

        return null;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Empty title with the up arrow shown; the arrow's click is handled in
        // onOptionsItemSelected.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels click work still in flight so its onNext never starts activities for a destroyed
        // screen.
        subscriptions.unsubscribe();
    }

}

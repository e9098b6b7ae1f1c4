/*
 * Lets the user arrange a fixed set of already chosen images in a multi-picture layout template,
 * give the grid a frame color, swap images by dragging, flip, rotate or replace a single image,
 * and then hand the edited set back to the caller. The intent supplies the image list
 * (picPathData), the current layout and the last saved page state. initIntent, initParams and
 * initViews must run in that order, because each reads what the one before it set, and onCreate
 * then renders the grid and fetches extra layouts from the server. The dirty flag doWithActivity,
 * the tab and frame strings and frameColor are shared by all the handlers, and the last three are
 * packed into the result. Every asynchronous load goes into one CompositeSubscription, which
 * onDestroy cancels.
 */
package com.nd.android.weiboui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.weibo.bean.microblog.MicroblogImageLayout;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.dialog.CancelMultiPicLayoutDialog;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.DrawableAndTextCenterRadioButton;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.android.weiboui.widget.PaletteView;
import com.nd.android.weiboui.widget.cropimg.Utils;
import com.nd.android.weiboui.widget.privilege.IconLayout;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.privilege.PrivilegePicDragListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.EventAspect;

/**
 * Icon presses in the template row arrive through IIconStateChanged, drops of one image on another
 * through IPrivilegeDragListener, and taps on tabs, frame options and edit buttons through the
 * single onClick.
 */
public class MicroblogPicPrivilegePublishActivity extends WeiboBaseActivity implements IconLayout.IIconStateChanged,
        PrivilegePicDragListener.IPrivilegeDragListener, View.OnClickListener {
    private static final String TAG = "MicroblogPicPrivilegePublishActivity";

    private LinearLayout mRlPicLayoutTopTemplate;//应用底部模板底部砍，默认不显示
    private LinearLayout mLlFrame;//边框容器
    private ImageView mIvChoicePhoto;//选择照片
    private ImageView mIvChoiceVertical;//竖向翻转
    private ImageView mIvChoiceRotate;//旋转
    private ImageView mIvChoiceTraverse;//横向翻转
    /**
     * Set when an image is tapped and read by the edit buttons and by the picker result; the edit
     * buttons act only when both this and mAttachInfo are non-null.
     */
    private AttachPrivilegeImageView lastSelectView = null;//最近选中View
    private RadioButton mChoosePicLayout;//模板按钮
    private RadioButton mChoosePicFrame;//边框按钮
    private RadioGroup rgCommunitySquare; //边框 配色 几个按钮
    private HorizontalScrollView mHsvTemplate;
    private DrawableAndTextCenterRadioButton mRbPicLayoutWithoutFrame;//无边框
    private TextView mRbPicLayoutRandomFrame;//随机边框
    private DrawableAndTextCenterRadioButton mRbPicLayoutCustom;//自定义边框颜色
    private LinearLayout mLlPicLayoutTopCustomColor;//自定义颜色处的头布局
    private PaletteView mPaletteView;
    private PhotoViewPagerFragment mPhotoViewPagerFragment;

    private MultiPictureLayout mGrid;
    private LinearLayout mGridParent;
    /**
     * Attach info of the tapped image; its URI is used to find the image's origin path and to
     * block edits on GIFs.
     */
    private AttachInfo mAttachInfo;
    /**
     * Rebuilt from picPathData, one entry per MultiPicBean in list order, each time a layout is
     * applied.
     */
    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
    /**
     * The order of its beans follows drag swaps and their show paths follow picker replacements;
     * it is returned unchanged in type under the same key it arrived with.
     */
    private MultiPicBeanList picPathData;
    private ArrayList<String> videoPaths;//视频路径list,原样返回
    /**
     * Folder handed to Utils.saveImage when the result is saved.
     */
    private String tempPicFilePath;//深复制后的文件夹路径

    private LinearLayout mLlTemplate;//模板容器

    private TextView randomLayout;//随机模板

    private LinearLayout mIconContainer;//模板图标列表


    /**
     * Comes from the intent, may be replaced in initTabLayout or onIconPressed, and its image
     * count filters the server layouts.
     */
    private LayoutBean mCurrentLayoutBean = null;//九张图结构
    private PicLayoutDetailConfigBean picLayoutDetailConfigBean = null;

    /**
     * Index 0 is the default layout, shown by mRbPicLayoutDefaultLayout; each later entry has an
     * IconLayout in mIconContainer, so child i of the container pairs with entry i + 1.
     */
    private List<LayoutBean> layoutes;//九张图模板列表
    /**
     * Either "template" or "frame"; it picks the visible panel and is saved as the page type.
     */
    private String pivilegePagePart = "template"; //特权界面 是 模板还是 边框
    /**
     * Either "without_frame" or "custom_color_frame"; saved as the frame item.
     */
    private String frameColorChoosePart = "without_frame";//边框的颜色，会在边框随机颜色和自定义颜色的点击响应中,被修改

    /**
     * ARGB color of the grid background; 0 means no frame and clears the palette when restored.
     */
    private int frameColor = 0x00000000;//记录 编辑页面 返回时的背景
    //是否做过修改，做过修改时返回需要确认
    private boolean doWithActivity = false;
    /**
     * Not used on this screen; it is only passed back in the result.
     */
    private boolean original = false;//原图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout JSON is read first because initParams only builds the layout list when
        // ImageLayoutManager.multiPicLayoutes is already set.
        ImageLayoutManager.getInstance().readPrivilegeLayoutPicJson();
        this.setContentView(R.layout.weibo_activity_pic_privelege_publish);
        // initParams reads picPathData from the intent, and initViews reads the layoutes list that
        // initParams builds, so the order of these three calls matters.
        initIntent();
        initParams();
        initViews();
        // First render, after initTabLayout may have replaced mCurrentLayoutBean with a local
        // default.
        mGrid.generatePattern(this.mCurrentLayoutBean, attachInfos, new LongPressListener(), mAttachActionListener, true);

        // Runs after the grid is drawn; icons for layouts found on the server are appended later
        // without redrawing the grid.
        loadImageServerLayout();

        EventAspect.statisticsEvent(this, "social_weibo_compose_view_multilayout", null);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_pic_privilege_publish", null);
    }

    //获取服务器上的图片的模板列表
    private void loadImageServerLayout() {
        // Without a current layout there is no image count to filter the server layouts by.
        if (mCurrentLayoutBean == null) {
            return;
        }
        // 从服务器加载布局信息
        Subscription subscription = ImageLayoutManager.getInstance().loadServerLayout(new SingleSubscriber<List<MicroblogImageLayout>>() {
            @Override
            public void onSuccess(List<MicroblogImageLayout> imageLayouts) {
                if (imageLayouts == null || imageLayouts.isEmpty()) {
                    return;
                }

                List<LayoutBean> layouts = new ArrayList<>();
                for (MicroblogImageLayout imageLayout : imageLayouts) {
                    // Only layouts for the same number of photos are kept; with 4 images, a server
                    // layout with photoNum 3 is skipped.
                    if (imageLayout.getPhotoNum() == mCurrentLayoutBean.getImageCount()) {
                        // 客户端已存在，不再创建
                        if (ImageLayoutManager.getInstance().hasImageLayout(layoutes, imageLayout)) {
                            continue;
                        }

                        LayoutBean layoutBean = new LayoutBean();
                        layoutBean.setId(imageLayout.getId());
                        layoutBean.setName(imageLayout.getName());
                        // Only the icon and the layoutUri are stored here; the cell layouts are
                        // fetched later in onIconPressed when the icon is first pressed.
                        layoutBean.setIcon(WbCsUtils.getDownloadUrl(imageLayout.getIconUri()));
                        layoutBean.setImageCount(imageLayout.getPhotoNum());
                        layoutBean.setLayoutUri(imageLayout.getLayoutUri());
                        layouts.add(layoutBean);
                    }
                }

                if (!layouts.isEmpty()) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    int parentMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                    imageParams.setMargins(parentMargin, 0, 0, 0);

                    // New layouts go to the end of layoutes and their icons to the end of the
                    // container in the same order, keeping the pairing of child i with entry i +
                    // 1.
                    layoutes.addAll(layouts);
                    int len = layouts.size();
                    for (int i = 0; i < len; i++) {
                        IconLayout iconLayout = new IconLayout(MicroblogPicPrivilegePublishActivity.this, layouts.get(i),
                                MicroblogPicPrivilegePublishActivity.this);
                        iconLayout.setImageFromDrawbleId(MicroblogPicPrivilegePublishActivity.this);
                        iconLayout.setLayoutParams(imageParams);
                        mIconContainer.addView(iconLayout);
                    }
                    // The random button appears once there is at least one layout besides the
                    // default at index 0.
                    randomLayout.setVisibility(layoutes.size() > 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed fetch is only logged; the local layouts stay usable.
                Logger.e(TAG, error.getMessage());
            }
        }, mCurrentLayoutBean.getImageCount());

        // Registered so onDestroy cancels the fetch if the screen closes first.
        subscriptions.add(subscription);
    }


    /**
     * 读取Intent参数
     */
    private void initIntent() {
        if (getIntent() != null) {
            // Cleared so attach infos are not added a second time.
            attachInfos.clear();
            this.original = getIntent().getBooleanExtra("param_original", false);
            // The layout bean and the detail config may be absent; later code checks both for
            // null.
            this.mCurrentLayoutBean = (LayoutBean) getIntent().getSerializableExtra("param_multi_pic_layout_bean");
            this.picLayoutDetailConfigBean = (PicLayoutDetailConfigBean) getIntent().getSerializableExtra("param_multi_pic_layout_detail");
            this.tempPicFilePath = getIntent().getStringExtra("param_multi_temp_pic_file_path");
            this.picPathData = (MultiPicBeanList) getIntent().getSerializableExtra("param_orgi_temp_path_bean");
            this.videoPaths = (ArrayList<String>) getIntent().getSerializableExtra("param_video_temp_path_bean");

            // One AttachInfo per bean, with id 0, the show path as URI, and an extension derived
            // from the bean's MIME type.
            for (MultiPicBean mutilPicBean : picPathData.getMultiPicBeans()) {
                AttachInfo info = new AttachInfo(0, mutilPicBean.getShowPath(), AttachInfo.createImageExt(mutilPicBean.getMineType()));
                this.attachInfos.add(info);
            }
        }
    }


    /**
     * 初始化参数
     */
    private void initParams() {
        // The list is built only when there are images and the local layout config was loaded in
        // onCreate.
        if (this.picPathData != null && this.picPathData.getMultiPicBeans().size() > 0 && ImageLayoutManager.getInstance().multiPicLayoutes != null) {
            int templateCount = picPathData.getMultiPicBeans().size();
            // Local layouts for this image count; with 3 images only layouts with 3 cells come
            // back.
            layoutes = ImageLayoutManager.getInstance().getLocalLayoutBeanConfigByCount(templateCount);
            if (layoutes == null) {
                layoutes = new ArrayList<>();
            }
            // Makes sure the list holds at least the incoming layout, which then serves as the
            // default at index 0.
            if (layoutes.isEmpty()) {
                layoutes.add(mCurrentLayoutBean);
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected checks to start saving.
        MenuItem item = menu.add(0, 1, 200, R.string.weibo_send);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                specialActSaveImage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //保存 巨特殊
    private void specialActSaveImage() {
        // The images are written through Utils.saveImage; the emitted list is not read, and its
        // arrival alone triggers building the result.
        Utils.saveImage(mGrid.getPrivilegeImageViewList(), this.picPathData.getMultiPicBeans(), this.tempPicFilePath).subscribe(new Subscriber<List<HashMap<String, String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed save only the error is logged, and the activity stays open.
                Logger.e(MicroblogPicPrivilegePublishActivity.class, e.getMessage());
            }

            @Override
            public void onNext(List<HashMap<String, String>> hashMapList) {
                Intent intent = new Intent();
                // The result uses the same keys that initIntent reads, so the caller can reopen
                // this screen with it and get the same images, layout and frame state back.
                intent.putExtra("param_orgi_temp_path_bean", picPathData);
                intent.putExtra("param_video_temp_path_bean", videoPaths);
                intent.putExtra("param_multi_pic_layout_bean", mCurrentLayoutBean);

                intent.putExtra("param_original", original);
                putLayoutDetailIntoIntent(intent);

                // If the picker activity reference is held, the result is delivered to it
                // directly; otherwise it goes back through setResult.
                if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference() != null) {
                    PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference().onPrivilegePicSelectedCallback(intent);
                } else {
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });


    }

    private void putLayoutDetailIntoIntent(Intent intent) {

        // A fresh config made from the current tab, color and frame choice; initViews and
        // makeViewWithConfig read these same three values back.
        PicLayoutDetailConfigBean config = new PicLayoutDetailConfigBean();
        config.setPageType(pivilegePagePart);
        config.setColor(frameColor);
        config.setFrameItem(frameColorChoosePart);
        intent.putExtra("param_multi_pic_layout_detail", config);

    }


    //顶部添加模板时的界面
    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Up navigation is enabled below and routed through onSupportNavigateUp to onBackPressed,
        // so the unsaved-changes prompt covers it too.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_pic_privilege_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mGridParent = (LinearLayout) findViewById(R.id.img_grid_layout_parent);
        mGridParent.setOnClickListener(this);//选中最外部设置空白选中
        mGrid = (MultiPictureLayout) findViewById(R.id.img_grid_layout);
        mGrid.setAotuChangeHeight(true);
        // The drag listener gets this activity as its callback, which keeps picPathData in step
        // through swapUrlInPaths after a drop.
        mGrid.setOnDragListener(new PrivilegePicDragListener(mGrid, null, this));

        mChoosePicLayout = (RadioButton) findViewById(R.id.btn_choose_pic_template);
        mChoosePicLayout.setOnClickListener(this);
        // The template tab starts checked, matching the default "template" value of
        // pivilegePagePart.
        mChoosePicLayout.setChecked(true);
        mChoosePicFrame = (RadioButton) findViewById(R.id.btn_choose_pic_frame);
        mChoosePicFrame.setOnClickListener(this);
        mLlTemplate = (LinearLayout) findViewById(R.id.ll_template);
        randomLayout = (TextView) findViewById(R.id.tv_random_pic_layout_default_layout);
        randomLayout.setOnClickListener(this);
        // layoutes must already be built by initParams here; the random button shows only when
        // there are layouts besides the default.
        randomLayout.setVisibility(layoutes.size() > 1 ? View.VISIBLE : View.GONE);
        mRbPicLayoutDefaultLayout = (TextView) findViewById(R.id.rb_pic_layout_default_layout);
        // The newline is passed as the format argument, so the label wraps at the string's
        // placeholder.
        mRbPicLayoutDefaultLayout.setText(String.format(getResources().getString(R.string.weibo_pic_layout_default_layout), "\n"));
        mRbPicLayoutDefaultLayout.setOnClickListener(this);

        mIconContainer = (LinearLayout) findViewById(R.id.template_icon_container);
        //图片编辑界面
        mRlPicLayoutTopTemplate = (LinearLayout) findViewById(R.id.ll_pic_layout_top_layout_template);
        mIvChoicePhoto = (ImageView) findViewById(R.id.iv_choice_photo);
        mIvChoicePhoto.setOnClickListener(this);
        mIvChoiceVertical = (ImageView) findViewById(R.id.iv_choice_vertical);
        mIvChoiceVertical.setOnClickListener(this);
        mIvChoiceRotate = (ImageView) findViewById(R.id.iv_choice_rotate);
        mIvChoiceRotate.setOnClickListener(this);
        mIvChoiceTraverse = (ImageView) findViewById(R.id.iv_choice_traverse);
        mIvChoiceTraverse.setOnClickListener(this);
        mLlFrame = (LinearLayout) findViewById(R.id.ll_frame);


        rgCommunitySquare = (RadioGroup) findViewById(R.id.rg_community_square);
        mRbPicLayoutRandomFrame = (TextView) findViewById(R.id.rb_pic_layout_random);
        mRbPicLayoutRandomFrame.setOnClickListener(this);
        mRbPicLayoutWithoutFrame = (DrawableAndTextCenterRadioButton) findViewById(R.id.rb_pic_layout_without_frame);
        mRbPicLayoutWithoutFrame.setOnClickListener(this);
        mRbPicLayoutCustom = (DrawableAndTextCenterRadioButton) findViewById(R.id.rb_pic_layout_custom);
        mRbPicLayoutCustom.setOnClickListener(this);
        mLlPicLayoutTopCustomColor = (LinearLayout) findViewById(R.id.ll_pic_layout_top_layout_custom_color);
        mPaletteView = (PaletteView) findViewById(R.id.pv_view);
        mPaletteView.setListener(paletteListener);


        // Builds the icon row and may set mCurrentLayoutBean, which must happen before onCreate
        // calls generatePattern.
        initTabLayout();

        // Restores the tab, the frame choice and the color from a previous save.
        if (picLayoutDetailConfigBean != null) {
            // An empty page type means the template tab.
            if (!TextUtils.isEmpty(picLayoutDetailConfigBean.getPageType())) {
                makeViewWithConfig();
            } else {
                mLlFrame.setVisibility(View.GONE);
                mLlTemplate.setVisibility(View.VISIBLE);
            }
            //背景

            frameColor = picLayoutDetailConfigBean.getColor();
            mGrid.setBackgroundColor(frameColor);
            //无颜色时调色板置空，否则回显颜色
            if (frameColor == 0) {
                mPaletteView.setColorNull();
            } else {
                mPaletteView.setColor(frameColor);
            }

        } else {
            mLlFrame.setVisibility(View.GONE);
            mLlTemplate.setVisibility(View.VISIBLE);
        }
        mHsvTemplate = (HorizontalScrollView) findViewById(R.id.hsv_template);
    }

    //回显数据
    private void makeViewWithConfig() {
        // Any page type other than "template" is treated as the frame tab.
        String part = picLayoutDetailConfigBean.getPageType();
        if (part.equals("template")) {
            mLlFrame.setVisibility(View.GONE);
            mLlTemplate.setVisibility(View.VISIBLE);
            // Even on the template tab, the frame radio buttons show the saved frame choice so the
            // frame tab opens in the same state.
            if ("custom_color_frame".equals(picLayoutDetailConfigBean.getFrameItem())) {
                mRbPicLayoutCustom.setChecked(true);
                mLlPicLayoutTopCustomColor.setVisibility(View.VISIBLE);
                frameColorChoosePart = "custom_color_frame";
            } else {
                mRbPicLayoutWithoutFrame.setChecked(true);
            }
        } else {
            // Set so the tab handlers in onClick see the frame tab as the active one.
            pivilegePagePart = "frame";
            mLlTemplate.setVisibility(View.GONE);
            mLlFrame.setVisibility(View.VISIBLE);
            mChoosePicFrame.setChecked(true);
            String choice = picLayoutDetailConfigBean.getFrameItem();
            switch (choice) {
                case "without_frame":
                    //无边框
                    mRbPicLayoutWithoutFrame.setChecked(true);
                    break;
                case "custom_color_frame":
                    //使用自定义边框颜色
                    mRbPicLayoutCustom.setChecked(true);
                    mLlPicLayoutTopCustomColor.setVisibility(View.VISIBLE);//调色板展开
                    frameColorChoosePart = "custom_color_frame";
                    break;
                // An unknown frame item falls back to no frame, and frameColorChoosePart keeps its
                // default "without_frame".
                default:
                    mRbPicLayoutWithoutFrame.setChecked(true);
                    break;
            }
        }

    }

    //初始化 模板中的小图标容器和  控件事件
    private void initTabLayout() {
        // Each icon gets the same left margin, set once here.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int parentMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        imageParams.setMargins(parentMargin, 0, 0, 0);
        // With no layouts there is nothing to show.
        if (layoutes.size() == 0) {
            return;
        } else if (layoutes.size() == 1) {
            // With one layout it becomes current and no icons are made; only the default button is
            // selected.
            mCurrentLayoutBean = layoutes.get(0);
            mRbPicLayoutDefaultLayout.setSelected(true);
        } else {
            if (mCurrentLayoutBean == null) {
                mCurrentLayoutBean = layoutes.get(0);
                mRbPicLayoutDefaultLayout.setSelected(true);
            } else if (layoutes.get(0).equalesLayouBean(mCurrentLayoutBean)) {
                mRbPicLayoutDefaultLayout.setSelected(true);
            }
            // Starts at 1 because index 0 is shown by the default button; the icon whose layout
            // equals the current one is marked as chosen.
            for (int i = 1; i < layoutes.size(); i++) {
                IconLayout iconLayout = new IconLayout(this, layoutes.get(i), this);
                if (layoutes.get(i).equalesLayouBean(mCurrentLayoutBean)) {
                    iconLayout.setChoosed(true);
                }
                iconLayout.setImageFromDrawbleId(this);
                iconLayout.setLayoutParams(imageParams);
                mIconContainer.addView(iconLayout);
            }
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the cancel dialog asks first; it is created once and reused on later
        // back presses.
        if (doWithActivity) {//做到特权操作
            if (cancelMultiPicLayoutDialog == null) {
                cancelMultiPicLayoutDialog = new
                        CancelMultiPicLayoutDialog(this, new CancelMultiPicLayoutDialog.FinishActivityWithoutSave() {
                    @Override
                    public void finishActivity() {
                        // Leaving through the dialog returns RESULT_CANCELED with no data.
                        setResult(RESULT_CANCELED, null);
                        finish();
                    }
                }
                );
            }
            cancelMultiPicLayoutDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onIconPressed(final LayoutBean layoutBean, boolean isNotDefault, boolean isScrollTo) {
        // A server layout has a layoutUri but no cell layouts until loaded, so they are fetched on
        // the IO thread, the matching entry is filled, and this method is called again with that
        // entry.
        if (!TextUtils.isEmpty(layoutBean.getLayoutUri()) && layoutBean.getCellLayouts() == null) {
            final String layoutUri = layoutBean.getLayoutUri();
            final LoadDataProgressDialog mProgressDialog = new LoadDataProgressDialog(this);
            // The blocking progress dialog stays until the fetch succeeds or fails, and both paths
            // unlock it.
            mProgressDialog.lockLoadData_Block("");
            // 获取布局信息
            Subscription subscription = Single.create(new Single.OnSubscribe<LayoutBean>() {
                @Override
                public void call(SingleSubscriber<? super LayoutBean> singleSubscriber) {
                    try {
                        singleSubscriber.onSuccess(ImageLayoutManager.getInstance().loadImageLayoutById(layoutUri));
                    } catch (Exception e) {
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<LayoutBean>() {
                @Override
                public void onSuccess(LayoutBean layoutBean) {
                    if (layoutBean != null) {
                        for (LayoutBean layoutBean1 : layoutes) {
                            // The entry already in layoutes is updated, not the fetched copy, so
                            // the re-call and later presses use the list's own object.
                            if (layoutBean1.equalesLayouBean(layoutBean)) {
                                layoutBean1.setLayoutBean(layoutBean);
                                onIconPressed(layoutBean1, isNotDefault, isScrollTo);
                                break;
                            }
                        }
                    }
                    mProgressDialog.unLockLoadData_Block();
                }

                @Override
                public void onError(Throwable error) {
                    mProgressDialog.unLockLoadData_Block();
                    Logger.e(TAG, error.getMessage());
                }
            });
            subscriptions.add(subscription);
        } else {
            // Regenerating the grid drops the selection, so the edit bar is hidden as well.
            mRlPicLayoutTopTemplate.setVisibility(View.GONE);
            for (int i = 0; i < mIconContainer.getChildCount(); i++) {
                IconLayout iconLayout = (IconLayout) mIconContainer.getChildAt(i);
                if (iconLayout.getLayoutBean().equalesLayouBean(layoutBean) && isNotDefault) {
                    iconLayout.setChoosed(true);
                    mRbPicLayoutDefaultLayout.setSelected(false);
                    if (isScrollTo) {
                        // Scrolls the chosen icon to the left edge; the random button passes true
                        // for this, and icon presses pass their own flag.
                        mHsvTemplate.scrollTo(iconLayout.getLeft(), 0);
                    }
                } else {
                    iconLayout.setChoosed(false);
                }
                // Each icon refreshes its image after its chosen state may have changed.
                iconLayout.setImageFromDrawbleId(this);
            }

            mCurrentLayoutBean = layoutBean;
            // Rebuilt from the current picPathData, so earlier swaps and replacements carry over
            // to the new layout.
            attachInfos.clear();
            for (MultiPicBean mutilPicBean : picPathData.getMultiPicBeans()) {
                AttachInfo info = new AttachInfo(0, mutilPicBean.getShowPath(), AttachInfo.createImageExt(mutilPicBean.getMineType()));
                this.attachInfos.add(info);
            }
            mGrid.generatePattern(mCurrentLayoutBean, attachInfos, new LongPressListener(), mAttachActionListener, true);
            mGrid.setSelectItem(null);
            // Any layout change counts as an edit, even choosing the layout that was already
            // current.
            doWithActivity = true; //切换了模板，标记为已修改
        }

    }

    @Override
    public void swapUrlInPaths(View view1, View view2) {
        // With no images there is nothing to swap.
        if (picPathData == null || picPathData.getMultiPicBeans().size() == 0) {
            return;
        }
        int index1 = -1;
        int index2 = -1;
        // Both views are treated as AttachPrivilegeImageView and matched to beans by show path; if
        // paths repeat, the last match wins.
        String v1Url = ((AttachPrivilegeImageView) view1).getAttachInfo().getUri();
        String v2Url = ((AttachPrivilegeImageView) view2).getAttachInfo().getUri();
        for (int i = 0; i < picPathData.getMultiPicBeans().size(); i++) {
            if (picPathData.getMultiPicBeans().get(i).getShowPath().equals(v1Url)) {
                index1 = i;
            }
            if (picPathData.getMultiPicBeans().get(i).getShowPath().equals(v2Url)) {
                index2 = i;
            }
        }
        // The beans are swapped only when both paths are found; with beans [a, b, c], dropping a
        // onto c gives [c, b, a]. The dirty flag is set in either case.
        if (index1 != -1 && index2 != -1) {
            Collections.swap(picPathData.getMultiPicBeans(), index1, index2);
        }
        doWithActivity = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_choose_pic_template) {
            // Switches only when the other tab is active, so a second tap on the same tab does
            // nothing.
            if (pivilegePagePart.equals("frame")) {
                mLlFrame.setVisibility(View.GONE);
                mLlTemplate.setVisibility(View.VISIBLE);
                pivilegePagePart = "template";
            }
        } else if (v.getId() == R.id.btn_choose_pic_frame) {
            if (pivilegePagePart.equals("template")) {
                mLlFrame.setVisibility(View.VISIBLE);
                mLlTemplate.setVisibility(View.GONE);
                pivilegePagePart = "frame";
                mGrid.setSelectItem(null);//调用setSelect(null) 保证子界面的按钮是隐藏的。
                // The edit bar is hidden because the selection was just cleared.
                mRlPicLayoutTopTemplate.setVisibility(View.GONE);

            }
        } else if (v.getId() == R.id.rb_pic_layout_without_frame) {
            //透明背景
            frameColor = 0x00000000;
            // Transparent background, the same value that frameColor 0 stands for when restored.
            mGrid.setBackgroundColor(0x00000000);
            mPaletteView.setColorNull();
            //只有前一次选择的是自定义颜色时才算做了修改
            if (frameColorChoosePart.equals("custom_color_frame")) {
                doWithActivity = true;
                mLlPicLayoutTopCustomColor.setVisibility(View.GONE);
            }
            //在按钮点击监听中修改此TAG
            frameColorChoosePart = "without_frame";

        } else if (v.getId() == R.id.rb_pic_layout_random) {
            //修改颜色区块
            frameColorChoosePart = "custom_color_frame";
            // Random colors are saved as a custom color, so the palette row opens to show the
            // chosen color.
            if ("custom_color_frame".equals("custom_color_frame")) {
                mLlPicLayoutTopCustomColor.setVisibility(View.VISIBLE);
            }
            //随机设置颜色
            frameColor = randomColor();
            mGrid.setBackgroundColor(frameColor);
            mPaletteView.setColor(frameColor);
            // The grid, the palette and the saved color all take the new random color.
            doWithActivity = true;
            //选中自定义边框按钮
            rgCommunitySquare.check(R.id.rb_pic_layout_custom);
        } else if (v.getId() == R.id.rb_pic_layout_custom) {
            //修改颜色区块
            mLlPicLayoutTopCustomColor.setVisibility(View.VISIBLE);
            //修改TAG
            frameColorChoosePart = "custom_color_frame";
        } else if (v.getId() == R.id.rb_pic_layout_default_layout) {
            // Compares the layouts by content, so an equal instance from the intent also counts
            // as the default. isNotDefault false clears every icon's chosen state.
            if (!layoutes.get(0).equalesLayouBean(mCurrentLayoutBean)) {
                onIconPressed(layoutes.get(0), false, false);
                mRbPicLayoutDefaultLayout.setSelected(true);
            }
        } else if (v.getId() == R.id.tv_random_pic_layout_default_layout) {
            if (layoutes.size() > 1) {
                // Draws from 1 to size - 1 so the default is never picked; with 4 layouts,
                // nextInt(3) gives 0 to 2, so the index is 1 to 3, and the current layout may be
                // drawn again.
                int index = new Random().nextInt(layoutes.size() - 1) + 1;
                onIconPressed(layoutes.get(index), true, true);
            }
        } else if (v.getId() == R.id.iv_choice_photo) {
            // Both are set by tapping an image in mAttachActionListener.
            if (mAttachInfo != null && lastSelectView != null) {
                toChangePic(lastSelectView);
            }
        } else if (v.getId() == R.id.iv_choice_vertical) {
            if (mAttachInfo != null && lastSelectView != null) {
                // The dirty flag is set before the GIF check, so a refused GIF edit still counts
                // as a change.
                doWithActivity = true;
                // GIFs are recognized only by the URI suffix; the same check guards all three
                // transforms.
                if (mAttachInfo.getUri().endsWith(".gif")) {
                    ToastUtils.display(R.string.weibo_pic_layout_gif_un);
                    return;
                }
                lastSelectView.scaleV();
            }
        } else if (v.getId() == R.id.iv_choice_rotate) {
            if (mAttachInfo != null && lastSelectView != null) {
                doWithActivity = true;
                if (mAttachInfo.getUri().endsWith(".gif")) {
                    ToastUtils.display(R.string.weibo_pic_layout_gif_un);
                    return;
                }
                lastSelectView.rotation();
            }
        } else if (v.getId() == R.id.iv_choice_traverse) {
            if (mAttachInfo != null && lastSelectView != null) {
                doWithActivity = true;
                if (mAttachInfo.getUri().endsWith(".gif")) {
                    ToastUtils.display(R.string.weibo_pic_layout_gif_un);
                    return;
                }
                lastSelectView.scaleH();
            }
        } else if (v.getId() == R.id.img_grid_layout_parent) {
            // A tap on the area around the grid clears the selection and hides the edit bar.
            mGrid.setSelectItem(null);
            mRlPicLayoutTopTemplate.setVisibility(View.GONE);
        }
    }

    //点击图片，选中该图片
    private AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {
        @Override
        public boolean onAttachItemClick(View v, AttachInfo attachInfo) {
            //如果选择了边框，点击图片，去往模板
            if (pivilegePagePart.equals("frame")) {
                // Image edits live on the template tab, so tapping an image while the frame tab is
                // open switches back to it.
                mLlFrame.setVisibility(View.GONE);
                mLlTemplate.setVisibility(View.VISIBLE);
                pivilegePagePart = "template";
                //设置选中模板按钮
                mChoosePicLayout.setChecked(true);
            }
            //存储 和选中模板，准备重新选择图片路径
            lastSelectView = (AttachPrivilegeImageView) v;
            mAttachInfo = attachInfo;
            mGrid.setSelectItem(attachInfo);
            // The visibility follows mGrid.hasSomeoneSelect() after the call, rather than assuming
            // the tap left an image selected.
            mRlPicLayoutTopTemplate.setVisibility(mGrid.hasSomeoneSelect() ? View.VISIBLE : View.GONE);
            // Returning true marks the tap as handled.
            return true;
        }

        @Override
        public void onAttachDelete(AttachInfo v) {

        }
    };

    //打开图片选择并且监听
    private void toChangePic(AttachPrivilegeImageView view) {
        // Kept so the picker result knows which view to update.
        lastSelectView = view;
        //被选中图片的原图路径
        ArrayList<String> selectPaths = new ArrayList<>();

        //默认原URI
        String viewImageUri = mAttachInfo.getUri();
        //在picPathData中，通过展示路径找原图路径
        for (MultiPicBean mutilPicBean : picPathData.getMultiPicBeans()) {
            if ((mutilPicBean).getShowPath().equals(mAttachInfo.getUri())) {
                // The show path is mapped to the origin path, because the picker works with origin
                // paths.
                viewImageUri = mutilPicBean.getOriginPath();
            }
        }
        selectPaths.add(viewImageUri);
        //在当前所有图片URL中，删除viewImageUri的对应的元素
        ArrayList<String> uriList = new ArrayList<>();
        for (MultiPicBean mutilPicBean : picPathData.getMultiPicBeans()) {
            uriList.add(mutilPicBean.getOriginPath());
        }
        // Every other image is listed as not selectable so it cannot be picked twice; with origins
        // [x, y, z] and y selected, x and z are blocked.
        uriList.removeAll(selectPaths);
        // Request code 2 is the one onActivityResult handles; only one image can be picked.
        PhotoPickerActivity.startWithConfig(this, 2, new PickerConfig.Builder()
                .setMaxCount(1)
                .setCannotSelectImages(uriList).setShowCamera(true).setVideo(false).setDoneTextRes(R.string.weibo_finish).build());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the single-image picker started in toChangePic are handled.
        if (requestCode == 2) {
            //用户取消
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            //获取单张图片成功，进行替换
            Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // Runs on the IO thread; a missing extra makes the next line throw, which
                        // is reported through onError.
                        PhotoPickerResult pickerData = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        String newUri = null;
                        List<Uri> result = pickerData.getUriList();
                        if (result != null && result.size() > 0 && lastSelectView != null) {
                            Uri uri = result.get(0);

                            String filePath = FileUtils.getUriExtension(MicroblogPicPrivilegePublishActivity.this, uri);
                            newUri = uri.toString();
                            //展示图路径
                            String oldUri = lastSelectView.getAttachInfo().getUri();
                            // Picking the same image returns at once, without emitting a value or
                            // completing.
                            if (oldUri.equals(newUri)) {
                                return;
                            }
                            // Only the first bean whose show path matches is updated, with the new
                            // URI, MIME type and size; its origin path stays as it was.
                            for (int i = 0, count = picPathData.getMultiPicBeans().size(); i < count; i++) {
                                MultiPicBean mutilPicBean = picPathData.getMultiPicBeans().get(i);
                                if (oldUri.equals(mutilPicBean.getShowPath())) {//splice 替换
                                    (mutilPicBean).setShowPath(newUri);
                                    mutilPicBean.setMineType(FileUtils.getUriMimeByExtension(filePath));
                                    (mutilPicBean).setShowPathsize(IMFileUtils.getFileSize(MicroblogPicPrivilegePublishActivity.this, uri));
                                    break;
                                }
                            }
                            doWithActivity = true;
                            // The view's attach info takes the value returned by
                            // FileUtils.getUriExtension for the new URI.
                            lastSelectView.getAttachInfo().imageExt = filePath;
                        }
                        // Emits null when nothing was picked; onNext skips empty values.
                        subscriber.onNext(newUri);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        Logger.e(MicroblogPicPrivilegePublishActivity.class, e.getMessage());
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 结果解析出错
                            Logger.e(MicroblogPicPrivilegePublishActivity.class, e.getMessage());
                        }

                        @Override
                        public void onNext(String newUri) {
                            if (!TextUtils.isEmpty(newUri)) {
                                // Runs on the main thread, where the selected view redraws with
                                // the new image.
                                lastSelectView.refreshPicInLocalTemplateMode(newUri);
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any pending layout or picker work so its callbacks do not touch views after
        // destroy.
        subscriptions.unsubscribe();
        super.onDestroy();
    }


    /**
     * 长按则使图片可以拖动。
     */
    private class LongPressListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the dragged view itself is passed as local state to the drag
            // listener.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);
            // The original view is hidden while the drag shadow stands in for it.
            view.setVisibility(View.INVISIBLE);
            // Dragging clears the selection and hides the edit bar.
            mGrid.setSelectItem(null);
            mRlPicLayoutTopTemplate.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * 获取随机颜色
     *
     * @return 不透明的随机颜色
     */
    private int randomColor() {
        Random random = new Random();
        // Each channel is drawn from 0 to 255, and Color.rgb sets alpha to 255, so the result is
        // never 0; for example (18, 200, 7) gives 0xFF12C807.
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        return Color.rgb(red, green, blue);
    }

    /**
     * Shared by the server layout fetch, the layout-by-id fetch and the picker result, and
     * cancelled as a whole in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    //自定义 自由边框颜色回调
    private PaletteView.IPaletteListener paletteListener = new PaletteView.IPaletteListener() {
        @Override
        public void onColorChange(int color) {
            // A palette change updates the saved color, the grid and the dirty flag, but leaves
            // frameColorChoosePart unchanged.
            frameColor = color;
            mGrid.setBackgroundColor(color);
            doWithActivity = true;
        }
    };


    /**
     * Button for layoutes index 0; its selected state shows whether the default layout is current.
     */
    private TextView mRbPicLayoutDefaultLayout;

    //普通对话框
    private CancelMultiPicLayoutDialog cancelMultiPicLayoutDialog;    // 确认取消九张图布局界面
}

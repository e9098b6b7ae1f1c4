/*
 * Renders a microblog's pictures, audio and video into the item's llExtension container, and opens
 * the full-screen viewer when a picture or video is tapped. updateView drives each refresh in a
 * fixed order. initData derives the slice-layout id, uri, colour and bean and fills the picture
 * and audio/video lists; initViews lazily creates the needed child views and hides them all;
 * generateContent then makes the right ones visible. With no layout id or uri, everything goes
 * into one CommonPictureLayout; otherwise audio/video get their own view and divider, and pictures
 * go to a MultiPictureLayoutForList when a LayoutBean is found, or to the common view when it is
 * not. The shared attachment lists and the click listener link the display to the viewer, which
 * swaps fake image URIs for real ones from the cipher data before preview.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayoutForList;
import com.nd.android.weiboui.widget.weibo.CommonPictureLayout;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachGifImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.StringUtils;

public class MicroblogMultiMediaHolder {
    private static final String TAG = MicroblogMultiMediaHolder.class.getSimpleName();

    /**
     * Context used to build every child view; updateView and viewPictureOrVideo unwrap it to an
     * Activity.
     */
    private Context mContext;

    /** 语音、视频附件的分隔View */
    private View mAVDevider;

    /** 图片展示控件 */
    private CommonPictureLayout mCplPictureView;
    /** 视频、语音展示控件 */
    private CommonPictureLayout mCplAVView;
    /** 图片集合容器 */
    private ViewGroup mImageContainer;

    /**
     * Container found under anchorView. Every view this holder creates is added to it once and
     * reused across updateView calls, and the viewer's transition looks up tagged thumbnails
     * inside it.
     */
    private LinearLayout mLlExtension;

    /** 多宫切片布局 */
    private MultiPictureLayoutForList mMultiPicLayout;

    /** 原图查看的附件集合对象 */
    private ArrayList<AttachInfo> mPictureList = new ArrayList<AttachInfo>();
    /** 语音视频的附件集合对象 */
    private ArrayList<AttachInfo> mAVList = new ArrayList<AttachInfo>();
    /** 多宫切片图片Id */
    private String mLayoutId = "";
    /** 多宫切片图片Uri */
    private String mLayoutUri = "";
    /** 多宫切片背景色 */
    private int mLayoutColor = 0;

    /**
     * Microblog from the latest updateView call; while it is still null, item clicks are
     * swallowed.
     */
    private MicroblogInfoExt mMicroblog;
    /** 多图样式Bean */
    private LayoutBean mLayoutBean;

    /** 是否是本地发布的微博 */
    private boolean mIsLocalMicroblog;
    /** 是否在详情中展示 */
    private boolean mIsFromDetail;

    /** 左右边距 */
    private int padding = 0;

    /** gif 单张图片控件 */
    private AttachGifImageView mAttachGifImageView;

    /**
     * Shared by the common, audio/video and slice views. Returning true marks the click as handled
     * here; voice (type 1) and any other type return false and are left to the calling view.
     */
    private AttachViewFactory.onAttachActionListener mDisplayListener = new AttachViewFactory.onAttachActionListener() {

        @Override
        public void onAttachDelete(AttachInfo attachInfo) {

        }

        @Override
        public boolean onAttachItemClick(View view, AttachInfo attachInfo) {
            // Locally published microblogs, and clicks before the first updateView, are consumed
            // without opening anything.
            if (mIsLocalMicroblog || null == mMicroblog) {
                return true;
            }

            // 0：图片，2：视频
            if (attachInfo.type == 0 || attachInfo.type == 2) {
                // The real URI must be set before viewPictureOrVideo builds preview URLs from this
                // same attachment.
                handleAttachInfo(attachInfo);
                viewPictureOrVideo(view, attachInfo);
            } else {
                return false;
            }

            return true;
        }

    };

    /**
     * Reads the multi-image layout data up front so getLayoutBeanUsingId in initData can find
     * slice layouts; padding is the side margin that getLayoutParams applies to each created view.
     */
    public MicroblogMultiMediaHolder(Context context, View anchorView,boolean isFromDetail) {
        this.mContext = context;

        padding = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

        // 多图样式数据本地初始化
        ImageLayoutManager.getInstance().readPrivilegeLayoutPicJson();

        mLlExtension = (LinearLayout) anchorView.findViewById(R.id.llExtension);

        mIsFromDetail = isFromDetail;
    }

    /**
     * May be called repeatedly on the same holder. The order initData, initViews, generateContent
     * matters, because each step reads state the previous one set.
     */
    public void updateView(MicroblogInfoExt microblog) {
        mMicroblog = microblog;


        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A missing Activity is only logged; rendering continues because the content builders do
        // not read the activity argument.
        if (activity == null) {
            WeiboLogTool.e(TAG, "updateContentViewStub but context is not an Activity ");
        }
        initData();
        initViews();
        generateContent(activity, mMicroblog);
    }

    /**
     * Recomputes all per-microblog state. Layout id and uri stay empty for the plain layout; a
     * null mLayoutBean with a non-empty id or uri falls back to the common picture view.
     */
    private void initData() {
        mIsLocalMicroblog = UiBusinessHelper.checkIsLocalMicroblog(mMicroblog);

        // 多图切片编号
        mLayoutId = MultiMediaDisplayProcess.generateLayoutIdIfExist(mMicroblog, mIsLocalMicroblog);
        // 多图切片Uri
        mLayoutUri = MultiMediaDisplayProcess.generateLayoutUriIfExist(mMicroblog, mIsLocalMicroblog);
        // 多图切片背景色
        mLayoutColor = MultiMediaDisplayProcess.generateLayoutColor(mMicroblog, mIsLocalMicroblog);

        mLayoutBean = ImageLayoutManager.getInstance().getLayoutBeanUsingId(mLayoutId, mLayoutUri);
        // 语音视频和图片的集合
        MultiMediaDisplayProcess.generateMultiMediaAttachList(mMicroblog, mIsLocalMicroblog, mPictureList, mAVList);

        // Runs after both lists are filled, since it copies secret-cover and visibility flags onto
        // their items.
        this.initSecretViewMultiMedia();
    }

    /**
     * Views are created only on first need and are never removed, so the container can hold views
     * from both styles. setViewInitStatus hides them all before generateContent shows the ones in
     * use.
     */
    private void initViews() {
        // 原图样式
        if (TextUtils.isEmpty(mLayoutId) && TextUtils.isEmpty(mLayoutUri)) {
            // 原图布局
            if (mImageContainer == null) {
                mImageContainer = new RelativeLayout(mContext);
                mImageContainer.setLayoutParams( getLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                mLlExtension.addView(mImageContainer);
            }

            generateCommonView();

            // 切片样式
        } else {
            // 没有对应的ID，走通用样式
            if (mLayoutBean == null ) {
                // No bean for this id: audio/video still get their own view and divider, and
                // pictures fall back to the common view.
                generateAvView();
                generateDivider();

                generateCommonView();
            } else {
                // 语音和视频布局
                generateAvView();

                // 分割线
                generateDivider();

                // 切片布局
                if (mMultiPicLayout == null) {
                    mMultiPicLayout = new MultiPictureLayoutForList(mContext, mIsFromDetail);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mMultiPicLayout.setLayoutParams(param);
                    mLlExtension.addView(mMultiPicLayout);
                }
            }
        }

        // initView的时候，需要进行的基础设置
        setViewInitStatus();
    }

    /**
     * Hides every view that exists so nothing from the previous microblog stays visible. It also
     * clears the gif view reference, so initSecretViewMultiMedia does not route lock data to it.
     */
    private void setViewInitStatus() {
        // 传统样式图片布局隐藏
        if (null != mCplPictureView) {
            mCplPictureView.setVisibility(View.GONE);
        }

        // 切片样式或者语音视频模式布局隐藏
        if (null != mCplAVView) {
            mCplAVView.setVisibility(View.GONE);
        }

        // 切片样式的间隔设置隐藏
        if (null != mAVDevider) {
            mAVDevider.setVisibility(View.GONE);
        }

        // 切片布局隐藏
        if (null != mMultiPicLayout) {
            mMultiPicLayout.setVisibility(View.GONE);
        }

        mAttachGifImageView = null;
    }

    private void generateCommonView() {
        if (mCplPictureView == null) {
            mCplPictureView = new CommonPictureLayout(mContext);
            mCplPictureView.setLayoutParams( getLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ));
            mCplPictureView.setBackgroundResource(android.R.color.transparent);
            mCplPictureView.setmAttachActionListener(mDisplayListener);

            mLlExtension.addView(mCplPictureView);
        }
    }

    /**
     * Width fills the container, height is the caller's value, and left and right margins use
     * padding. For example, getLayoutParams(WRAP_CONTENT) gives MATCH_PARENT by WRAP_CONTENT,
     * inset by weibo_margin_large on both sides.
     */
    private LinearLayout.LayoutParams getLayoutParams(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(padding, 0, padding, 0);
        return params;
    }

    private void generateAvView() {
        if (mCplAVView == null) {
            mCplAVView = new CommonPictureLayout(mContext);
            mCplAVView.setLayoutParams( getLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            mCplAVView.setmAttachActionListener(mDisplayListener);

            // Inserted at the picture view's index, which places it just above that view, or
            // appended (-1) when no picture view exists yet. Either way, audio/video end up above
            // the common picture view.
            mLlExtension.addView(mCplAVView, mCplPictureView == null ? -1 : mLlExtension.indexOfChild(mCplPictureView));
        }
    }

    private void generateDivider() {
        if (mAVDevider == null) {
            mAVDevider = new View(mContext);

            LinearLayout.LayoutParams avParam = getLayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_attach_av_devider_height));
            avParam.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            avParam.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

            mAVDevider.setLayoutParams(avParam);
            mAVDevider.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_audio_video_devider));

            // Inserted at the picture view's index after the audio/video view, so the order
            // becomes audio/video, divider, pictures.
            mLlExtension.addView(mAVDevider, mCplPictureView == null ? -1 : mLlExtension.indexOfChild(mCplPictureView));
        }
    }

    /**
     * Merges audio/video first, then pictures, treating a null list as empty, and passes the same
     * combined list to every view that exists. When the gif view is set and exactly one
     * audio/video item is given, only the gif view receives it.
     */
    public void initSecretViewMultiMedia(List<AttachInfo> videoAudioList, List<AttachInfo> pictureList) {
        List<AttachInfo> allList = new ArrayList<AttachInfo>();

        if(videoAudioList!=null){
            allList.addAll(videoAudioList);
        }

        if(pictureList!=null){
            allList.addAll(pictureList);
        }



        //gif 单张图片
        if (mAttachGifImageView != null && videoAudioList != null && videoAudioList.size() == 1) {
            mAttachGifImageView.setPictureLockData(videoAudioList.get(0));
            return;
        }

        if (mCplPictureView != null) {
            mCplPictureView.setPictureLockData(allList);
        }

        if (mCplAVView != null) {
            mCplAVView.setPictureLockData(allList);
        }

        if (mMultiPicLayout != null) {
            mMultiPicLayout.setPictureLockData(allList);
        }

    }

    /**
     * Plain layout: one view shows audio/video followed by pictures (showAV true). Slice layout:
     * audio/video go to their own view, and the picture side shows pictures only, with showAll
     * true.
     */
    private void generateContent(Activity mActivity, MicroblogInfoExt mWeibo) {
        // 没有指定样式
        if (TextUtils.isEmpty(mLayoutId) && TextUtils.isEmpty(mLayoutUri)) {
            generateTraditionalContent(mActivity, mWeibo, true, false);
        } else {
            generateStreamContent(mWeibo, mIsLocalMicroblog);

            // The divider shows only when both lists have items, for example two pictures and one
            // video; with pictures only it stays hidden from setViewInitStatus.
            if (mPictureList.size() > 0 && mAVList.size() > 0) {
                mAVDevider.setVisibility(View.VISIBLE);
            }

            if (mLayoutBean != null ) {
                generateMultiImageContent(mWeibo, mIsLocalMicroblog, mLayoutBean);
            } else {
                generateTraditionalContent(mActivity, mWeibo, false, true);
            }
        }
    }


    /**
     * Builds fresh attachment lists from the microblog and stamps them with its visibility when
     * one is set. It then copies the secret flags onto the matching entries of mPictureList and
     * mAVList.
     */
    private void initSecretViewMultiMedia() {
        List<AttachInfo> audioVideoList = AttachInfo.generateAVattchInfoList(mMicroblog);
        List<AttachInfo> pictureList = AttachInfo.generateAttchInfoList(mMicroblog);

        //隐私微博
        if (!StringUtils.isEmpty(mMicroblog.getVisibility())) {
            MicroblogVisibility mv = SecretUnlockManager.getMicroblogVisibility(mMicroblog);

            if (pictureList != null) {
                for (AttachInfo attachInfo : pictureList) {
                    attachInfo.setMicroblogVisibility(mv);
                }
            }

            if (audioVideoList != null) {
                for (AttachInfo attachInfo : audioVideoList) {
                    attachInfo.setMicroblogVisibility(mv);
                }
            }
        }


        if (pictureList != null && !pictureList.isEmpty()) {
            setSecretInfo(mPictureList, pictureList);
        }

        if (audioVideoList != null && !audioVideoList.isEmpty()) {
            setSecretInfo(mAVList, audioVideoList);

        }
    }


    /**
     * Matches items by URI in a nested scan, so cost grows with the product of both list sizes.
     * Pairs with a null URI on either side are skipped, and if several source items share a URI
     * the last one wins.
     */
    private void setSecretInfo(List<AttachInfo> mSecretList, List<AttachInfo> pictureList) {
        //对私密类型进行重新设置
        for (AttachInfo mPicInfo :
                mSecretList) {
            for (AttachInfo mAttachInfo :
                    pictureList) {
                if ((mPicInfo.getUri() != null) & (mAttachInfo.getUri() != null)) {
                    if (mPicInfo.getUri().equals(mAttachInfo.getUri())) {
                        mPicInfo.setNeedSecretCover(mAttachInfo.isNeedSecretCover());
                        mPicInfo.setMicroblogVisibility(mAttachInfo.getMicroblogVisibility());
                    }
                }
            }
        }
    }

    private void generateStreamContent(MicroblogInfoExt mWeibo, boolean mIsLocal) {
        // 具体展示----- 语音和视频
        if (mAVList.size() > 0 && mCplAVView != null) {
            mCplAVView.setVisibility(View.VISIBLE);
            mCplAVView.setAttachInfos(mWeibo, mAVList, mIsFromDetail, true, mIsLocal);
        }
    }

    /**
     * The activity argument is not read. Pictures always follow any audio/video items, which is
     * the order that the index offset in handleAttachInfo assumes.
     */
    private void generateTraditionalContent(Activity mActivity, MicroblogInfoExt mWeibo, boolean showAV, boolean showAll) {
        ArrayList<AttachInfo> subAttachInfos = new ArrayList<AttachInfo>();
        if (showAV) {
            subAttachInfos.addAll(mAVList);
        }

        subAttachInfos.addAll(mPictureList);
        mCplPictureView.setAttachInfos(mWeibo, subAttachInfos, mIsFromDetail, showAll, mIsLocalMicroblog);
        mCplPictureView.setVisibility(View.VISIBLE);
    }

    /**
     * The slice layout receives pictures only; audio/video are shown separately by
     * generateStreamContent, and the audio/video view still gets the microblog through
     * setMicroblogInfo.
     */
    private void generateMultiImageContent(MicroblogInfoExt mWeibo, boolean mIsLocal, LayoutBean mLayoutBean) {
        //多切片布局展示
        mMultiPicLayout.setVisibility(View.VISIBLE);
        mMultiPicLayout.setBackgroundColor(mLayoutColor);
        mMultiPicLayout.generatePattern(mLayoutBean, mWeibo, mPictureList, null, mDisplayListener, mIsLocal);

        //将微博信息传入语音视频控件
        mCplAVView.setMicroblogInfo(mWeibo);
    }

    /**
     * Replaces a fake image URI with the real one from the microblog's cipher image list, a
     * comma-separated string indexed by the attachment's position minus any leading audio/video
     * slots.
     */
    private void handleAttachInfo(AttachInfo attachInfo) {
        // 仅处理图片类型（0）
        if (attachInfo.type != 0) {
            return;
        }

        // In the plain layout, audio and video items come first in the combined list, so their
        // count is subtracted. For example, with both an audio id and a video id, an item whose
        // getIndex() is 3 reads entry 1 of the cipher list. Slice layouts keep the offset at 0.
        int avStartIndex = 0;
        if (TextUtils.isEmpty(mLayoutId) && TextUtils.isEmpty(mLayoutUri)) {
            if (!StringUtils.isEmpty(mMicroblog.getAudioId())) {
                avStartIndex++;
            }
            if (!StringUtils.isEmpty(mMicroblog.getVideoId())) {
                avStartIndex++;
            }
        }

        //说明是假图
        if (AttachInfo.isFakeImage(mMicroblog, attachInfo.getUri())) {
            //四宫切片
            MicroBlogCipher mCipherInfo = AttachInfo.getMicroBlogCipher(mMicroblog);

            // Without cipher data, the fake URI is left unchanged.
            if (mCipherInfo != null) {
                //替换uri为真uri
                String realUri = mCipherInfo.getImageList().split(",")[attachInfo.getIndex() - avStartIndex];
                attachInfo.setUri(realUri);
            }
        }
    }

    /**
     * Builds the preview list from audio/video then pictures, drops voice items, and hands it to
     * WeiboUtil with a transition that animates from the tapped thumbnail.
     */
    private void viewPictureOrVideo(View vw, AttachInfo attachInfo){
        Activity activity;
        try {
            // Without an Activity the viewer cannot open, so the click is ignored.
            activity =  StyleUtils.contextWrapperToActivity(mContext);
        } catch (IllegalArgumentException e) {
            return;
        }

        AttachViewFactory.AttachViewConfig config = null;

        //1、通过判断多宫切片控件是否显示来获知当前使用的是何种多图展示模式
        if (mMultiPicLayout != null && mMultiPicLayout.getVisibility() == View.VISIBLE) {
            config = mMultiPicLayout.getConfig();
            //2、通用模式，则通过判断传统多图模式来获知
        } else if (mCplPictureView != null && mCplPictureView.getVisibility() == View.VISIBLE) {
            config = mCplPictureView.generateAttachViewConfig();
        } else {
            config = new AttachViewFactory.AttachViewConfig();
            config.isEditMode = false;
            config.isLocal = mIsLocalMicroblog;
        }

        //将真实图片和视频列表重新跟attachinfo对应。
        ArrayList<AttachInfo> attachInfoList = new ArrayList<AttachInfo>();
        attachInfoList.addAll(mAVList);
        attachInfoList.addAll(mPictureList);

        List<String> urlList = new ArrayList<String>();
        ArrayList<AttachInfo> inputAttachList = new ArrayList<AttachInfo>();

        //对真实url和文件进行重新映射
        for (AttachInfo currentAttInfo : attachInfoList) {
            // When the tapped attachment is deblocked, every picture in the list is resolved to
            // its real URI, so the whole gallery previews real images; handleAttachInfo leaves
            // non-pictures unchanged.
            if (attachInfo.isDeblocked()) {
                handleAttachInfo(currentAttInfo);
            }

            // 跳过语音类型（1）
            if (currentAttInfo.type == 1) {
                continue;
            }
            // urlList stays parallel to inputAttachList, so gallery position n maps to urlList
            // entry n.
            inputAttachList.add(currentAttInfo);
            urlList.add(PhotoViewUtil.getImgPreviewUrl(currentAttInfo, config));
        }

        //微博点击查看视频
        if(attachInfo.type == 2){
            EventAspect.statisticsEvent(mContext, "social_weibo_view_video", null);
        } else if (attachInfo.type == 0) {
            EventAspect.statisticsEvent(mContext, "social_weibo_view_original_picture", null);
        }

        //微博图片或视频的预览
        WeiboUtil.viewPictureOrVideo(activity, attachInfo, inputAttachList, config, new TransitionCreator() {
            @Override
            public GestureTransitions<Integer> getTransitions(GalleryPager galleryPager) {
                return GestureTransitions.from(new ViewsTransitionAnimator.RequestListener<Integer>() {
                    @Override
                    public void onRequestView(Integer position) {
                        // The source thumbnail is found by its preview-URL tag inside the
                        // container; findViewWithTag returns null when no view carries that tag.
                        getAnimator().setFromView(position, mLlExtension.findViewWithTag(urlList.get(position)));
                    }
                });
            }
        });
    }
}

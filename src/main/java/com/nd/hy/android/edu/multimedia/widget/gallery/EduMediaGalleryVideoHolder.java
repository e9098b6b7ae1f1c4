/*
 * Shows one gallery video as a pager page: a thumbnail with a play button, and on demand a
 * VideoPlayer placed inside the page's video container to play the bound item's URL. bindData
 * stores the item and loads its thumbnail. Playback starts from the play button, from onEnter
 * after a 300 ms delay, or from onSelectForIdle on Wi-Fi. onScroll pauses it, and destroy cancels
 * a pending start and finishes the player. mVideoPlayer is the shared state: null means no player.
 * It decides button and thumbnail visibility and whether single taps are forwarded, through the
 * app id captured when the player starts, to the player's NotificationService.
 */
package com.nd.hy.android.edu.multimedia.widget.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.android.sdp.social.gallery.utils.Utils;
import com.nd.android.sdp.social.gallery.utils.ViewIdGenerator;
import com.nd.android.sdp.social.gallery.video.delegete.ViewDelegate;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.sdp.android.common.ui.gallery.page.video.view.GalleryVideoImageView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.ability.IEntranceCapability;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EduMediaGalleryVideoHolder extends RecyclePagerAdapter.ViewHolder implements IEntranceCapability {
    public Button mBtnPlay;
    protected GalleryVideoImageView mVideoThumbImage;
    /**
     * Null until doStart builds a player; set back to null by destroy and by the delegate's
     * finish, so the next start builds a fresh one.
     */
    public VideoPlayer mVideoPlayer;
    /**
     * Given by the constructor, or taken from the item view's context when that is a
     * FragmentActivity.
     */
    public FragmentActivity activity;
    public ImageView mIvBack;
    private GalleryImageLoader mGalleryImageLoader;
    protected SocialGalleryVideo mGalleryVideo;
    /**
     * Unique per holder and assigned to the fl_video layout, so that setContainerId in createVideo
     * finds this page's container and not another page's.
     */
    private int videoViewId;
    /**
     * Empty until the player's onApplicationStart runs; the single-tap handler looks up
     * NotificationService by this id.
     */
    private String videoAppId = "";
    /**
     * Holds the runnable posted by onEnter so destroy can remove it from the track view before it
     * fires.
     */
    private Runnable mStartRunnable;

    /**
     * Extra key set to false on each Video built in createVideo.
     */
    private static final String AUTO_APPEND_ACCESS_TOKEN = "autoAppendAccessToken";


    /**
     *初始化 对象
     * @param rootView
     * @param container
     */
    public EduMediaGalleryVideoHolder(View rootView, final ViewGroup container, FragmentActivity mActivity) {
        // Order matters: activity must be set before initParams, which only falls back to the
        // context when it is null, and initParams must run before initViews, which needs
        // videoViewId.
        super(rootView);
        activity = mActivity;
        initParams();
        initViews(container);
    }

    /**
     * initial parms
     */
    private void initParams() {
        Context context = itemView.getContext();
        // Without a given activity the item view's context must be a FragmentActivity, or
        // construction fails with IllegalStateException.
        if (activity == null) {
            if (!(context instanceof FragmentActivity)) {
                throw new IllegalStateException("context must be FragmentActivity");
            }
            activity = (FragmentActivity) context;
        }
        mGalleryImageLoader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
        videoViewId = ViewIdGenerator.generateViewId();
    }

    /**
     * initial view
     *
     * @param container
     */
    private void initViews(final ViewGroup container) {
        //由图片加载框架负责加载展示
        mVideoThumbImage = (GalleryVideoImageView) itemView.findViewById(R.id.iv_gallery_video_thumbnail);
        // Only inside a ViewPager is the thumbnail's gesture controller set up: the pager keeps
        // scrolling, pan, zoom and double tap are off, the exit gesture stays on, item touches go
        // to the controller, and single taps are forwarded to the player; elsewhere none of this
        // is installed.
        if (container instanceof ViewPager) {
            mVideoThumbImage.getController().enableScrollInViewPager((ViewPager) container);
            mVideoThumbImage.getController().getSettings().setPanEnabled(false).setDoubleTapEnabled(false).setZoomEnabled(false).setExitEnabled(true);
            itemView.setOnTouchListener(mVideoThumbImage.getController());
            setOnGestureListener(mVideoThumbImage.getController());
        }
        View videoLayout = itemView.findViewById(R.id.fl_video);
        // Replaces the layout's resource id with the generated one; the player is attached by this
        // id.
        videoLayout.setId(videoViewId);
        mBtnPlay = (Button) itemView.findViewById(R.id.btn_play);
        mIvBack = (ImageView) itemView.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the gallery only when the container's parent is a GalleryPager; otherwise
                // the click does nothing.
                if (activity != null && container.getParent() instanceof GalleryPager) {
                    ((GalleryPager) container.getParent()).exit();
                }
            }
        });
    }


    @Override
    public void onScroll() {
        super.onScroll();
        // The player is paused, not released, so onSelectForIdle can resume it with play.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    public void onSelectForIdle() {
        // Auto play happens only on Wi-Fi: a first call creates and starts a player, later calls
        // resume the existing one.
        if (Utils.isWifi(activity)) {
            if (mVideoPlayer == null) {
                doStart();
            } else {
                mVideoPlayer.play();
            }

        }
    }


    /**
     * start
     */


    private void doStart() {
        // The null check keeps the button, onEnter and idle paths from building a second player;
        // the views are hidden either way.
        if (mVideoPlayer == null) {
            mVideoPlayer = createVideo(mGalleryVideo);
            mVideoPlayer.start();
        }
        mBtnPlay.setVisibility(View.GONE);
        mVideoThumbImage.setVisibility(View.GONE);
    }


    /**
     * 绑定数据
     *
     * @param socialGalleryVideo
     */
    public void bindData(SocialGalleryVideo socialGalleryVideo) {
        // Must run before any start path, because createVideo reads the stored item's URL.
        mGalleryVideo = socialGalleryVideo;
        loadVideoThumbnail(Uri.parse(socialGalleryVideo.getThumb()), Uri.parse(mGalleryVideo.getLargerUrl()));
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doStart();
            }
        });
        // A reused holder that still owns a player keeps the thumbnail and button hidden, so they
        // do not cover the video.
        if (mVideoPlayer == null) {
            mBtnPlay.setVisibility(View.VISIBLE);
            mVideoThumbImage.setVisibility(View.VISIBLE);
        } else {
            mBtnPlay.setVisibility(View.GONE);
            mVideoThumbImage.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Removing the delayed start first keeps a recycled page from building a player after it
        // has been torn down.
        getTrackView().removeCallbacks(mStartRunnable);
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
            mVideoPlayer = null;
        }
    }

    /**
     * 通过url加载视频缩略高清图
     *
     * @param imgUri
     */
    private void loadVideoThumbnail(Uri imgUri, Uri hightImgUrl) {
        // The loader gets both the thumbnail URI and the larger image URI for the same view; its
        // callbacks take no action.
        mVideoThumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mGalleryImageLoader.loadImage(imgUri, hightImgUrl, true, false, mVideoThumbImage, new GalleryImageLoader.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }


    private VideoPlayer createVideo(final SocialGalleryVideo galleryVideo) {
        // 配置视频配置文件
        VideoConfiguration configuration = new VideoConfiguration.Builder()
                .setPluginPath("edu_media_plt_vd_configuration.xml")
                .build();

        // 创建 VideoPlayer对象
        final VideoPlayer videoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ViewDelegate(activity) {
                    @Override
                    public void finish(VideoPlayer videoPlayer) {
                        super.finish(videoPlayer);
                        // Clearing the field here lets doStart and bindData see that the player is
                        // gone after the player ends itself.
                        EduMediaGalleryVideoHolder.this.mVideoPlayer = null;
                    }
                })
                .setContainerId(videoViewId)
                .setConfiguration(configuration)
                .build();
        videoPlayer.setVideoCheckStrategyFlag(0);
        videoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {
                // Content is supplied only once the player application has started; the list
                // always holds exactly one Video.
                videoPlayer.open(new ContentProvider() {
                    @Override
                    public void load(OnContentLoadingListener contentLoadListener) {
                        List<Video> result = new ArrayList<>();
                        Video video = new Video();
                        // 不自动追加 access_token
                        video.putBoolean(AUTO_APPEND_ACCESS_TOKEN, false);
                        // A new random id is made on each load, so two loads of the same URL get
                        // different ids.
                        video.setVideoId(UUID.randomUUID().toString());
                        video.setVideoUrl(galleryVideo.getUrl());
                        // Playback of the loaded video starts from position 0.
                        video.setLastPosition(0);
                        result.add(video);
                        contentLoadListener.onContentLoadingComplete(result);
                    }
                });
                // Captured after open; until then videoAppId keeps its earlier value, which is
                // empty for a new holder.
                videoAppId = getVideoAppId( videoPlayer.getPluginManager().getPluginContext() );
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });
        // Video keeps its original scale, and background play is turned off.
        videoPlayer.setScale(ScaleType.FitOriginal);
        videoPlayer.setVideoBgPlay( false );

        return videoPlayer;
    }


    @Override
    public View getTrackView() {
        // The thumbnail is the view onEnter posts the delayed start to and destroy removes it
        // from.
        return mVideoThumbImage;
    }

    public void setOnGestureListener(GestureControllerForPager pager) {
        pager.setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(MotionEvent event) {

            }

            @Override
            public void onUpOrCancel(MotionEvent event) {

            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // With no player the tap is not consumed, so the gesture controller keeps its own
                // handling.
                if (mVideoPlayer == null) {
                    return false;
                }
                return NotificationService.get(videoAppId)
                        .onGestureSingleTab(event);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {

            }
        });
    }

    private String getVideoAppId(PluginContext pluginContext) {

        // Returns an empty id when there is no plugin context or it holds nothing; otherwise the
        // held object is cast to IPluginApplication.
        if (pluginContext == null || pluginContext.get() == null) return "";


        return ((IPluginApplication) pluginContext.get()).getAppId();
    }

    @Override
    public void onEnter() {
        // Start is delayed 300 ms after the page is entered; the runnable is stored so destroy can
        // cancel it.
        getTrackView().postDelayed(mStartRunnable = new Runnable() {
            @Override
            public void run() {
                doStart();
            }
        }, 300);
    }
}

/*
 * Shows an activity's cover on the detail screen and handles taps on it. setPoster loads the cover
 * through setPicture, which accepts either a local file path or a content-server id. It then sets
 * up the taps. With a video id, both the picture and a play icon open the video player. Without
 * one, tapping the picture opens a full-screen gallery holding that single image.
 */
package com.nd.sdp.social3.activitypro.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.ui.activity.VideoPlayerActivity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosterView extends FrameLayout{
    private static final String TAG = "PosterView";

    private RoundImageView mIvPicture;
    private ImageView mIvPlay;
    /**
     * Kept so startGallery can check for an Activity and startPlayVideoDentry can launch the
     * player.
     */
    private Context mContext;

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.act_layout_detail_poster, this);

        mIvPicture = (RoundImageView) findViewById(R.id.picture);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);

        // Starts unclickable; the setPicture load listener sets it clickable when the load
        // finishes.
        mIvPicture.setClickable(false);
    }

    /**
     * 设置封面图片,并开始查看流程或,播放视频
     * @param picture 封面图片id
     * @param video 视频id
     */
    public void setPoster(String picture, String video) {
        // An empty picture returns before any listener is set, so a video without a cover gets no
        // tap handling.
        if (StringUtil.isEmpty(picture)) {
            return;
        }

        setPicture(picture);

        if (!StringUtil.isEmpty(video)) {
            mIvPlay.setVisibility(VISIBLE);
            // The lambdas capture the video id, so both taps play the same video.
            mIvPicture.setOnClickListener(view -> startPlayVideoDentry(video));
            mIvPlay.setOnClickListener(view -> startPlayVideoDentry(video));

        } else {
            mIvPlay.setVisibility(GONE);

            File localFile =new File(picture);
            Uri uri, uriNormal;
            // A local file uses the same URI for both gallery entries. A server id gets two URLs,
            // one at size 120 and one at size 960.
            if(localFile.exists()) {
                uri = Uri.fromFile(localFile);
                uriNormal = uri;
            }else {
                uri = Uri.parse(ImageUtil.getImageUrl(picture, CSHelper.CS_IMAGE_SIZE.SIZE_960));
                uriNormal = Uri.parse(ImageUtil.getImageUrl(picture, CSHelper.CS_IMAGE_SIZE.SIZE_120));
            }
           List<GalleryData> datas = new ArrayList<>(1);
           // The 120-size URI goes first and the 960-size URI second.
           datas.add(GalleryImage.newImage(uriNormal, uri));
            mIvPicture.setOnClickListener(view -> startGallery(datas));

        }
    }

    /**
     * 使用大图模式查看
     * @param datas image data
     */
    public void startGallery(List<GalleryData> datas) {
        // The gallery needs an Activity, so any other Context type returns without doing anything.
        if(datas == null || datas.isEmpty() || !(mContext instanceof Activity)){
            return;
        }

        Gallery.with((Activity)mContext)
                .data(datas)
                .tapExit()
                .start();
    }

    /**
     * 播放视频
     * @param dentryId 视频id
     */
    public void startPlayVideoDentry(String dentryId){
        if(StringUtil.isEmpty(dentryId)) {
            return;
        }
        // The video URL comes from the same helper as the images, with no size.
        String url = ImageUtil.getImageUrl(dentryId);
        VideoPlayerActivity.start(mContext,url);
    }


    /**
     * 设置活动详情封面显示
     * @param picture dentryId
     */
    private void setPicture(String picture) {
        if (StringUtil.isEmpty(picture)) {
            return;
        }
        // The tag holds the raw picture value, either a path or an id.
        mIvPicture.setTag(picture);
        File localFile = new File(picture);
        // Local paths load as "file:" URIs. Any other value is treated as an id and fetched at
        // size 480.
        String picUrl = localFile.exists() ? "file:" + picture : ImageUtil.getImageUrl(picture, CSHelper.CS_IMAGE_SIZE.SIZE_480);

        Monet.with(mIvPicture.getContext())
                .load(picUrl)
                .checkModify()
                .listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult loadResult) {
                        // Set clickable when the load finishes, whether or not a bitmap arrived.
                        mIvPicture.setClickable(true);
                    }

                    @Override
                    public void onException(LoadException e) {
                        // A failed load is only logged.
                        Log.e(TAG,"Load picture error, " + e);
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                })
                .into(mIvPicture);

    }

}

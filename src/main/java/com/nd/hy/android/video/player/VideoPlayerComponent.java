package com.nd.hy.android.video.player;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The e-learning video player (com.nd.hy.android.video.video): its page "video_player" plays the video
 * at url (title its title) in the video page.
 */
public class VideoPlayerComponent extends ComponentBase {

    public static final String PAGE_VIDEO_PLAYER = "video_player";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || !PAGE_VIDEO_PLAYER.equals(pageUri.getPageName())) {
            return;
        }
        PlayData data = new PlayData();
        data.setVideoUrl(pageUri.getParamHaveURLDecoder("url"));
        data.setTitle(pageUri.getParamHaveURLDecoder("title"));
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.INTENT_EVENT, data);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null || !PAGE_VIDEO_PLAYER.equals(pageUri.getPageName())) {
            return null;
        }
        return new PageWrapper(VideoPlayerActivity.class.getName(), pageUri);
    }
}

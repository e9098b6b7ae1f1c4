// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the bar's Video button: the media recorder
// with the page's option, the recorded video handed to the page.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;

public class DefaultVideoRecordPicker extends BasePicker {
    private final VideoRecordPicker.IVideoRecordInfoProvider mProvider;

    public DefaultVideoRecordPicker(Activity activity, VideoRecordPicker.IVideoRecordInfoProvider provider) {
        super(activity);
        mProvider = provider;
    }

    @Override
    protected String getLabel() {
        return "Video";
    }

    @Override
    protected void onClick(View view) {
        if (!mProvider.preRecordCheck()) {
            return;
        }
        mProvider.doStuffBeforeRecordVideo();
        MediaRecorderFactory.toRecordVideoActivity(mActivity, mProvider.getVideoRecordConfig(), mProvider.getVideoRecordReqeustCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mProvider.getVideoRecordReqeustCode() && resultCode == Activity.RESULT_OK && data != null) {
            mProvider.onVideoRecorded((VideoInfo) data.getSerializableExtra("video_info"));
        }
    }
}

/*
 * Full-screen popup showing one PopInfo passed as a serializable extra. It can show an image or
 * video poster, a countdown that closes it, a link button and a close button. onCreate binds views
 * and click listeners, onResume applies the data through setData each time, and onPause cancels
 * the countdown. window_type decides which buttons are visible and what a background tap does.
 */
package com.nd.pbl.startup.pop;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nd.pbl.startup.R;
import com.nd.pbl.startup.pop.domain.PopInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.starmodule.util.URLPaseHelper;

import java.io.File;

import javax.inject.Singleton;

@Singleton
public class PopActivity extends Activity implements View.OnClickListener, MediaPlayer.OnPreparedListener {

    private ImageView picView;
    private VideoView videoView;
    private TextView timeView;
    private TextView linkButton;
    private View closeButton;

    /**
     * Cancelled in onPause and replaced in setData, so each resume restarts the full display time.
     */
    private CountDownTimer timer;
    private PopInfo popInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startup_activity_pop);

        picView = (ImageView) findViewById(R.id.picView);
        videoView = (VideoView) findViewById(R.id.videoView);
        timeView = (TextView) findViewById(R.id.timeView);
        linkButton = (TextView) findViewById(R.id.linkButton);
        closeButton = findViewById(R.id.closeButton);

        popInfo = (PopInfo) getIntent().getSerializableExtra("PopInfo");

        findViewById(R.id.background).setOnClickListener(this);
        linkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData(popInfo);
    }

    @Override
    protected void onPause() {
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    /**
     * Runs on every resume. A PopInfo without a push_id closes the activity before any view is
     * touched.
     */
    private void setData(final PopInfo popInfo) {
        this.popInfo = popInfo;
        if (popInfo == null || TextUtils.isEmpty(popInfo.push_id)) {
            finish();
            return;
        }

        // 海报
        if (!TextUtils.isEmpty(popInfo.url)) {
            // type is matched case-sensitively. Any other value leaves both poster views as the
            // layout defines them.
            if ("Image".equals(popInfo.type)) {
                picView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);

                GlideImageLoader.with(PopActivity.this).loadImage(popInfo.url, ImagePreProcessUtils.getWidthPixels(getBaseContext()), picView);
            } else if ("Video".equals(popInfo.type)) {
                picView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // Posted so the view has been measured. The height is then set to a 16:9 box from
                // the width until the video is prepared; for example, a width of 1080 px gives
                // 1080*1080/1920 = 607 px.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.height = videoView.getMeasuredWidth() * 1080 / 1920;
                        videoView.setLayoutParams(params);

                        // The video is fetched as a file through GlideImageLoader and played from
                        // the local copy.
                        GlideImageLoader.with(PopActivity.this).loadFile(popInfo.url, new GlideImageLoader.SimpleLoadFileListener() {
                            @Override
                            public void onSuccess(File file) {
                                videoView.setOnPreparedListener(PopActivity.this);
                                videoView.setVideoURI(Uri.fromFile(file));
                                videoView.start();
                            }
                        });
                    }
                });
            }
        }
        // 倒计时
        if (popInfo.display_time > 0) {
            timeView.setVisibility(View.VISIBLE);
            if (timer != null) {
                timer.cancel();
            }
            // display_time is in seconds. The timer ticks every 500 ms and shows whole seconds
            // rounded up; for example, 2400 ms left shows 2400/1000+1 = 3s.
            timer = new CountDownTimer(popInfo.display_time * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeView.setText((millisUntilFinished / 1000 + 1) + "s");
                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            timer.start();
        } else {
            timeView.setVisibility(View.GONE);
        }
        // 内链接跳按钮
        if ("Activity".equals(popInfo.window_type) || TextUtils.isEmpty(popInfo.button_name)) {
            linkButton.setVisibility(View.GONE);
        } else {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setText(popInfo.button_name);
        }
        // 关闭按钮
        if ("Campaign".equals(popInfo.window_type)) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skipped once finishing, so a late prepare callback does not restart playback. The fixed
        // 16:9 height is released to WRAP_CONTENT.
        if (!isFinishing()) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoView.setLayoutParams(params);

            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击背景
        if (v.getId() == R.id.background) {
            // Background taps act only for Activity windows that have a link; they open the link
            // and close. Other background taps do nothing.
            if (popInfo != null) {
                if ("Activity".equals(popInfo.window_type) && !TextUtils.isEmpty(popInfo.link)) {
                    URLPaseHelper.goPageWithCheck(this, popInfo.link);
                    finish();
                }
            }
        } else if (v.getId() == R.id.linkButton) {
            // The link button always closes the popup, opening the link first when one is set.
            if (popInfo != null) {
                if (!TextUtils.isEmpty(popInfo.link)) {
                    URLPaseHelper.goPageWithCheck(this, popInfo.link);
                }
                finish();
            }
        } else if (v.getId() == R.id.closeButton) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closing fades in and out instead of using the default transition.
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

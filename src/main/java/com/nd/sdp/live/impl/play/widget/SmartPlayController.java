package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.sdp.live.R;

import java.util.Locale;

/**
 * The replay's control bar: play and pause, the progress bar with the played and whole time, the speed and the
 * full-screen control. It tells its worker (the replay page) what the user does and asks it for the times.
 */
public class SmartPlayController extends RelativeLayout {
    private final TextView play;
    private final SeekBar progress;
    private final TextView time;
    private final View expands;
    private final View speed;
    private final View popChat;
    private IWorker worker;
    private boolean playing;
    private boolean touchEnabled = true;

    /** What the play button shows it will do. */
    public enum PlayState {Playing, Pause}

    public interface IWorker {
        void onVideoSpeedChangeByController();

        void onVideoProgressChangeByController(int progress);

        void onVideoProgressControllerTouch();

        void onVideoPlayByController();

        void onVideoResumeByController();

        void onVideoPauseByController();

        void onVideoSizeChangeByController();

        int getCurrentPositionForController();

        int getDuringForController();
    }

    public SmartPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_layout_smart_play_controller, this, true);
        play = findViewById(R.id.vpc_play);
        progress = findViewById(R.id.vpc_progress);
        time = findViewById(R.id.vpc_time);
        expands = findViewById(R.id.vpc_expands);
        speed = findViewById(R.id.vpc_speed);
        popChat = findViewById(R.id.vpc_pop_chat);
        play.setOnClickListener(v -> {
            if (worker == null) {
                return;
            }
            if (playing) {
                worker.onVideoPauseByController();
            } else {
                worker.onVideoResumeByController();
            }
            setPlaying(!playing);
        });
        expands.setOnClickListener(v -> {
            if (worker != null) {
                worker.onVideoSizeChangeByController();
            }
        });
        speed.setOnClickListener(v -> {
            if (worker != null) {
                worker.onVideoSpeedChangeByController();
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                showTime(value, seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (worker != null) {
                    worker.onVideoProgressControllerTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (worker != null) {
                    worker.onVideoProgressChangeByController(seekBar.getProgress());
                }
            }
        });
    }

    public void setIWorker(IWorker worker) {
        this.worker = worker;
    }

    public void enableVpcExpands(boolean enable) {
        expands.setVisibility(enable ? VISIBLE : GONE);
    }

    public void enableVpcSpeed(boolean enable) {
        speed.setVisibility(enable ? VISIBLE : GONE);
    }

    public void enableVpcPopChat(boolean enable) {
        popChat.setVisibility(enable ? VISIBLE : GONE);
    }

    public void enableTouch(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    /** The replay plays: the bar takes its whole time (ms) and shows where it is. */
    public void start(int duration) {
        progress.setMax(Math.max(duration, 0));
        int position = worker == null ? 0 : worker.getCurrentPositionForController();
        progress.setProgress(position);
        showTime(position, duration);
        setPlaying(true);
    }

    /** Shows the bar as playing or paused. */
    public void setVpcShow(PlayState state) {
        setPlaying(state == PlayState.Playing);
    }

    /** Pauses or resumes as a tap on the play button does. */
    public void doClick4State() {
        play.performClick();
    }

    public void reset() {
        progress.setProgress(0);
        showTime(0, progress.getMax());
        setPlaying(false);
    }

    public void complete() {
        progress.setProgress(progress.getMax());
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        play.setText(playing ? R.string.live_replay_pause : R.string.live_replay_play);
    }

    private void showTime(int position, int duration) {
        time.setText(String.format(Locale.US, "%s/%s", clock(position), clock(duration)));
    }

    private static String clock(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

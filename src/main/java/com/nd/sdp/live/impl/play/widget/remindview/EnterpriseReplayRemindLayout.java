package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.live.R;

/**
 * The remind layer of a replay: loading, paused, finished, no network or a failed load (with a reload control).
 */
public class EnterpriseReplayRemindLayout extends FrameLayout {
    private Style currentStyle = Style.NONE;
    private ReLoadClickInterface reLoadClickInterface;

    public interface ReLoadClickInterface {
        void relaod();
    }

    public EnterpriseReplayRemindLayout(Context context) {
        super(context);
    }

    public EnterpriseReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initReLoadClickInterface(ReLoadClickInterface reLoadClickInterface) {
        this.reLoadClickInterface = reLoadClickInterface;
    }

    public void switchRemind(Style style) {
        currentStyle = style;
        removeAllViews();
        int layout;
        switch (style) {
            case LOADING:
            case SWITCH_VIDEO:
                layout = R.layout.live_layout_reminds_static_loading;
                break;
            case PAUSE:
                layout = R.layout.live_layout_reminds_replay_pause;
                break;
            case FINISH:
                layout = R.layout.live_layout_reminds_replay_finish;
                break;
            case NO_NETWORK:
            case LOAD_FAIL:
                layout = R.layout.live_layout_reminds_live_load_fail;
                break;
            default:
                return;
        }
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View reload = view.findViewById(R.id.tv_reload);
        if (reload != null) {
            reload.setOnClickListener(v -> {
                if (reLoadClickInterface != null) {
                    reLoadClickInterface.relaod();
                }
            });
        }
    }

    public Style getCurrentPlayState() {
        return currentStyle;
    }
}

package com.nd.sdp.live.impl.play.widget.speed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.Locale;

/**
 * The sheet of replay speeds; the one chosen goes to the callback, and the sheet closes when it takes it.
 */
public class LiveReplaySpeedSheetDialogFragment extends DialogFragment {
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final String KEY_SPEED = "speed";
    private OnReplaySpeedCheck switchCallback;

    public interface OnReplaySpeedCheck {
        boolean onSwitchReplaySpeed(float replaySpeed);
    }

    public static LiveReplaySpeedSheetDialogFragment newInstance(ReplayEntity replayEntity, float speed) {
        LiveReplaySpeedSheetDialogFragment fragment = new LiveReplaySpeedSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat(KEY_SPEED, speed);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** A speed as the controller shows it, 1.0 as "1.0X", 1.25 as "1.25X". */
    public static String SpeedFloat2String(float speed) {
        String text = String.format(Locale.US, "%.2f", speed);
        if (text.endsWith("0")) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "X";
    }

    public void setSwitchCallback(OnReplaySpeedCheck switchCallback) {
        this.switchCallback = switchCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_layout_replay_speed_sheet, container, false);
        LinearLayout list = view.findViewById(R.id.live_replay_speed_container);
        float current = getArguments() == null ? 1f : getArguments().getFloat(KEY_SPEED, 1f);
        for (final float speed : SPEEDS) {
            TextView item = (TextView) inflater.inflate(R.layout.live_item_replay_speed, list, false);
            item.setText(SpeedFloat2String(speed));
            item.setSelected(speed == current);
            item.setOnClickListener(v -> {
                if (switchCallback != null && switchCallback.onSwitchReplaySpeed(speed)) {
                    dismiss();
                }
            });
            list.addView(item);
        }
        return view;
    }
}

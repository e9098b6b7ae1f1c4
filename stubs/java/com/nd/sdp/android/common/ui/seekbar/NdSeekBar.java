// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui.seekbar): a slider from 0 to 100 on the
// platform's SeekBar; its listener gets the selected range, from the start (0) to the thumb, while it is dragged and
// when it is let go.
package com.nd.sdp.android.common.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class NdSeekBar extends SeekBar {
    private OnSeekChangeListener mListener;

    public NdSeekBar(Context context) {
        this(context, null);
    }

    public NdSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.onDragging(new float[]{0, progress});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onSeekValueChanged(new float[]{0, seekBar.getProgress()});
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public interface OnSeekChangeListener {
        void onSeekValueChanged(float[] values);

        void onDragging(float[] values);
    }
}

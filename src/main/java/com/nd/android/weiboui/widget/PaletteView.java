/*
 * Colour picker made of two seek bars: sb_color sets hue and sb_alpha sets saturation, while value
 * is kept from the last setColor. updateProgressDrawable paints the hue bar as a rainbow gradient
 * and moves its thumb to the current hue. onProgressChanged rebuilds pColor from the stored hue,
 * saturation and value, and reports it to the listener only for user drags.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.cropimg.Utils;

/**
 * 调色板布局，拥有一个色彩值拖动及一个透明值拖动
 *
 */
public class PaletteView extends LinearLayout  implements SeekBar.OnSeekBarChangeListener{
    private SeekBar mSbColor;
    private SeekBar mSbAlpha;

    private IPaletteListener mListener;
    /**
     * Last colour built in onProgressChanged; white until a bar moves.
     */
    private int pColor = Color.WHITE;

    private float colorH = 360f;
    private float colorS = 1.0f;
    private float colorV = 1.0f;
    /**
     * Saturation and value used for every stop of the hue gradient.
     */
    private float colorNormal = 1f;


    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaletteView(Context context) {
        super(context);

        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_palette_layout, this);
        mSbColor = (SeekBar) findViewById(R.id.sb_color);
        mSbAlpha = (SeekBar) findViewById(R.id.sb_alpha);

        mSbColor.setOnSeekBarChangeListener(this);
        mSbAlpha.setOnSeekBarChangeListener(this);

        updateProgressDrawable(null);
    }

    /**
     * 通过颜色值设置本调色板，同时更新颜色值拖条及透明值拖条
     *
     * @param color
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        updateProgressDrawable(hsv);
        updateAlpha(color);
    }

    public void setColorNull(){
        float[] hsv = new float[3];
        hsv[0] = 0;
        hsv[1] = 1;
        hsv[2] = 1;

        updateProgressDrawable(hsv);
        // Reads hsv after updateProgressDrawable has set hsv[1] to colorNormal, so the second bar
        // goes to 0.
        updateAlphaNull(hsv);
    }

    private void updateAlphaNull(float[] hsv) {
        float alpha = hsv[1];
        mSbAlpha.setProgress(100 - (int) (alpha * 100));
    }

    /**
     * 更新透明值拖条的进度
     *
     * @param color
     */
    private void updateAlpha(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        float alpha = hsv[1];
        // Example: a saturation of 0.25 gives progress 75; the int cast truncates, so 0.333 gives
        // 67.
        mSbAlpha.setProgress(100 - (int) (alpha * 100));
    }

    private void updateProgressDrawable(float[] hsv) {
        int[] colors = new int[13];

        if (hsv == null) {
            hsv = new float[] { 0, 1, 1 };
        }
        colorH = hsv[0];
        colorS = hsv[1];
        colorV = hsv[2];
        // The caller's array is overwritten here, after the incoming hue, saturation and value
        // were saved.
        hsv[1] = colorNormal;
        hsv[2] = colorNormal;
        // Thirteen stops at hues 0, 30 and so on up to 360, which wraps to 0, so the gradient
        // starts and ends on the same colour.
        for (int i = 0; i < 13; ++i) {
            int h = 30 * i;
            hsv[0] = h % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        // The old drawable's bounds are carried over so the new gradient draws at the same size
        // straight away.
        Rect bounds = mSbColor.getProgressDrawable().getBounds();
        colors[12] = colors[0];
        Drawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        ((GradientDrawable)progress).setCornerRadius(Utils.dip2px(getContext(), 5));
        mSbColor.setProgressDrawable(progress);
        mSbColor.getProgressDrawable().setBounds(bounds);

        // A progress change here reaches onProgressChanged with fromUser false, so pColor is
        // rebuilt without notifying the listener.
        mSbColor.setProgress((int) colorH);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSbColor) {
            colorH = progress;
            pColor = Color.HSVToColor(new float[] {colorH, colorS, colorV});
        } else if (seekBar == mSbAlpha) {
            // Progress 0 gives full saturation and 100 gives none; for example, 30 gives 0.7.
            colorS = 1 - ((float)progress) / 100f;
            pColor = Color.HSVToColor(new float[] {colorH, colorS, colorV});
        }
        if (mListener != null && fromUser) {
            mListener.onColorChange(getColor());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    private int getColor() {
        return pColor;
    }


    public void setListener(IPaletteListener listener) {
        this.mListener = listener;
    }

    public interface IPaletteListener {
        void onColorChange(int color);
    }
}

/*
 * Horizontally scrolling row of fixed-size colour swatches built from a preset list of hex
 * strings. Each swatch is a plain view whose background is its colour and whose tag holds the same
 * int. A tap plays a scale animation on the swatch and reports its colour to the listener.
 * Swatches sit inside a single horizontal LinearLayout, since a scroll view holds only one direct
 * child.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.cropimg.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本颜色盘
 */
public class PaletteBasicsView extends HorizontalScrollView implements View.OnClickListener{
    private LinearLayout root;
    private List<Integer> colors;
    private PaletteBasicsListener mListener;

    public PaletteBasicsView(Context context) {
        super(context);
        init();
    }

    public PaletteBasicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaletteBasicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; colorsStr is already filled here because field initializers run
     * right after super() and before the constructor body.
     */
    private void init() {
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        // The row is 26 dp high, matching the swatch size, and as wide as its content so it can
        // scroll.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(getContext(), 26));
        addView(root, lp);

        List<Integer> colors = new ArrayList<>();
        for (String color : colorsStr) {
            // Color.parseColor throws IllegalArgumentException on a malformed string.
            colors.add(Color.parseColor(color));
        }
        setColors(colors);
    }

    private String[] colorsStr = new String[]{
            "#2f2f2f",
            "#ffffff",
            "#e4dfdf",
            "#f1e1ea",
            "#f8e9e3",
            "#def0f4",
            "#d1dffa",
            "#d2cdf5",
            "#ecb7ce",
            "#f8e3ea",
            "#fcf9de",
            "#e1f4eb",
            "#d6f5e8",
            "#cfead2",
            "#dff0dc",
            "#edd7cf",
            "#e2799c",
            "#df6578",
            "#fcf399",
            "#fdf87c",
            "#f9e87a",
            "#c6972a",
            "#bc81e4",
            "#d79df1",
            "#eac0fc",
            "#d2e8eb",
            "#9dc7ef",
            "#b6e6fe",
            "#82d0fd",
            "#b5edbe",
            "#97dfac",
            "#90bca1",
            "#547972",
            "#dfe7ea",
            "#e0c4d0",
            "#e9d8e0",
            "#e9d3d5",
            "#f3d2dc",
            "#fdfed3",
            "#fdff75",
            "#fdf7b1",
            "#f3eebe",
            "#aae2e1",
            "#b9e8ed",
            "#d4fff7",
            "#91c8d4",
            "#ecba6a",
            "#e1bc8d",
            "#f1c967",
            "#f5dbad",
            "#eeb994",
            "#e89d6a",
            "#d56c44",
            "#c76641",
            "#d77150",
            "#a6582a",
            "#d2702c",
            "#ebbc82"
    };

    /**
     * Each call appends one swatch per colour to those already in the row; earlier swatches stay.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
        for (Integer color : colors) {
            View colorContainer = new View(getContext());
            colorContainer.setBackgroundColor(color);
            // Swatches are square, 26 dp per side, with no spacing between them.
            int size = Utils.dip2px(getContext(), 26);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            root.addView(colorContainer, lp);
            // The tag carries the colour back to onClick.
            colorContainer.setTag(color);
            colorContainer.setOnClickListener(this);
        }
    }

    public void setListener(PaletteBasicsListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing, not even the animation.
        if (mListener != null) {
            // The cast requires the animation resource to load as a ScaleAnimation; any other type
            // throws ClassCastException.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.weibo_base_color_anim);
            v.startAnimation(scaleAnimation);
            mListener.onColorChange((Integer) v.getTag());
        }
    }

    /**
     * Receives the colour of the tapped swatch as an int.
     */
    public interface PaletteBasicsListener {
        void onColorChange(int color);
    }
}

/*
 * A pen and highlighter settings panel: four line-width buttons and eight color swatches. A click
 * selects one item in each group and writes the result into one shared ToolbarParams (type, color,
 * line width) that callers read through getToolbarParams. The panel remembers separate width and
 * color choices for pen mode and for highlighter mode. updateShowMsg switches modes, recolors the
 * last two swatches and reapplies that mode's remembered choices. Every selection notifies the
 * optional listener. Indices are 1-based: width 1..4 and color 1..8 map to list positions 0..3 and
 * 0..7, in the order initView adds the views.
 */
package com.nd.rtc.client.ui.adapter.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.rtc.client.ui.adapter.R;

import java.util.ArrayList;
import java.util.List;

public class ToolbarColorView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     * True means pen mode and false means highlighter mode. It decides which remembered index is
     * updated, which width table is used and which drawables are shown.
     */
    private boolean mIsShowPen = true;
    /**
     * Only picks whether the bubble background points upward or downward.
     */
    private boolean mIsShowTop = true;
    /**
     * List order defines width indices 1..4 for selectLineWidth and onClick.
     */
    private List<ToolbarLineWidthView> mLinewidthViewList = new ArrayList<ToolbarLineWidthView>();
    private List<ToolbarColorItemView> mColorViewList = new ArrayList<ToolbarColorItemView>();
    private ToolbarColorItemView mToolColorRed;
    private ToolbarColorItemView mToolColorOrange;
    private ToolbarColorItemView mToolColorYellow;
    private ToolbarColorItemView mToolColorGreen;
    private ToolbarColorItemView mToolColorBlue;
    private ToolbarColorItemView mToolColorPupple;
    private ToolbarColorItemView mToolColorGray;
    private ToolbarColorItemView mToolColorBlack;
    private ToolbarLineWidthView mIvLineWidth1;
    private ToolbarLineWidthView mIvLineWidth2;
    private ToolbarLineWidthView mIvLineWidth3;
    private ToolbarLineWidthView mIvLineWidth4;
    /**
     * The single instance handed out by getToolbarParams. It is changed in place on every
     * selection.
     */
    private ToolbarParams mToolbarParams;
    /**
     * 1-based remembered choices, one width and one color per mode. updateShowMsg restores them
     * when the mode changes.
     */
    private int mLastPenType;
    private int mLastPenColorType;
    private int mLastHighLigterColorType;
    private int mLastHighLigterType;
    private OnToolbarChangeListener mListener;
    private LinearLayout mParent;


    public ToolbarColorView(Context context) {
        this(context, null);
    }

    public ToolbarColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_layout_toolbar_colorview,null);
        initView();
        // Remembered choices start at the first width and the first color. No selection is applied
        // here; updateShowMsg is what applies them.
        mLastPenType = 1;
        mLastHighLigterType = 1;
        mLastPenColorType = 1;
        mLastHighLigterColorType = 1;
        // Starts as type 0, the red color and line width 1. Width 1 stays until the first
        // selectLineWidth call replaces it with a value from getWidthByType.
        mToolbarParams  = new ToolbarParams(0,mContext.getResources().getColor(R.color
                .ndrtc_toolbar_color_red),1);
        addView(mView);
    }

    /**
     * Sets type 0 for pen or 1 for highlighter and recolors swatches 7 and 8: gray and black for
     * pen, light blue and dark pupple for highlighter. It then reselects the mode's remembered
     * width and color, which rewrites mToolbarParams and fires the listener once for each of the
     * two selections.
     */
    public void updateShowMsg(boolean isShowPen,boolean isShowTop) {
        mIsShowTop = isShowTop;
        if(mIsShowTop) {
            mParent.setBackgroundResource(R.drawable.ndrtc_markertoolbar_bubbles_upward_bg);
        }else {
            mParent.setBackgroundResource(R.drawable.ndrtc_markertoolbar_bubbles_downwards_bg);
        }
        mToolbarParams.setType(isShowPen?0:1);
        // The flag must be set before the selects below. They record the choice into the per-mode
        // field and pick the width table and drawables by this flag.
        mIsShowPen = isShowPen;
        if(mIsShowPen) {
            // Swatches 7 and 8 are recolored before selectColor runs. If one of them is the
            // remembered choice, the params receive the new mode's color.
            mToolColorGray.setColor(mContext.getResources().getColor(R.color
                    .ndrtc_toolbar_color_gray));
            mToolColorBlack.setColor(mContext.getResources().getColor(R.color
                    .ndrtc_toolbar_color_black));
            selectLineWidth(mLastPenType);
            selectColor(mLastPenColorType);
        }else {
            mToolColorGray.setColor(mContext.getResources().getColor(R.color
                    .ndrtc_toolbar_color_light_blue));
            mToolColorBlack.setColor(mContext.getResources().getColor(R.color
                    .ndrtc_toolbar_color_dark_pupple));
            selectLineWidth(mLastHighLigterType);
            selectColor(mLastHighLigterColorType);
        }
    }

    private void initView() {
        mParent = (LinearLayout)mView.findViewById(R.id.parent);
        mIvLineWidth1 = (ToolbarLineWidthView) mView.findViewById(R.id.iv_line_width1);
        mIvLineWidth2 = (ToolbarLineWidthView) mView.findViewById(R.id.iv_line_width2);
        mIvLineWidth3 = (ToolbarLineWidthView) mView.findViewById(R.id.iv_line_width3);
        mIvLineWidth4 = (ToolbarLineWidthView) mView.findViewById(R.id.iv_line_width4);
        mLinewidthViewList.add(mIvLineWidth1);
        mLinewidthViewList.add(mIvLineWidth2);
        mLinewidthViewList.add(mIvLineWidth3);
        mLinewidthViewList.add(mIvLineWidth4);

        mToolColorRed = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_red);
        mToolColorOrange = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_orange);
        mToolColorYellow = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_yellow);
        mToolColorGreen = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_green);
        mToolColorBlue= (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_blue);
        mToolColorPupple = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_pupple);
        mToolColorGray = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_gray);
        mToolColorBlack = (ToolbarColorItemView)mView.findViewById(R.id.toolbar_color_black);

        // List order defines color indices: red 1, orange 2, yellow 3, green 4, blue 5, pupple 6,
        // gray 7, black 8.
        mColorViewList.add(mToolColorRed);
        mColorViewList.add(mToolColorOrange);
        mColorViewList.add(mToolColorYellow);
        mColorViewList.add(mToolColorGreen);
        mColorViewList.add(mToolColorBlue);
        mColorViewList.add(mToolColorPupple);
        mColorViewList.add(mToolColorGray);
        mColorViewList.add(mToolColorBlack);

        // All twelve buttons share this panel as their click listener, and onClick dispatches by
        // view id.
        mIvLineWidth1.setOnClickListener(this);
        mIvLineWidth2.setOnClickListener(this);
        mIvLineWidth3.setOnClickListener(this);
        mIvLineWidth4.setOnClickListener(this);

        mToolColorRed.setOnClickListener(this);
        mToolColorOrange.setOnClickListener(this);
        mToolColorYellow.setOnClickListener(this);
        mToolColorGreen.setOnClickListener(this);
        mToolColorBlue.setOnClickListener(this);
        mToolColorPupple.setOnClickListener(this);
        mToolColorGray.setOnClickListener(this);
        mToolColorBlack.setOnClickListener(this);
    }

    /**
     * Selects only the swatch at colorType - 1 and clears the other seven. It remembers the index
     * for the current mode, copies that swatch's color into mToolbarParams and notifies the
     * listener. An index outside 1..8 returns early with no change and no notification.
     */
    private void selectColor(int colorType) {
        if(colorType > 8 || colorType < 1) {
            return;
        }
        for(int i=0;i<mColorViewList.size();i++) {
            if(i == colorType - 1) {
                if(mIsShowPen) {
                    mLastPenColorType = colorType;
                }else {
                    mLastHighLigterColorType = colorType;
                }
                mColorViewList.get(i).setSelected(true);
            }else {
                mColorViewList.get(i).setSelected(false);
            }
        }
        // The color is read from the swatch itself, not from a table. Swatches 7 and 8 therefore
        // give whichever color updateShowMsg last set on them.
        mToolbarParams.setColor(mColorViewList.get(colorType - 1).getColor());
        if(mListener != null) {
            mListener.onChange();
        }
    }

    /**
     * Selects the button at lineWidthType - 1, remembers the index for the current mode, stores
     * the stroke width from getWidthByType and notifies the listener. An index outside 1..4 is
     * ignored.
     */
    private void selectLineWidth(int lineWidthType) {
        if(lineWidthType > 4 || lineWidthType < 1) {
            return;
        }
        for(int i=0;i<mLinewidthViewList.size();i++) {
            if(i == lineWidthType - 1) {
                if(!mIsShowPen) {
                    mLastHighLigterType = lineWidthType;
                }else {
                    mLastPenType = lineWidthType;
                }
                // Every button gets its drawable reset, not only the clicked one. After a mode
                // switch, all four therefore show the icons for the current mode.
                updateLineWidthDrawable(i,true);
                mLinewidthViewList.get(i).setSelected(true);
            }else {
                updateLineWidthDrawable(i,false);
                mLinewidthViewList.get(i).setSelected(false);
            }
        }
        mToolbarParams.setLineWidth(getWidthByType(lineWidthType));
        if(mListener != null) {
            mListener.onChange();
        }
    }

    /**
     * Maps a 1-based width index to a stroke width: pen gives 2, 4, 8 or 12, and highlighter gives
     * 9, 15, 21 or 27. For example, index 3 gives 8 in pen mode and 21 in highlighter mode. Any
     * other index keeps the default of 1.
     */
    private int getWidthByType(int lineWidthType) {
        int width = 1;
        if(mIsShowPen) {
            switch (lineWidthType) {
                case 1:
                    width = 2;
                    break;
                case 2:
                    width = 4;
                    break;
                case 3:
                    width = 8;
                    break;
                case 4:
                    width = 12;
                    break;
            }
        }else {
            switch (lineWidthType) {
                case 1:
                    width = 9;
                    break;
                case 2:
                    width = 15;
                    break;
                case 3:
                    width = 21;
                    break;
                case 4:
                    width = 27;
                    break;
            }
        }
        return width;
    }

    /**
     * In highlighter mode the position is shifted by 4, so cases 0..3 pick paintbrush drawables
     * and cases 4..7 pick highlighter drawables. For example, position 1 in highlighter mode
     * reaches case 5, the second highlighter icon.
     */
    private void updateLineWidthDrawable(int postion, boolean isChosen) {
        ToolbarLineWidthView view = mLinewidthViewList.get(postion);
        switch (mIsShowPen?postion:(postion+4)) {
            case 0:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_1_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_1_unchosen);
                }

                break;
            case 1:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_2_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_2_unchosen);
                }
                break;
            case 2:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_3_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_3_unchosen);
                }
                break;
            case 3:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_4_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_paintbrush_4_unchosen);
                }
                break;
            case 4:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_1_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_1_unchosen);
                }

                break;
            case 5:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_2_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_2_unchosen);
                }
                break;
            case 6:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_3_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_3_unchosen);
                }
                break;
            case 7:
                if(isChosen) {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_4_chosen);
                }else {
                    view.setLineWidthResource(R.drawable.ndrtc_markertoolbar_bubbles_icon_highlighter_4_unchosen);
                }
                break;
        }
    }

    /**
     * Maps each view id to its 1-based index. This mapping must agree with the list order built in
     * initView, or a tap would highlight a different item from the one tapped.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_line_width1) {
            selectLineWidth(1);
        } else if (view.getId() == R.id.iv_line_width2) {
            selectLineWidth(2);
        } else if (view.getId() == R.id.iv_line_width3) {
            selectLineWidth(3);
        } else if (view.getId() == R.id.iv_line_width4) {
            selectLineWidth(4);
        } else if (view.getId() == R.id.toolbar_color_red) {
            selectColor(1);
        } else if (view.getId() == R.id.toolbar_color_orange) {
            selectColor(2);
        } else if (view.getId() == R.id.toolbar_color_yellow) {
            selectColor(3);
        } else if (view.getId() == R.id.toolbar_color_green) {
            selectColor(4);
        } else if (view.getId() == R.id.toolbar_color_blue) {
            selectColor(5);
        } else if (view.getId() == R.id.toolbar_color_pupple) {
            selectColor(6);
        } else if (view.getId() == R.id.toolbar_color_gray) {
            selectColor(7);
        } else if (view.getId() == R.id.toolbar_color_black) {
            selectColor(8);
        }
    }

    /**
     * Returns the live shared instance, whose fields change on every later selection. Its clone
     * gives a fixed snapshot.
     */
    public ToolbarParams getToolbarParams() {
        return mToolbarParams;
    }

    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    public void setOnToolbarChangeListener(OnToolbarChangeListener listener) {
        mListener = listener;
    }

    public interface OnToolbarChangeListener {
        public void onChange();
    }

    /**
     * After this call, selections still update the params but notify no one.
     */
    public void removeListener() {
        mListener = null;
    }
}

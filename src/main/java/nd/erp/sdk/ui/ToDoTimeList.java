/*
 * Shows a row of equal-width text labels in a horizontal scroller, with a floating indicator label
 * that marks the selected one. setDataSource builds the item TextViews with ids 1..n, adds the
 * indicator as the last child of the inner RelativeLayout, and fills lefts with each item's left
 * edge. Most code therefore counts items as childCount - 1 and treats the last child as the
 * indicator. A touch listener drags the indicator and scrolls by hand, then snaps to an item on
 * release; item clicks, moveTo and setSelectIndex slide it to a target item, and each path reports
 * the item index to the OnItemSelectListener. The touch handler and the selection methods need
 * setDataSource to have run first.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nd.erp.android.library.R;
import nd.erp.sdk.util.BaseHelper;

public class ToDoTimeList extends HorizontalScrollView {
    /**
     * Duration in milliseconds of the indicator slide used by item clicks, and by moveTo when
     * animation is requested.
     */
    private static final int ANIM_DUR = 500;
    private Context context;
    /**
     * Pixel width of every item, given to setDataSource; items sit at multiples of it and the
     * indicator gets the same width.
     */
    private int itemWidth;
    private RelativeLayout layout;
    private TextView flView;
    private RelativeLayout.LayoutParams flParam;
    private TranslateAnimation flAnimation;
    private Drawable selectIndicator;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Only setSelectIndex writes this; drags, clicks and locatePosition move the indicator without
     * updating it.
     */
    private int selectIndex;
    /**
     * Labels from setDataSource; moveTo and setSelectIndex use them only to bound the position.
     */
    private String[] values;
    /**
     * Left edge in layout pixels of each item, excluding the indicator; setDataSource fills it as
     * i * itemWidth, and the touch and click handlers rebuild it from measured child positions if
     * it is null.
     */
    private int[] lefts;
    /**
     * ARGB colors: textColor goes to the items and selectedTextColor to the indicator, both
     * applied only when setDataSource builds the views, so a change takes effect on the next call.
     */
    private int textColor = 0xFFFFFFFF;
    private int selectedTextColor = 0xFF184C9F;

    public ToDoTimeList(Context context) {
        super(context);
        this.context = context;
        initLayout(context, null, 0);
    }

    public ToDoTimeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context, attrs, 0);
    }

    public ToDoTimeList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout(context, attrs, defStyle);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    /**
     * Called by every constructor: makes a single RelativeLayout the scroller's only child, routes
     * touches to layout_onTouch and reads the selectIndicator style attribute. The indicator view
     * does not exist yet, so setSelectIndicator only stores the drawable here.
     */
    public void initLayout(Context context, AttributeSet attrs, int defStyle) {
        layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(p);
        layout.setFadingEdgeLength(0);
        addView(layout);
        setFadingEdgeLength(0);
        setOnTouchListener(layout_onTouch);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToDoTimeList, defStyle, 0);
        setSelectIndicator(array.getDrawable(R.styleable.ToDoTimeList_selectIndicator));
        array.recycle();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /**
     * Stores the drawable for setDataSource and, once an indicator exists, applies it at once.
     */
    public void setSelectIndicator(Drawable selectIndicator) {
        this.selectIndicator = selectIndicator;
        if (flView != null) {
            flView.setBackgroundDrawable(selectIndicator);
        }
    }

    /**
     * Takes over all dragging: once data is set it consumes every event, so the scroller's own
     * scrolling is replaced by explicit scrollTo calls. Before setDataSource it returns false and
     * changes nothing.
     */
    private View.OnTouchListener layout_onTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (flView == null) {
                return false;
            }
            if (lefts == null) {
                //初始化位置数组
                lefts = new int[layout.getChildCount() - 1];
                for (int i = 0; i < lefts.length; i++) {
                    lefts[i] = layout.getChildAt(i).getLeft();
                }
            }
            // event.getX() is relative to the visible window; adding the scroll offset gives a
            // position in layout coordinates, which is what lefts holds.
            float x = event.getX() + getScrollX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The central band is where the pointer is more than half an indicator width
                    // from both edges, so an indicator centred on it stays fully on screen.
                    if (event.getX() > flView.getWidth() / 2
                            && event.getX() < getWidth() - flView.getWidth() / 2) {
                        //如果手势指针已经超过最后一项的中点，那么显示最后一项并滚动到最右边
                        if (x >= lefts[lefts.length - 1]
                                + layout.getChildAt(layout.getChildCount() - 2).getWidth() / 2) {
                            flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                            scrollTo(layout.getWidth() - getWidth(), 0);
                        } else if (x < lefts[1] / 2) {//如果手势在第一个之前
                            flView.setText(((TextView) layout.getChildAt(0)).getText());
                            scrollTo(0, 0);
                        } else {
                            // Each item owns [lefts[i], lefts[i+1]], with ties going to the lower
                            // index. Example with five 100px items, a 300px scroller and a 100px
                            // indicator: a finger at 150 with no scroll gives x 150, item 1, f =
                            // (150 - 50) / 200 = 0.5 and a scroll of (500 - 300) * 0.5 = 100.
                            for (int i = 0; i < lefts.length; i++) {
                                //如果存在指针的区间
                                if ((x >= lefts[i] && i != lefts.length - 1 && x <= lefts[i + 1])
                                        || (i == lefts.length - 1 && x <= lefts[i] + layout.getChildAt(layout.getChildCount() - 2).getWidth() / 2)) {
                                    flView.setText(((TextView) layout.getChildAt(i)).getText());
                                    //ScrollView的滚动位置始终等于view跟随手势指针的位置的百分比
                                    float f = (event.getX() - flView.getWidth() / 2) / (float) (getWidth() - flView.getWidth());
                                    scrollTo((int) ((layout.getWidth() - getWidth()) * f), 0);
                                    break;
                                }
                            }
                        }
                        // getScrollX() is read again after the scrollTo calls above, so the
                        // indicator's centre stays under the finger on screen; continuing the
                        // example, 150 + 100 - 50 = 200.
                        flParam.leftMargin = (int) (event.getX() + getScrollX() - flView.getWidth() / 2);
                        flView.setLayoutParams(flParam);
                    } else if (event.getX() < flView.getWidth() / 2) {
                        //如果指针进入了左边边界，那么view停靠在左边边界处
                        flParam.leftMargin = 0;
                        flView.setLayoutParams(flParam);
                        flView.setText(((TextView) layout.getChildAt(0)).getText());
                        scrollTo(0, 0);
                    } else if (event.getX() > getWidth() - flView.getWidth() / 2) {
                        //如果指针进入了右边边界，那么view停靠在右边边界处
                        flParam.leftMargin = (layout.getWidth() - flView.getWidth());
                        flView.setLayoutParams(flParam);
                        flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                        scrollTo(layout.getWidth() - getWidth(), 0);
                    }
                    break;
                // Release snaps the indicator to one item without animation and reports that
                // item's index.
                case MotionEvent.ACTION_UP:
                    //如果手指在右边移开了，就把选择指示view移到最后一项
                    if (x > layout.getWidth()) {
                        flParam.leftMargin = lefts[lefts.length - 1];
                        flView.setLayoutParams(flParam);
                        flView.setText(((TextView) layout.getChildAt(lefts.length - 1)).getText());
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(lefts.length - 1);
                        }
                    } else if (x < lefts[0]) {//如果手指在左边移开了，就把选择指示view移到layout的左边
                        flParam.leftMargin = lefts[0];
                        flView.setLayoutParams(flParam);
                        flView.setText(((TextView) layout.getChildAt(0)).getText());
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(0);
                        }
                    } else {
                        // Intervals are inclusive, so a release exactly on a boundary picks the
                        // item to its left.
                        for (int i = 0; i < lefts.length; i++) {
                            //判断在哪个item上面松开了手指
                            if (i != lefts.length - 1
                                    && x >= lefts[i] && x <= lefts[i + 1]) {
                                //把选择指示view移到对应item的下面
                                float f = lefts[i] / (float) (layout.getWidth() - layout.getChildAt(0).getWidth());
                                // The scroll is the item's left edge as a fraction of the last
                                // item's left edge, applied to the scroll range; in the example
                                // above, releasing on item 2 gives f = 200 / 400 = 0.5 and a
                                // scroll of 100.
                                scrollTo((int) ((layout.getWidth() - getWidth()) * f), 0);
                                flParam.leftMargin = lefts[i];
								flView.setLayoutParams(flParam);
                                flView.setText(((TextView) layout.getChildAt(i)).getText());
                                if (onItemSelectListener != null) {
                                    onItemSelectListener.onItemSelect(i);
                                }
                                return true;
                            } else if (i == lefts.length - 1
                                    && x >= lefts[lefts.length - 1]) {
								scrollTo(layout.getWidth() - getWidth(), 0);
                                flParam.leftMargin = lefts[lefts.length - 1];
								flView.setLayoutParams(flParam);
                                flView.setText(((TextView) layout.getChildAt(i)).getText());
                                if (onItemSelectListener != null) {
                                    onItemSelectListener.onItemSelect(i);
                                }
                                return true;
                            }
                        }
                    }
                    break;

            }
            // Every other action, including down, is consumed without effect.
            return true;
        }
    };

    /**
     * 选择对应项
     *
     * @param position 在String[] values中的位置
     * @param withAni  是否显示动画
     */
    public void moveTo(int position, boolean withAni) {
        // Does nothing until setDataSource has filled values and lefts.
        if (position < 0 || values == null || position > values.length - 1 || lefts == null) {
            System.out.println("lefts == null " + (lefts == null));
            return;
        }
        flView.clearAnimation();
        double dx = 0;
        int width = 0;
        //指示view在layout的动画中可以停留的实际左边距的最大值
        if (getWidth() < layout.getWidth()) {
            width = getWidth()
                    - flView.getWidth();

        } else {
            width = layout.getWidth()
                    - itemWidth;//ScrollView比layout窄时以ScrollView的宽度为准，否则以layout的宽度为准
        }
        // Item ids are index + 1, so the id lookup resolves back to position. The start offset, in
        // indicator widths, is the old-to-new distance scaled by width / lefts[last]. With five
        // 100px items in a 600px scroller, width is 400, the factor is 1 and the slide starts at
        // the old spot. In a 300px scroller, width is 200, so a move from 0 to 200 gives dx = -200
        // * 200 / (400 * 100) = -1, starting 100px to the left.
        dx = (double) (flView.getLeft() - lefts[layout.getChildAt(position).getId() - 1])
                * width
                / (lefts[lefts.length - 1] * flView.getWidth());
        // fromY and toY are the same value, so only the horizontal offset changes, ending at 0,
        // which is the new layout position.
        flAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, (float) dx,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, flView.getTop(),
                Animation.RELATIVE_TO_PARENT, flView.getTop());
        flAnimation.setDuration(withAni ? ANIM_DUR : 0);
        flAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Scrolls to the target's share of the scroll range: its left edge over (content
                // width - first item width), times (content width - scroller width). A target at
                // 200 with 500px of content and a 300px scroller gives f = 200 / 400 = 0.5 and a
                // scroll of 100.
                float f = (float) lefts[layout.getChildAt(position).getId() - 1]
                        / (float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth()
                        - layout.getChildAt(0).getWidth());
                scrollTo((int) ((lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth() - getWidth()) * f), 0);
                flView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The indicator shows the new label only when the slide ends, so getText returns
                // the previous label in the meantime.
                flView.setText(((TextView) layout.getChildAt(layout.getChildAt(position).getId() - 1)).getText());
            }
        });
        // With no fill, the indicator rests at the leftMargin set below once the slide is over.
        flAnimation.setFillAfter(false);
        flAnimation.setFillBefore(false);
        flParam.leftMargin = lefts[layout.getChildAt(position).getId() - 1];
        // Hidden here and made visible again by onAnimationStart.
        flView.setVisibility(GONE);
        flView.startAnimation(flAnimation);//显示选择view的指示view
        flView.setLayoutParams(flParam);
        // The listener hears of the selection at once, not after the slide.
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(position);
        }
    }

    /**
     * 设置标签和监听事件
     *
     * @param items     标签文本
     * @param listener  选择监听
     * @param itemWidth 每项的宽度
     */
    public void setDataSource(String[] items, OnItemSelectListener listener, int itemWidth) {
        // Also removes the old indicator; a new one is built below.
        layout.removeAllViews();
        this.values = items;
        this.onItemSelectListener = listener;
        this.itemWidth = itemWidth;
        // Computed from itemWidth rather than measured, so lefts is usable before layout has run.
        lefts = new int[items.length];
        for (int i = 0, j = items.length; i < j; i++) {
            //Item的实际左边距
            lefts[i] = i * itemWidth;
            final TextView tv = new TextView(getContext());
            // Ids start at 1 so each item can be placed RIGHT_OF the previous item's id, i; the
            // click code turns an id back into an index with id - 1.
            tv.setId(i + 1);
            tv.setTag(i);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
            if (i == 0) {
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else {
                rp.addRule(RelativeLayout.RIGHT_OF, i);
            }
            int dp_5 = (int) BaseHelper.dip2px(context, 5.0F);
            tv.setLayoutParams(rp);
            tv.setPadding(dp_5, 0, dp_5, 0);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setText(items[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Same slide as moveTo, with the target taken from the clicked view's id; it
                    // is always animated and does not update selectIndex.
                    if (lefts == null) {//初始化位置数组
                        lefts = new int[layout.getChildCount() - 1];
                        for (int i = 0; i < lefts.length; i++) {
                            lefts[i] = layout.getChildAt(i).getLeft();
                        }
                    }
                    flView.clearAnimation();
                    double dx = 0;
                    int width = 0;
                    if (getWidth() < layout.getWidth()) {
                        width = getWidth()
                                - flView.getWidth();

                    } else {
                        width = layout.getWidth()
                                - itemWidth;
                    }
                    dx = (double) (flView.getLeft() - lefts[v.getId() - 1])
                            * width
                            / (lefts[lefts.length - 1] * flView.getWidth());
                    flAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, (float) dx,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_PARENT, flView.getTop(),
                            Animation.RELATIVE_TO_PARENT, flView.getTop());
                    flAnimation.setDuration(ANIM_DUR);
                    flAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            float f = (float) lefts[v.getId() - 1]
                                    / (float) (lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth()
                                    - layout.getChildAt(0).getWidth());
                            scrollTo((int) ((lefts[lefts.length - 1] + layout.getChildAt(layout.getChildCount() - 2).getWidth() - getWidth()) * f), 0);
                            flView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            flView.setText(((TextView) layout.getChildAt(v.getId() - 1)).getText());
                        }
                    });
                    flAnimation.setFillAfter(false);
                    flAnimation.setFillBefore(false);
                    flParam.leftMargin = lefts[v.getId() - 1];
                    flView.setVisibility(GONE);
                    flView.startAnimation(flAnimation);//显示选择view的指示view
                    flView.setLayoutParams(flParam);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(v.getId() - 1);
                    }

                }
            });

            layout.addView(tv);
        }

        // Added last, so it draws above the items and is excluded by the childCount - 1 counts;
        // setWidth fixes it to one item's width despite its MATCH_PARENT params.
        flView = new TextView(getContext());//指示选择的view
        flView.setWidth(itemWidth);
        flParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flParam.leftMargin = 0;
        flView.setLayoutParams(flParam);
        flView.setBackgroundDrawable(selectIndicator);
        flView.setGravity(Gravity.CENTER);
        flView.setTextColor(selectedTextColor);
        // items must hold at least one entry for this read.
        flView.setText(items[0]);
        layout.addView(flView);
    }

    public interface OnItemSelectListener {
        public void onItemSelect(int position);
    }

    /**
     * The last child is the indicator, so this returns the label it currently shows.
     */
    public String getText() {
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    /**
     * 设置对应项，无动画
     *
     * @param position 在String[] values中的位置
     */
    public void setSelectIndex(int position) {
        setSelectIndex(position, false);
    }

    /**
     * 设置对应项，有无移动动画
     *
     * @param position 在String[] values中的位置
     * @param isMove   boolean,表示有无移动动画
     */
    public void setSelectIndex(int position, boolean isMove) {
        // Same bounds as moveTo, checked here so that selectIndex is only recorded for a valid
        // position.
        if (position < 0 || values == null || position > values.length - 1
                || lefts == null) {
            return;
        }
        selectIndex = position;
        moveTo(position, isMove);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Replaces the listener given to setDataSource.
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }


    /**
     * 选中传递过来的item，设置文本框、选中框位置
     *
     * @param item 要选中的项的文本
     */
    public void locatePosition(String item) {

        if (!TextUtils.isEmpty(item)) {
            // Skips the indicator; the first item whose text equals item wins, and if none matches
            // nothing changes.
            for (int i = 0; i < layout.getChildCount() - 1; i++) {

                TextView textView = (TextView) layout.getChildAt(i);
                String text = textView.getText().toString();
                if (text.equals(item)) {
                    flView.setText(item);
                    RelativeLayout.LayoutParams rp = flParam;
                    // Like setDataSource, this treats itemWidth as pixels when placing the
                    // indicator. Neither the scroll position nor the listener changes here.
                    int dx = itemWidth;
                    rp.leftMargin = i * dx;
                    flView.setLayoutParams(rp);
                    return;
                }
            }

        } else {
            //如果选中的item为空，那么选中框移动到第一个位置
            TextView textView = (TextView) layout.getChildAt(0);
            // Null or empty input selects the first item at its measured left edge, which reads 0
            // until layout has run.
            flView.setText(textView.getText().toString());
            int dx = textView.getLeft();
            RelativeLayout.LayoutParams rp = flParam;
            rp.leftMargin = dx;
            flView.setLayoutParams(rp);

        }
    }
}

/*
 * Text view that works as a drop-down: it shows the chosen item's text followed by an arrow image
 * span, and opens or closes a PopupWindow holding a ListView each time a touch is released. Data
 * comes in through attachDataSource or setAdapter, which both wrap the source in a
 * SmartSpinnerBaseAdapter, reset the selection to index 0 and show that item's text. Clicking a
 * row records the index, notifies the click and selection listeners, marks the row in the adapter,
 * updates the title and closes the popup. Opening and closing swap the stored arrow drawable
 * between its up and down variants, and the title is rebuilt with the new arrow each time.
 */
package com.nd.erp.todo.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nd.erp.todo.R;

import java.util.List;

/**
 * A simple spinner which shows the selected item of a popup list, followed by an arrow drawable.
 */
public class SmartSpinner extends AppCompatTextView {

    private static final int MAX_LEVEL = 10000;
    public static final int VERTICAL_OFFSET = 1;

    /**
     * Pixels taken off the measured list height when the popup is sized; init sets it to 0.
     */
    private int mDropDownListPaddingBottom;
    /**
     * Screen Y of this view, filled lazily by getParentVerticalOffset and reused once it is
     * positive.
     */
    private int mParentVerticalOffset;
    /**
     * Display height in pixels, read once in init and used as the upper bound for the popup
     * height.
     */
    private int mDisplayHeight;
    private int mArrowDrawableTint;
    /**
     * Index of the current item; reset to 0 when an adapter is attached and set on each row click.
     */
    private int mSelectedIndex;
    /**
     * Drawable resource id handed to each new adapter for its row backgrounds.
     */
    private int mBackgroundSelector;
    private int mTextColor;
    /**
     * When true, a dismissal of the popup does not swap the arrow back to the down variant; init
     * sets it to false.
     */
    private boolean mIsArrowHidden;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private String mTitle;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private Drawable mArrowDrawable;
    /**
     * Current wrapper adapter; the row click handler reads it to mark and look up the picked item.
     */
    private SmartSpinnerBaseAdapter mAdapter;
    /**
     * Handed to each adapter created after this point; by default it gives plain text with no
     * spans.
     */
    private SpinnerTextFormatter mSpinnerTextFormatter = new SimpleSpinnerTextFormatter();

    /**
     * Rebuilds the title with a freshly loaded down arrow but leaves mArrowDrawable unchanged, so
     * a later setTextInternal draws whatever drawable that field holds.
     */
    public void restArrow() {
        Drawable arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.erp_todo_spinner_arrow_drop_down);

        // The appended space is the single character the ImageSpan replaces, which puts the arrow
        // after the title.
        SpannableString sb = new SpannableString(mTitle + " ");
        // An ImageSpan draws its drawable within the drawable's bounds, so they are set to its
        // minimum size first.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        ImageSpan imageSpan = new VerticalImageSpan(arrowDrawable);
        sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(sb);
    }

    /**
     * Constructor
     */
    public SmartSpinner(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     */
    public SmartSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a release toggles the popup, and a disabled spinner never opens; down and move
        // events pass straight through.
        if (isEnabled()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!mPopupWindow.isShowing()) {
                    showDropDown();
                } else {
                    dismissDropDown();
                }
            }
        }

        // The event still reaches the TextView so its normal click handling runs as well.
        return super.onTouchEvent(motionEvent);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Each item's toString becomes the title when picked; the list is expected to be non-empty,
     * since item 0 is shown at once.
     */
    public <T> void attachDataSource(List<T> list) {
        mAdapter = new SmartSpinnerAdapter<>(getContext(), list, mTextColor, mBackgroundSelector, mSpinnerTextFormatter
        );
        setAdapterInternal(mAdapter);
    }

    /**
     * Wraps an existing ListAdapter using the text color, background selector and formatter as
     * they stand at this call.
     */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = new SmartSpinnerAdapterWrapper(getContext(), adapter, mTextColor, mBackgroundSelector, mSpinnerTextFormatter);
        setAdapterInternal(mAdapter);
    }

    private void init(Context context, AttributeSet attrs) {
        mBackgroundSelector = R.drawable.common_sdk_spinner_selector;
        mTextColor = getDefaultTextColor(context);
        mIsArrowHidden = false;
        mArrowDrawableTint = Integer.MAX_VALUE;
        // Starts with the down arrow; animateArrow replaces this field on every open and close.
        mArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.erp_todo_spinner_arrow_drop_down);
        mDropDownListPaddingBottom = 0;

        setGravity(Gravity.CENTER);
        setClickable(true);

        setBackgroundColor(Color.parseColor("#FFFFFF"));
        setTextColor(mTextColor);

        mListView = new ListView(context);
        mListView.setId(getId());
        mListView.setDivider(null);
        mListView.setItemsCanFocus(true);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        // Listeners are notified before the title changes and the popup closes, so they run while
        // the old title is still shown.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedIndex = position;

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }

                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }

                // Marks the row in the adapter, then shows the item's toString as the title.
                SmartSpinnerBaseAdapter adapter = mAdapter;
                adapter.setSelectedIndex(position);
                setTextInternal(adapter.getItemInDataset(position).toString());
                // Dismissing also fires the dismiss listener below, so on this path the arrow is
                // reset to down twice.
                dismissDropDown();
            }
        });
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(mListView);
        // Outside touches and focus let a tap elsewhere close the popup; the dismiss listener then
        // restores the down arrow.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.common_sdk_spinner_drawable));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mIsArrowHidden) {
                    animateArrow(false);
                }
            }
        });

        // The height is read once at construction and reused by every popup measurement.
        measureDisplayHeight();
    }

    /**
     * Stores the plain title and shows it plus a space that carries the current arrow drawable;
     * animateArrow relies on mTitle to redraw with a new arrow.
     */
    private void setTextInternal(String text) {
        mTitle = text;

        SpannableString sb = new SpannableString(mTitle + " ");
        mArrowDrawable.setBounds(0, 0, mArrowDrawable.getMinimumWidth(), mArrowDrawable.getMinimumHeight());
        ImageSpan imageSpan = new VerticalImageSpan(mArrowDrawable);
        sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(sb);
    }

    /**
     * The arrow is swapped and the size measured before showAsDropDown anchors the popup below
     * this view.
     */
    private void showDropDown() {
        animateArrow(true);
        measurePopUpDimension();
        mPopupWindow.showAsDropDown(SmartSpinner.this);
    }

    /**
     * Swaps the arrow drawable between the up and down variants and redraws the title.
     */
    private void animateArrow(boolean shouldRotateUp) {
        if (shouldRotateUp) {
            mArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.erp_todo_spinner_arrow_drop_up);
        } else {
            mArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.erp_todo_spinner_arrow_drop_down);
        }
        setTextInternal(mTitle);
    }

    /**
     * Width matches this view exactly, and height is capped at the room from this view's top to
     * the display bottom minus its own height; for example a 1920-pixel display with the view at
     * y=300 and 100 tall gives AT_MOST 1520.
     */
    private void measurePopUpDimension() {
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(mDisplayHeight - getParentVerticalOffset() - getMeasuredHeight(), MeasureSpec.AT_MOST);
        mListView.measure(widthSpec, heightSpec);

        mPopupWindow.setWidth(mListView.getMeasuredWidth());
        // The bottom padding is taken off the list's measured height, not added to it.
        mPopupWindow.setHeight(mListView.getMeasuredHeight() - mDropDownListPaddingBottom);
    }

    /**
     * Returns the on-screen Y position of this view, cached after the first positive value.
     */
    private int getParentVerticalOffset() {
        // Zero or less counts as not yet known, so a view at the very top of the screen is queried
        // again on every call.
        if (mParentVerticalOffset > 0) {
            return mParentVerticalOffset;
        }

        int[] arrayOfInt = new int[2];

        getLocationOnScreen(arrayOfInt);
        // Only the Y coordinate is kept; X is not used.
        mParentVerticalOffset = arrayOfInt[1];

        return mParentVerticalOffset;
    }

    /**
     * Get the defined textColorPrimary
     */
    private int getDefaultTextColor(Context context) {
        // Fallback returned when the lookup below yields no color.
        int textColor = Color.GRAY;

        // Get the attribute id
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

        // The resolved data is then passed to obtainStyledAttributes as a style resource id.
        int attr = typedValue.data;

        // Extract the text color of that resource (a ColorStateList) and take its default color
        int[] textColorAttr = new int[]{android.R.attr.textColorPrimary};
        TypedArray typedArray = context.obtainStyledAttributes(attr, textColorAttr);
        textColor = typedArray.getColor(0, textColor);
        // The TypedArray has to be recycled once the color is read.
        typedArray.recycle();

        return textColor;
    }

    /**
     * Used by the row click path; outside dismissals reach the arrow reset only through the
     * dismiss listener.
     */
    private void dismissDropDown() {
        animateArrow(false);
        mPopupWindow.dismiss();
    }

    private void measureDisplayHeight() {
        mDisplayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The selection resets to 0 and that item's text becomes the title, so an empty data set is
     * not expected here.
     */
    private void setAdapterInternal(SmartSpinnerBaseAdapter adapter) {
        mSelectedIndex = 0;
        mListView.setAdapter(adapter);
        setTextInternal(adapter.getItemInDataset(mSelectedIndex).toString());
    }
}

/*
 * A bottom-sheet option list. setItemList builds each option at runtime as a row wrapper holding a
 * centred text and a thin divider, placed above a fixed cancel entry from the layout. Every click,
 * cancel included, goes to the single OnClickItemListener with the clicked view's tag and text;
 * onClick itself does not dismiss the sheet. Options are addressed by their tag string, which both
 * the wrapper and its TextView carry, so setItemVisibility and setItemStyle only act after
 * setItemList has run. On start the sheet is expanded and its window adjusted through
 * XPadAdaptHelper.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.hy.android.edu.multimedia.util.XPadAdaptHelper;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的选择Dialog
 */
public class CommonSelectDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Tag set on the cancel view so the listener can tell cancel apart from options; an option
     * whose tag equals this string would look the same to the listener.
     */
    public static final String TAG_CANCEL = "tag_cancel";
    private LinearLayout mLayout;
    /**
     * Behaviour of the bottom-sheet frame that holds the content, used by onStart to expand the
     * sheet.
     */
    private BottomSheetBehavior mBehavior;
    private OnClickItemListener mListener;

    public static CommonSelectDialog newInstance(Context context) {
        return new CommonSelectDialog(context, R.style.EqaDialogBottomSheetStyle);
    }

    /**
     * The bottom-sheet container's background is made transparent, so only the inflated layout's
     * own background shows.
     */
    private CommonSelectDialog(Context context, int theme) {
        super(context, theme);
        final View rootView =
                getLayoutInflater().inflate(R.layout.eqa_dlog_common_select, null, false);
        setContentView(rootView);
        getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(Color.TRANSPARENT);

        mLayout = (LinearLayout) rootView.findViewById(R.id.ll_options);

        View cancel = rootView.findViewById(R.id.tv_cancel);
        cancel.setTag(TAG_CANCEL);
        cancel.setOnClickListener(this);
        // The root view's parent is the bottom-sheet frame created by setContentView, so this
        // lookup depends on setContentView having run above.
        mBehavior = BottomSheetBehavior.from((FrameLayout) rootView.getParent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 展开并适配XPad窗口
        if (mBehavior != null) {
            // Opening fully expanded keeps a long list from starting in a collapsed or half-shown
            // state.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        XPadAdaptHelper.adjustWindowAttribute(
                ContextUtils.getActivity(getContext()),
                getWindow());
        XPadAdaptHelper.adjustWindowShade(
                getContext(),
                getWindow());
    }

    /**
     * Pair.first becomes the option text and Pair.second its tag, with the default colour and 16sp
     * size; null or empty input returns without touching the current options.
     */
    public synchronized void setItemText(List<Pair<String, String>> texts) {
        if (texts == null || texts.isEmpty()) {
            return;
        }
        List<ItemInfo> list = new ArrayList<>();
        for (Pair<String, String> text : texts) {
            list.add(new ItemInfo(text.first, text.second));
        }
        setItemList(list);
    }

    /**
     * Replaces all current options, but a null or empty list returns before the clear, so the old
     * options stay. Only the TextView gets the click listener, so an option click always hands
     * onClick a TextView.
     */
    public synchronized void setItemList(List<ItemInfo> texts) {
        if (texts == null || texts.isEmpty()) {
            return;
        }
        int size = texts.size();
        mLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ItemInfo info = texts.get(i);
            TextView itemText = new TextView(getContext());
            itemText.setGravity(Gravity.CENTER);
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.textSize);
            // info.textColor is a colour resource id, resolved here, not a colour value.
            itemText.setTextColor(getContext().getResources().getColor(info.textColor));
            itemText.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 15dp of padding on every side, converted to pixels; the divider below is 0.5dp high.
            final int padding = DimenUtils.dp2px(15);
            itemText.setPadding(padding, padding, padding, padding);
            itemText.setText(info.text);
            layout.addView(itemText);

            ImageView divide = new ImageView(getContext());
            divide.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DimenUtils.dp2px(0.5f)));
            divide.setBackgroundColor(getContext().getResources().getColor(R.color.eqa_divider_line_gray_color));
            layout.addView(divide);

            // The tag goes on both views: setItemVisibility matches the wrapper to hide a whole
            // row, and setItemStyle reaches the text inside it.
            layout.setTag(info.tag);
            itemText.setTag(info.tag);

            itemText.setOnClickListener(this);
            mLayout.addView(layout);
        }

    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // String.valueOf turns a null tag into the text "null" rather than passing null to the
            // listener.
            String tag = String.valueOf(v.getTag());
            String text = String.valueOf(((TextView) v).getText());
            mListener.onClickItem(tag, text);
        }
    }

    /**
     * Compares the tag, ignoring case, against the direct row wrappers only and changes just the
     * first match; a null tag changes nothing.
     */
    public void setItemVisibility(String tag, int visibility) {
        // 这里需要遍历一下
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            if (child.getTag() != null && tag != null && tag.equalsIgnoreCase(child.getTag().toString())) {
                child.setVisibility(visibility);
                break;
            }
        }
    }

    public void setItemStyle(String tag, final int textColor, float textSize) {
        // findViewWithTag compares with equals, so this lookup is case-sensitive even though the
        // comparison below is not. It checks each wrapper before that wrapper's children, so the
        // match it finds is the row wrapper.
        View subView = mLayout.findViewWithTag(tag);
        if (subView == null || !(subView instanceof ViewGroup)) {
            return;
        }
        // 这里需要遍历一下
        final ViewGroup layout = (ViewGroup) subView;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            boolean isTextView = child instanceof TextView;
            if (isTextView && child.getTag() != null && tag != null && tag.equalsIgnoreCase(child.getTag().toString())) {
                if (isTextView) {
                    // textColor is a colour resource id here; 0 or less keeps the current colour,
                    // and a textSize of 0 or less keeps the current size.
                    if (textColor > 0) {
                        ((TextView) child).setTextColor(getContext().getResources().getColor(textColor));
                    }
                    if (textSize > 0.0f) {
                        ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }
                break;
            }
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public interface OnClickItemListener {

        void onClickItem(String tag, String text);
    }

    public static class ItemInfo {

        private String text;
        private String tag;
        private int textColor;
        private float textSize;

        /**
         * Defaults to the dark text colour resource and 16sp.
         */
        public ItemInfo(String text, String tag) {
            this(text, tag, R.color.eqa_dark_text_color, 16.0f);
        }

        public ItemInfo(String text, String tag, int textColor, float textSize) {
            this.text = text;
            this.tag = tag;
            this.textColor = textColor;
            // Sizes of 0 or less fall back to 16sp; for example, 0 becomes 16.0f.
            this.textSize = textSize > 0 ? textSize : 16.0f;
        }
    }
}

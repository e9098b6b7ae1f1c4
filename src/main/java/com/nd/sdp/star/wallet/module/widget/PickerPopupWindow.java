/*
 * A full-screen popup with a single-column wheel picker and cancel and confirm buttons. Builder2
 * supplies the context and listener, and setItems or setItemsAndSelect fills the wheel.
 * showAtBottom slides the picker container up from below. The wheel's listener, setItemsAndSelect
 * and the confirm click all share selectedIndex. On confirm, the listener gets the string at that
 * index, and then the picker slides out before the popup is dismissed. Items should be set before
 * the user can confirm, because confirm reads the internal list by index.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopListener;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class PickerPopupWindow extends PopupWindow implements View.OnClickListener {

    private SelectListener listener;

    /**
     * Starts at 0, so the first item is used until the wheel reports a move or setItemsAndSelect
     * finds a match.
     */
    private int selectedIndex = 0;
    public View contentView;
    private Context context;
    public Button cancelButton;
    public Button confirmButton;
    public LoopView loopView;
    public View pickerContainer;
    private int textSize = 16;
    private int minValue;
    private int maxValue;
    /**
     * Internal copy of the shown strings. It is built as an ArrayList, which makes the cast in
     * setItems valid.
     */
    List<String> items = new ArrayList<>();

    public PickerPopupWindow(Builder2 builder2) {

        this.minValue = builder2.minValue;
        this.maxValue = builder2.maxValue;
        this.context = builder2.context;
        this.listener = builder2.listener;

        initViews();
    }

    private void initViews() {
        // The root view covers the whole popup, and clicks that reach it dismiss the popup in the
        // same way as cancel.
        contentView = LayoutInflater.from(context).inflate(R.layout.module_wallet_small_avoid_pass_listselect, null);
        cancelButton = (Button) contentView.findViewById(R.id.module_wallet_btn_cancel);
        cancelButton.setText(context.getString(R.string.module_wallet_cancel));
        cancelButton.setTextColor(context.getResources().getColor(R.color.module_wallet_color14));
        cancelButton.setTextSize(16f);

        confirmButton = (Button) contentView.findViewById(R.id.module_wallet_btn_confirm);
        confirmButton.setTextColor(context.getResources().getColor(R.color.module_wallet_color14));
        confirmButton.setText(context.getString(R.string.module_wallet_complete));
        confirmButton.setTextSize(16f);

        loopView = (LoopView) contentView.findViewById(R.id.module_wallet_max_num);
        pickerContainer = contentView.findViewById(R.id.module_wallet_container_picker);

        loopView.setNotLoop();
        loopView.setTextSize(textSize);
        // Keeps selectedIndex in step with the wheel while the user scrolls, so confirm reports
        // what is currently shown.
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int item) {
                selectedIndex = item;
            }
        });

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.ModuelWalletFadeInPopWin);
        this.setContentView(contentView);
        // Both dimensions match the parent so the popup fills the screen, and only pickerContainer
        // inside it is animated.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Lets accessibility events from the root carry the wheel's current text.
        contentView.setAccessibilityDelegate(accessibilityDelegate);
    }

    /**
     * Takes the first entry equal to item. If nothing matches, including when item is null,
     * selectedIndex keeps its previous value. For example, "B" in [A, B, C] gives index 1, so the
     * wheel opens on B.
     */
    public void setItemsAndSelect(String item, List<String> items) {
        for(int i=0; i<items.size(); i++){
            if(items.get(i).equals(item)){
                selectedIndex = i;
                break;
            }
        }
        // Runs after the search so that setInitPosition inside setItems uses the new index.
        setItems(items);
    }

    /**
     * Replaces the contents of the internal list instead of keeping the caller's list, then
     * returns this so calls can be chained. selectedIndex is not reset, so a plain call keeps the
     * old position.
     */
    public PickerPopupWindow setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        loopView.setArrayList((ArrayList<String>) this.items);
        loopView.setInitPosition(selectedIndex);
        return this;
    }

    /**
     * Does nothing for a null activity. The container starts one of its own heights below its
     * place (+1 relative to self) and slides to 0 over 400 ms, and the animation starts after the
     * popup is attached.
     */
    public void showAtBottom(Activity activity) {
        if (activity != null) {
            TranslateAnimation showAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, +1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);

            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            showAnimation.setDuration(400);
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainer.startAnimation(showAnimation);
        }

    }

    /**
     * Mirrors the show animation, moving from 0 down by one own height and accelerating. dismiss()
     * waits for the animation end so the slide stays visible.
     */
    public void dismissWithAnimation() {
        TranslateAnimation hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, +1);

        hideAnimation.setDuration(400);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pickerContainer.startAnimation(hideAnimation);
    }

    @Override
    public void onClick(View v) {
        // Cancel and a click on the backdrop both close the popup without calling the listener.
        if (v == contentView || v == cancelButton) {
            dismissWithAnimation();
        } else if (v == confirmButton) {
            if (listener != null) {
                // Relies on selectedIndex being within items. With items [A, B] and the wheel
                // moved to 1, "B" is reported.
                String selectedValue = items.get(selectedIndex);
                listener.onItemSelected(selectedValue);
            }
            dismissWithAnimation();
        }
    }

    /**
     * Only the context and listener can be set here. minValue and maxValue keep their defaults of
     * 100 and 10000, and build() throws when min exceeds max.
     */
    public static class Builder2 {
        private Context context;
        private SelectListener listener;
        private int minValue = 100;
        private int maxValue = 10000;


        public Builder2(Context context, SelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public PickerPopupWindow build() {
            if (minValue > maxValue) {
                throw new IllegalArgumentException();
            }

            return new PickerPopupWindow(this);
        }
    }

    public interface SelectListener {
        void onItemSelected(String value);
    }

    /**
     * Appends the wheel's current string to events so the selected value is spoken. The size check
     * skips this when the wheel index is past the end of the list, for example before any items
     * are set.
     */
    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate(){
        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            if(items != null && loopView != null
                    && items.size() > loopView.getSelectedItem()) {
                String str = items.get(loopView.getSelectedItem());
                event.getText().add(str);
            }
            return super.dispatchPopulateAccessibilityEvent(host, event);
        }
    };
}

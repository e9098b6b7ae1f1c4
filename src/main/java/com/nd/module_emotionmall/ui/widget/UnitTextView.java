package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A package's state button label: a value with an optional unit after it (9 Coins, Lv.3 users), blue while the
 * person can act on it, grey when not.
 */
public class UnitTextView extends LinearLayout {

    private final TextView valueText;
    private final TextView unitText;

    public UnitTextView(Context context) {
        this(context, null);
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        valueText = new TextView(context);
        unitText = new TextView(context);
        unitText.setPadding((int) (2 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(valueText);
        addView(unitText);
        setViewBlue();
    }

    public void setText(CharSequence value) {
        setText(value, null);
    }

    public void setText(CharSequence value, CharSequence unit) {
        valueText.setText(value);
        unitText.setText(unit);
        unitText.setVisibility(unit == null || unit.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return unitText.getVisibility() == VISIBLE ? valueText.getText() + " " + unitText.getText() : valueText.getText();
    }

    public void setViewBlue() {
        valueText.setTextColor(Color.parseColor("#2B7CE9"));
        unitText.setTextColor(Color.parseColor("#2B7CE9"));
    }

    public void setViewGray() {
        valueText.setTextColor(Color.GRAY);
        unitText.setTextColor(Color.GRAY);
    }
}

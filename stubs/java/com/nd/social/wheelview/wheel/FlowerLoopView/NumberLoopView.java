// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: a wheel of the numbers 1 to n.
package com.nd.social.wheelview.wheel.FlowerLoopView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberLoopView extends LoopView {
    public NumberLoopView(Context context) {
        super(context);
    }

    public NumberLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberItems(int count) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            numbers.add(String.valueOf(i));
        }
        setItems(numbers);
    }
}

/*
 * Supplies a wheel of consecutive integers from minValue to maxValue, shown ascending or, when
 * isback is set, descending, and optionally formatted with String.format. getItemText and
 * getitemNum share the same index-to-value mapping, and getIndex reverses it. Subclasses override
 * getTimestramp to turn the selected value into a time.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric wheel adapter, optionally in descending order
 */
public class CustomNumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    /**
     * Descending order; only the five-argument constructor sets it, and the others pass false.
     */
    private boolean isback;
    /**
     * Holds the values in ascending order; only getIndex reads it.
     */
    List<Integer> list;

    public CustomNumericWheelAdapter(Context context) {
        this(context, 0, 9);
    }

    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue) {
    	
        this(context, minValue, maxValue, null);
    }

    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format,false);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format, boolean isback) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.isback = isback;
        list = new ArrayList<Integer>();
        for (int i = minValue; i <= maxValue; i++) {
        	list.add(i);
        }
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = 0;
            if (isback) {
                value = maxValue - index;
			}else {
				value = minValue + index;
			}
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }
    
    /**
     * Uses the same mapping as getItemText but returns the raw value, and 0 for an index out of
     * range.
     */
    public int getitemNum(int twvalue){
    	int num=0;
    	if (twvalue >= 0 && twvalue < getItemsCount()) {
            int value = 0;
            if (isback) {
                value = maxValue - twvalue;
			}else {
				value = minValue + twvalue;
			}
    		num=value;
    	}
    	return num;
    }
    
    public long getTimestramp(int index){
    	return 0;
    }

    
    /**
     * list.indexOf gives the ascending position, and descending order mirrors it. For the range
     * 2000..2010 and value 2008, the position is 8, so the index is 11-8-1 = 2, and 2010-2 gives
     * back 2008.
     */
    public int getIndex(int value){
    	int index = 0;
    	
    	if (isback) {
    		index = getItemsCount() - list.indexOf(value)-1;
		}else {
			index = list.indexOf(value);
		}
    	return index;
    }
    
    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
    
}

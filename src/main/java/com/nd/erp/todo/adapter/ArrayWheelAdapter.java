/*
 * Supplies a fixed string array to a wheel control and draws each item as centred, full-width
 * sans-serif text.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {
	
    /**
     * Item count and item text are read straight from this array, so each index must be below its
     * length.
     */
    private String[] mArray; 
     
    public ArrayWheelAdapter(Context context, String[] items) { 
        super(context); 
         
        mArray = items; 
    } 

    @Override 
    public int getItemsCount() { 
        return mArray.length; 
    } 
 
    @Override 
    protected CharSequence getItemText(int index) { 
        return mArray[index]; 
    } 
    
    @Override
    protected void configureTextView(TextView view) {
    	super.configureTextView(view);
    	view.setGravity(Gravity.CENTER);
    	ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    	// A view without layout params gets new LinearLayout params so that the width can be set.
    	// Existing params are reused, and their width is forced to match the parent.
    	if (layoutParams == null) {
    		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		view.setLayoutParams(layoutParams);
		}
    	layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}

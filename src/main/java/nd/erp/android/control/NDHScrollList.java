/*
 * A horizontally scrolling strip of entries built from a list of string arrays, held in one inner
 * LinearLayout. initList stores the icon, text style and click listener that later setDataSource
 * calls read, so it should come first. Each setDataSource call clears the strip and rebuilds it,
 * or shows a single hint label when there is no data. A ViewGenerator turns each entry into a
 * view; the default one tags the view with entry[0] and shows entry[1].
 */
package nd.erp.android.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import nd.erp.sdk.util.BaseHelper;

public class NDHScrollList extends HorizontalScrollView {
	
	private int iconID;
	private int styleID;
	private OnClickListener listener;
	private LinearLayout layout;
	private Context context;
	
	private String emptyHint = "无常用接单人";
	
	public View current;
	
	public void setEmptyHint(String hint){
		emptyHint = hint;
	}

	public NDHScrollList(Context context) {
		super(context);
		this.context=context;
		initLayout();
	}

	public NDHScrollList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initLayout();
	}

	public NDHScrollList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initLayout();
	}

	private void initLayout(){
		layout = new LinearLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setPadding(3, 3, 3, 3);
		layout.setLayoutParams(params);
		addView(layout);
	}
	
	/**
	 * These values only affect views built by later setDataSource calls; views already in the
	 * strip keep their old style and listener.
	 */
	public void initList(int iconID, int styleID, OnClickListener l){
		this.iconID = iconID;
		this.styleID = styleID;
		listener = l;
	}
	
	public void setDataSource(List<String[]> data){
		setDataSource(data, new DefaultViewGenerator());
	}

	public void setDataSource(List<String[]> data, ViewGenerator generator){
		layout.removeAllViews();
		// A null list and an empty list are handled alike: one label showing emptyHint in the
		// stored style, with no click listener attached.
		if(data == null || data.size() == 0){
			TextView tv = new TextView(getContext());
			tv.setTextAppearance(getContext(), styleID);
			tv.setPadding(3,3,3,3);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText(emptyHint);
			layout.addView(tv);
			return;
		}

		int count=data.size();
		for(int i=0; i<count; i++){		
			View view = generator.getView(getContext(), data.get(i));
			// The same listener goes on every entry view, so the handler has to tell entries apart
			// by the clicked view, for example by its tag.
			if(listener != null)
				view.setOnClickListener(listener);
			layout.addView(view);
		}
	}
	
	public interface ViewGenerator{
		public View getView(Context context, String[] entity);
	}
	
	public class DefaultViewGenerator implements ViewGenerator{

		@Override
		public View getView(Context context, String[] entity) {
			TextView tv = new TextView(context);
			tv.setTextAppearance(context, styleID);
			tv.setPadding(3,3,3,3);
			// An iconID of 0 means no icon. Otherwise the drawable is sized to a 22dp square and
			// placed above the text, since it is the second (top) argument.
			if(iconID != 0){
				Drawable left = getContext().getResources().getDrawable(iconID);
				left.setBounds(0, 0, (int)BaseHelper.dip2px(NDHScrollList.this.context,22),(int)BaseHelper.dip2px(NDHScrollList.this.context, 22));
				tv.setCompoundDrawables(null, left, null, null);
			}
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			// Each entry needs at least two elements: [0] becomes the tag and [1] the visible
			// text.
			tv.setText(entity[1]);
			tv.setTag(entity[0]);			
			return tv;
		}
		
	}
	
	public void setHorizontalGap(int gap){
		// Every child is cast to TextView, so a custom generator that returns another view type
		// fails here. The empty-hint label is padded too. Vertical padding stays at 3.
		for(int i=0; i<layout.getChildCount(); i++){
			TextView tv = (TextView)layout.getChildAt(i);
			tv.setPadding(gap, 3, gap, 3);
		}
	}

}

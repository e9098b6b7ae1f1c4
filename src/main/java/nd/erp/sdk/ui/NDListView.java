/*
 * Sizes the list to fit all its rows: whenever an adapter is set, every row is measured and the
 * layout height is set to their sum plus dividers.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NDListView extends ListView {

	public NDListView(Context context) {
		super(context);
	}
	
	public NDListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NDListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
	     super.setAdapter(adapter);
	     // A null adapter leaves the previous layout height unchanged.
	     if ( adapter == null )
	    	 return;
	    
	     int totalHeight = 0;
	     for (int i = 0; i < adapter.getCount(); i++) {
	          View listItem = adapter.getView(i, null, this);
	          // measure(0, 0) passes UNSPECIFIED specs, so each row takes its natural height;
	          // three 50px rows with a 2px divider give 150 + 2*2 = 154.
	          listItem.measure(0, 0);
	          totalHeight += listItem.getMeasuredHeight();
	     }
	
	     ViewGroup.LayoutParams params = getLayoutParams();
	     params.height = totalHeight
	             + (getDividerHeight() * Math.max(0, adapter.getCount() - 1));
	
	     setLayoutParams(params);	  
    }
}

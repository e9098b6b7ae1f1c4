/*
 * A ViewSwitcher whose screens are list views, with animated forward and backward moves and an
 * index counter. initSwitcher installs the factory, records the row layout, the data-key to
 * view-ID mapping and four animation IDs, and binds the current list. setViewData rebinds
 * whichever screen is current, so it fills a newly shown list after a switch. The inner adapter
 * copies map values into row views by pairing dataNames keys with resNames view IDs.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.ui.ElasticListView;

public class NDListSwitcher extends ViewSwitcher {
	
	private int index;
	private int[] anims;
	private int itemResID;
	private String[] dataNames;
	private int[] resNames;	
	private ListView view;
	private Context context;

	public NDListSwitcher(Context context) {
		super(context);
		this.context = context;
	}
	
	public NDListSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public int getIndex(){
		return index;
	}
	
	public ListView getView(){
		return view;
	}
	
	public void initSwitcher(final ViewFactory factory, int resID, String[] dataNames, int[] resNames, int[] anims, List<Map<String, Object>> list){
		index = 0;
		this.setFactory(factory);
		itemResID = resID;
		this.dataNames = dataNames;
		this.resNames = resNames;
		this.anims = anims;
		// setFactory creates the children, so getCurrentView has a view only after it. The factory
		// must produce ElasticListView instances or this cast fails.
		view = (ElasticListView)this.getCurrentView();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		
		if(list != null){
			ListAdapter adapter = new ListAdapter(list, context);
			view.setAdapter(adapter);
		}
	}

	public void setTouchListener(OnTouchListener listener){
		setOnTouchListener(listener);
	}

	public void showNextScreen(){
		// anims needs four entries: [0] and [1] are the forward in/out animations, [2] and [3] the
		// backward ones. index keeps counting while the switcher alternates between its children.
		index++;
		this.setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
		this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
		this.showNext();
	}
	
	public void showPreviousScreen(){
		index--;
		this.setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
		this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));	
		this.showPrevious();
	}
	
	/**
	 * Only one step is animated whatever the distance, then index is set to the argument. Starting
	 * at 0, showScreenByIndex(3) plays one forward move and leaves index at 3. An equal index also
	 * moves forward.
	 */
	public void showScreenByIndex(int index){
		if(index < this.index)
			this.showPreviousScreen();
		else
			this.showNextScreen();
		this.index = index;
	}
	
	public void setViewData(List<Map<String, Object>> list){
		// A null list is replaced with an empty one, so the current screen shows no rows instead
		// of keeping old data.
		if(list == null)
			list = new ArrayList<Map<String, Object>>();
		view = (ElasticListView)this.getCurrentView();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		
		ListAdapter adapter = new ListAdapter(list, context);
		view.setAdapter(adapter);
	}
	
	public class ListAdapter extends BaseAdapter{
		
		List<Map<String, Object>> listData;

	    private LayoutInflater inflater;
	    
		public ListAdapter(List<Map<String, Object>> list, Context context) {
			listData = list;
			inflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
		        convertView=inflater.inflate(itemResID, null);
		    }
			// the last row shows the alternate (footer) view instead of the item content
			if(position != listData.size()-1){
				// Both visibilities are set on every call because a recycled convertView may still
				// be in the other state. With 5 maps, rows 0 to 3 show data and row 4 shows only
				// the alternate view.
				convertView.findViewById(resNames[3]).setVisibility(LinearLayout.VISIBLE);
				convertView.findViewById(resNames[4]).setVisibility(LinearLayout.GONE);
			    TextView txtTitle = (TextView)convertView.findViewById(resNames[0]);
				TextView txtDes = (TextView)convertView.findViewById(resNames[1]);
				ImageView imgIcon = (ImageView)convertView.findViewById(resNames[2]);
				txtTitle.setText((String)listData.get(position).get(dataNames[0]));
				txtDes.setText((String)listData.get(position).get(dataNames[1]));
				// The value must be a non-null Integer; the cast unboxes it for setImageResource.
				imgIcon.setImageResource((Integer)listData.get(position).get(dataNames[2]));
			}else{
				convertView.findViewById(resNames[4]).setVisibility(LinearLayout.VISIBLE);
				convertView.findViewById(resNames[3]).setVisibility(LinearLayout.GONE);
			}
			return convertView;
		}
		
	}
}

package com.nd.erp.todo.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnToDoListData;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.service.bz.BzToDoList;
import com.nd.erp.todo.view.fragment.NewAffairTodoFragment;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.util.BaseHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToDoListSignOutActivity extends ErpSkinActivity{

	/**
	 * Refreshed from the network check on every item click, before the click is routed.
	 */
	private boolean isHasInternet = true;
	private Context context;
	private ImageView back_img = null;
	private TextView mTitleView = null;
    private ListView listView = null;
    private TextView im_list_txv =null;
    private ToDoListAdapter todolist_adapter;
    private List<Map<String, Object>> list;
    private List<EnToDoListItem> todolist;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.erp_todo_signout_todolist);
	    findControls();

		// The fragment manager restores the fragment itself after recreation, so adding it only on
		// a fresh start keeps a second copy out of R.id.frame.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame,new NewAffairTodoFragment()).commitAllowingStateLoss();
		}

	}

	@Override
	public void onStart()
	{	
		super.onStart();
		initControls();
	}
	
	private void findControls()
	{
		back_img = (ImageView) findViewById(R.id.header_btn_left);
		mTitleView = (TextView)findViewById(R.id.header_text_title);
    	listView = (ListView)findViewById(R.id.sg_listview);
    	im_list_txv= (TextView)findViewById(R.id.sg_list_txv);
    	mTitleView.setText(getResources().getString(R.string.erp_todo_header_signout_todolist));
	}
	private void initControls()
	{
		context = this;
		back_img.setOnClickListener(return_OnClickListener);
	}
	private View.OnClickListener return_OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ToDoListSignOutActivity.this.finish();
		}
	};



	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mTodoDataSubscriber != null) {
			mTodoDataSubscriber.onCancelProgress();
		}

	}


	/**
	 * Swaps the "#uckey#" placeholder in the URL for an auth header computed for a GET of that
	 * same URL; any failure yields an empty string rather than the raw link.
	 */
	private String getParseUri(String strUrl) {
		try {
			String authstr = TodoUtil.getAuthHeader("GET",strUrl);
			return strUrl.replace("#uckey#",authstr);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Starts with the list visible and the empty text hidden; the fetch only runs when a
	 * connection is present, so offline the views stay in this state.
	 */
	private void InitData()
	{
		im_list_txv.setText(R.string.erp_todo_more_outTodo_no_data);
		 im_list_txv.setVisibility(View.GONE);
		 listView.setVisibility(View.VISIBLE);
		 listView.setOnScrollListener(mScrollListener); 
	     todolist = new ArrayList<EnToDoListItem>();
	     list = new ArrayList<Map<String, Object>>();
	    //判断网络状态
	    if(BaseHelper.hasInternet(this)){

			SubscriberOnNextListener<EnToDoListData> nextListener = new SubscriberOnNextListener<EnToDoListData>() {
				@Override
				public void onNext(EnToDoListData data) {
					if (data != null) {
						todolist = data.getToDoItems();
					}
					list = getData();
					updateListData();
				}
			};
			SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
				@Override
				public void onError(Throwable throwable) {
					ThrowableLogUtils.exception("ErpTodo", throwable);
				}
			};
			// Kept in a field so onDestroy can cancel its progress display if the screen closes
			// while the request is still pending.
			mTodoDataSubscriber = new ProgressSubscriber<EnToDoListData>(false, true, nextListener, errorListener, this);

			requestTodoData(mTodoDataSubscriber);
	 	
	    }
			
	}

	/**
	 * Runs the blocking BzToDoList call for the current user on the IO scheduler and delivers the
	 * result, or the caught exception, to the subscriber on the main thread, where view updates
	 * are allowed.
	 */
	private static void requestTodoData(Subscriber<EnToDoListData> subscriber) {
		Observable.create(new Observable.OnSubscribe<EnToDoListData>() {
			@Override
			public void call(Subscriber<? super EnToDoListData> subscriber) {
				try {
					subscriber.onNext(BzToDoList.getToDoList_SignOut(UserWrapper.getCurrentUserId()));
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	private ProgressSubscriber<EnToDoListData> mTodoDataSubscriber;
	/**
	 * Builds a new adapter on every call instead of updating the old one; an empty list hides the
	 * list view and shows the no-data text set in InitData.
	 */
	public void updateListData(){
		if(list.size()!=0) {
			im_list_txv.setVisibility(View.GONE);
			todolist_adapter = new ToDoListAdapter(context, list);
			listView.setAdapter(todolist_adapter);
			todolist_adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}
		else {
			listView.setVisibility(View.GONE);
			im_list_txv.setVisibility(View.VISIBLE);
		}
	}
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override 
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, 
		int totalItemCount) { 
			
		} 
		
		
		// Any change in scroll state, such as scrolling starting or stopping, makes the current
		// adapter redraw its rows.
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if(todolist_adapter!=null){
				todolist_adapter.notifyDataSetChanged();
			}
		}

	};
	private List<Map<String, Object>> getData() {	
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		if(todolist!=null){
			for (int i = 0; i < todolist.size(); i++) {
				map = new HashMap<String, Object>();
				
		        String head;
		        // An empty user ID is stored as a null "head" rather than as an empty string.
		        if(todolist.get(i).getUserID().equals(""))
		        	head = null;
		        else
		        	head = todolist.get(i).getUserID();
			    EnToDoListItem item = todolist.get(i);
				map.put("head", head);
				map.put("title", item.getTitle());
				map.put("code", item.getCode());
				map.put("OrderType", item.getOrderType());
				map.put("mark", item.getMark());
				map.put("Type", item.getType());
				map.put("OuPerson", item.getOuPersonCode());
				map.put("InPerson", item.getInPersonCode());
				map.put("userName", item.getUserName());
				map.put("userDepName", item.getUserDepName());
				map.put("Link", item.getLink());
				map.put("Extend1", item.getExtend1());
				map.put("Extend2", item.getExtend2());
				map.put("Extend3", item.getExtend3());
				map.put("UseMobileFullLink", item.isUseMobileFullLink());
				map.put("MobileFullLink", item.getMobileFullLink());
		
				list.add(map);
			}
		}

		return list;
	}
	public class ToDoListAdapter extends BaseAdapter {
		public ToDoListAdapter(Context context, List<Map<String, Object>> listadapter) {
			mLayoutInflater = LayoutInflater.from(context);
			this.listadapter = listadapter;
		}
		@Override
		public int getCount() {

			return listadapter.size();
		}
		@Override
		public Object getItem(int position) {
			return listadapter.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Standard holder reuse: a row layout is inflated only when no recycled view is given, and
		 * its TextView lookup is cached in the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.erp_todo_signout_todolist_item, null);
				// 获取list_item布局文件的视图
				holder = new ViewHolder();
		
     	        holder.list_item_txv= (TextView) convertView.findViewById(R.id.list_item_txv);
				// 获取控件对象
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		Map<String, Object>adp=listadapter.get(position);           
		// A missing title shows as blank text rather than the string "null".
		holder.list_item_txv.setText(adp.get("title") != null ? adp.get("title").toString() :"");
				
		
			return convertView;
		}
		private LayoutInflater mLayoutInflater;
		private List<Map<String, Object>> listadapter;
	
		public class ViewHolder {
			TextView list_item_txv;
		}
	}
	/**
	 * Routes a tapped row. Offline, it hides the list and shows the no-network text. Online, a row
	 * flagged UseMobileFullLink opens its MobileFullLink directly; any other row is routed by its
	 * numeric Type.
	 */
	private AdapterView.OnItemClickListener clickItemHandler = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			isHasInternet = BaseHelper.hasInternet(context);
			ListView mListView = (ListView) parent;
			Map<String,Object> mHashMap = (Map<String,Object>)mListView.getAdapter().getItem(position);
			if (isHasInternet) {
				boolean isUseMobileFullLink = (Boolean) mHashMap.get("UseMobileFullLink");
				if (isUseMobileFullLink){
					String mMobileFullLink = (String) mHashMap.get("MobileFullLink");
					if (!TextUtils.isEmpty(mMobileFullLink)) {
						// Links mentioning "uckey" go through getParseUri so the placeholder is
						// replaced with a fresh auth header; other links are opened unchanged.
						if(null != mMobileFullLink && mMobileFullLink.contains("uckey")) {
							AppFactory.instance().goPage(getApplicationContext(), getParseUri(mMobileFullLink));
						}else{
							AppFactory.instance().goPage(getApplicationContext(), mMobileFullLink);
						}
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.erp_todo_get_url_error), Toast.LENGTH_LONG).show();
					}
				}else{
					//解析获得的数据
					Object code = mHashMap.get("code");
					// Rows without a code or a Type cannot be routed, so they only get the
					// not-supported toast.
					if (code == null){
						Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.erp_todo_not_support), Toast.LENGTH_LONG).show();
						return;
					}
					String task_code = code.toString();
					Object objType = mHashMap.get("Type");
					if (objType == null){
						Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.erp_todo_not_support), Toast.LENGTH_LONG).show();
						return;
					}
					int nType = Integer.parseInt(objType.toString());
					if (nType == 1) {
						AppFactory.instance().goPage(getApplication(), "cmp://com.nd.erp.todo/todoDetail?code=" + task_code);

					}else if (nType == 2){
						if(mHashMap.get("Extend1")==null || mHashMap.get("Extend2")==null ||mHashMap.get("Extend3")==null ||mHashMap.get("title")==null) {
							Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.erp_todo_not_support), Toast.LENGTH_LONG).show();
							return;
						}
						String Extend1 = mHashMap.get("Extend1").toString();
						String Extend2 = mHashMap.get("Extend2").toString();
						String Extend3 = mHashMap.get("Extend3").toString();
						boolean isUseNativeOrSDK = "1".equals(Extend1) || "2".equals(Extend1);
						if (!isUseNativeOrSDK){
							GlobalToast.showToast(getApplication(), getString(R.string.erp_todo_not_support), Toast.LENGTH_SHORT);
							return;
						}
						String uri = "cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode="+Extend2+"&pkey="+Extend3+"&isMobile=1&title="+mHashMap.get("title").toString()+"&weburl=&ToUrl=";
						AppFactory.instance().goPage(getApplicationContext(),uri);

					}else if (nType == 6) {
						AppFactory.instance().goPage(getApplication(), "cmp://com.nd.erp.todo/affairDetailPage?taskId=" + task_code);

					}else {
						// Any Type other than 1, 2 or 6 is reported as not supported.
						Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.erp_todo_not_support), Toast.LENGTH_LONG).show();
					}
				}
			}else{
				listView.setVisibility(View.GONE);
    			im_list_txv.setText(R.string.erp_todo_hint_invalid_network_and_no_data);
    			im_list_txv.setVisibility(View.VISIBLE);
			}						
		}
	};
}

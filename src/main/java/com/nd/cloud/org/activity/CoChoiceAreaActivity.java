/*
 * Lets the user pick a province from four sources: the full list loaded in the background under
 * parent ID 100000, a keyword search, the province shown at the top, or a history of earlier picks
 * stored as JSON in preferences. Both loads arrive in one listener that sorts the areas and shows
 * them in a grid headed by four letter ranges. Choosing an area records it in the history. It is
 * then either returned as the result or, when a deeper level was asked for, passed to
 * CoChoiceSubAreaActivity, whose successful result is handed back to the caller.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.AreaCacheRule;
import com.nd.cloud.org.entity.Area;
import com.nd.cloud.org.runnable.GetAreaByKeyWord;
import com.nd.cloud.org.runnable.GetAreaByPId;
import com.nd.cloud.org.util.AreaComparator;
import com.nd.cloud.org.util.HttpClientGetter;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.brametra.stickygridheaders.StickyGridHeadersGridView;
import com.nd.brametra.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoChoiceAreaActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/** 第一级区域的父ID*/
	private static final int DEFAULT_AREA_PID = 100000;
	/** 省级*/
	public static final int AREA_LEVEL_PROVINCE = 1;
	/** 地级市*/
	public static final int AREA_LEVEL_CITY = 2;
	/** 县区*/
	public static final int AREA_LEVEL_DISTRICT = 3;
	/**
	 * Intent extra with the level the caller wants returned; it is read with a default of province
	 * and forwarded to the sub-area screen.
	 */
	public static final String KEY_AREA_LEVEL = "areaLevel";

	private EditText mEtSearch;
	/** 当前省份*/
	private TextView mTvProvince;
	/** 历史选择*/
	private GridView mGvHistoryArea;
	/** 省*/
	private StickyGridHeadersGridView mGvProvinces;

	/**
	 * Header groups for the province grid; an area falls in the first group whose letters contain
	 * its upper-cased sShouPin.
	 */
	private final String[] mLetterIndex = new String[]{"ABCDEFG", "HIJK", "LMNOPQRS", "TUVWXYZ"};
	/** 最多8个*/
	private List< Area > mHistoryCities;
	/** 省列表*/
	private List< Area > mProvinceList;
	/**
	 * Preferences key for the JSON array of chosen areas, newest first.
	 */
	private static final String KEY_HISTORY_AREA = "historyArea";

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(R.id.btn_left == id)
			finish();
		else if(R.id.tv_clear == id)
			mEtSearch.setText(null);
		else if(R.id.iv_search == id)
		{
			if(TextUtils.isEmpty(mEtSearch.getText()))
				return;
			//按关键字搜索省级区域
			ThreadUtil.runBackground(
					new GetAreaByKeyWord(mOnAreaGetListener, mEtSearch.getText().toString(), AREA_LEVEL_PROVINCE));
		}else if(R.id.tv_province == id)
		{
			// Drops the province, city and special administrative region suffixes so the shown
			// text can match a list entry, e.g. 广东省 becomes 广东.
			Area area = findAreaByName(
					mTvProvince.getText().toString().replace("省", "").replace("市", "").replace("特别行政区", ""));
			if(null == area)
				return;
			selectArea(area);
		}
	}

	/**
	 * Returns the first loaded province whose name contains the given name or is contained in it,
	 * or null while the list has not loaded.
	 */
	Area findAreaByName(String name)
	{
		if(null == mProvinceList)
			return null;
		for(Area area : mProvinceList)
			if(area.getsName().contains(name) || name.contains(area.getsName()))
				return area;
		return null;
	}

	@Override
	public void onItemClick(AdapterView< ? > parent, View view, int position, long id)
	{
		Area area;
		// History cells carry their Area as the view tag set in the history adapter; province
		// positions past the end of the list are ignored.
		if(parent == mGvHistoryArea)
			area = (Area) view.getTag();
		else if(position < mProvinceList.size())
			area = mProvinceList.get(position);
		else
			return;
		selectArea(area);
	}

	void selectArea(Area area)
	{
		// Recorded before branching, so the area enters the history even when the user goes on to
		// a sub-level.
		saveHistoryArea(area);
		int nextLevel = getIntent().getIntExtra(KEY_AREA_LEVEL, AREA_LEVEL_PROVINCE);
		// With no level extra the province itself is the answer; 钓鱼岛 is also returned directly,
		// whatever level was asked for.
		if(nextLevel == AREA_LEVEL_PROVINCE || "钓鱼岛".equals(area.getsName()))
		{//选省级或钓鱼岛时直接返回
			Intent intent = getIntent();
			intent.putExtra("result", area);
			setResult(RESULT_OK, intent);
			finish();
		}else
		{
			Intent intent = new Intent(getApplication(), CoChoiceSubAreaActivity.class);
			intent.putExtra(KEY_AREA_LEVEL, nextLevel);
			intent.putExtra("area", area);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any successful result from the sub-area screen, whatever the request code, is handed up
		// unchanged and this screen closes; a cancelled sub-screen leaves this one open.
		if(RESULT_OK != resultCode)
			return;
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The area cache rule is added to the shared HTTP client before the first area request
		// starts.
		HttpClientGetter.INSTANCE.getInstance().addCacheRule(new AreaCacheRule());

		setContentView(R.layout.co_org_activity_area_choice);

		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);

		mEtSearch = (EditText) findViewById(R.id.et_search);
		mTvProvince = (TextView) findViewById(R.id.tv_province);
		mGvHistoryArea = (GridView) findViewById(R.id.gv_history_area);
		mGvProvinces = (StickyGridHeadersGridView) findViewById(R.id.gv_provinces);

		mGvHistoryArea.setOnItemClickListener(this);
		mGvProvinces.setOnItemClickListener(this);

		// History shows at once from preferences, while the province grid fills in when the
		// background request returns.
		loadHistoryArea();
		//加载所有省级区域
		ThreadUtil.runBackground(new GetAreaByPId(mOnAreaGetListener, DEFAULT_AREA_PID));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Serves both the initial load and keyword searches, so a search result replaces the whole
	 * province grid and mProvinceList.
	 */
	private OnRequestFinishListener< List< Area > > mOnAreaGetListener = new OnRequestFinishListener< List< Area > >()
	{
		@Override
		public void onRequestFinish(List< Area > response)
		{
			//排序
			Collections.sort(response, new AreaComparator());
			//显示
			loadProvinces(response);
		}

		@Override
		public void onRequestFailure(Throwable throwable)
		{
			throwable.printStackTrace();
			GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, 0);
		}
	};

	void loadHistoryArea()
	{
		String json = PreferencesUtil.getString(getApplication(), KEY_HISTORY_AREA);
		if( !TextUtils.isEmpty(json))
		{
			mHistoryCities = JsonUtil.parseArray(json, Area.class);
			// Only the first eight stored entries are shown; with nothing stored the history grid
			// gets no adapter.
			if(null != mHistoryCities && mHistoryCities.size() > 8)
				mHistoryCities = mHistoryCities.subList(0, 8);
		}
		if(null != mHistoryCities)
		{
			ArrayAdapter< Area > adapter = new ArrayAdapter< Area >(getApplicationContext(), R.layout.co_org_item_area,
					mHistoryCities)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					convertView = super.getView(position, convertView, parent);
					// The tag lets onItemClick read the clicked Area back from the cell view.
					convertView.setTag(mHistoryCities.get(position));
					return convertView;
				}
			};
			mGvHistoryArea.setAdapter(adapter);
		}
	}

	void saveHistoryArea(Area area)
	{
		List< Area > list;
		// Works on a copy, so mHistoryCities and the shown grid keep their loaded state; the new
		// entry goes first and is written out only when list.contains finds no equal entry.
		if(null == mHistoryCities)
			list = new ArrayList< Area >();
		else
			list = new ArrayList< Area >(mHistoryCities);
		if( !list.contains(area))
		{
			list.add(0, area);
			PreferencesUtil.setString(getApplication(), KEY_HISTORY_AREA, JsonUtil.serialize(list));
		}
	}

	void loadProvinces(List< Area > result)
	{
		// Kept for onItemClick and findAreaByName, which index and search the same order the grid
		// shows.
		mProvinceList = result;
		StickyGridHeadersSimpleArrayAdapter< Area > mAreaAdapter = new StickyGridHeadersSimpleArrayAdapter< Area >(getApplication(), result, R.layout.co_org_item_area_header,
				R.layout.co_org_item_area)
		{
			@Override
			public long getHeaderId(int position)
			{
				// Maps an area to header group 0 to 3 by its upper-cased sShouPin, e.g. G is in
				// ABCDEFG and gets 0; areas outside all four groups use the base class's header
				// ID.
				Area area = getItem(position);
				if(mLetterIndex[0].contains(area.getsShouPin().toUpperCase()))
					return 0;
				if(mLetterIndex[1].contains(area.getsShouPin().toUpperCase()))
					return 1;
				if(mLetterIndex[2].contains(area.getsShouPin().toUpperCase()))
					return 2;
				if(mLetterIndex[3].contains(area.getsShouPin().toUpperCase()))
					return 3;
				return super.getHeaderId(position);
			}

			@Override
			public View getHeaderView(int position, View convertView, ViewGroup parent)
			{
				convertView = super.getHeaderView(position, convertView, parent);
				Area area = getItem(position);
				StickyGridHeadersSimpleArrayAdapter.HeaderViewHolder holder = (StickyGridHeadersSimpleArrayAdapter.HeaderViewHolder) convertView
						.getTag();
				String head = null;
				if(mLetterIndex[0].contains(area.getsShouPin().toUpperCase()))
					head = mLetterIndex[0];
				else if(mLetterIndex[1].contains(area.getsShouPin().toUpperCase()))
					head = mLetterIndex[1];
				else if(mLetterIndex[2].contains(area.getsShouPin().toUpperCase()))
					head = mLetterIndex[2];
				else if(mLetterIndex[3].contains(area.getsShouPin().toUpperCase()))
					head = mLetterIndex[3];
				if(null != head)
					holder.textView.setText(String.format("%s-%s", head.substring(0, 1),
							head.substring(head.length() - 1, head.length())));
				return convertView;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				convertView = super.getView(position, convertView, parent);
				Area area = getItem(position);
				StickyGridHeadersSimpleArrayAdapter.ViewHolder holder = (StickyGridHeadersSimpleArrayAdapter.ViewHolder) convertView
						.getTag();
				holder.textView.setText(area.getsName());
				return convertView;
			}
		};
		mGvProvinces.setAreHeadersSticky(false);
		mGvProvinces.setAdapter(mAreaAdapter);
	}
}

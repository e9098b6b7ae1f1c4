/*
 * Shows the children of the area passed under KEY_AREA in a four-column grid. It returns the entry
 * the user picks at the requested level, or the passed area itself when a load brings back no
 * children. Clicking an entry of another level expands it: its children are loaded and spliced
 * into mAreaList on the rows below it, with placeholder entries filling partial rows. A second
 * click on that entry collapses it. mExpandIndex is shared with AreaAdapter, which highlights that
 * entry and hides the placeholders.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.entity.Area;
import com.nd.cloud.org.runnable.GetAreaByKeyWord;
import com.nd.cloud.org.runnable.GetAreaByPId;
import com.nd.cloud.org.util.AreaComparator;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoChoiceSubAreaActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Column count that the row arithmetic in addDistrict relies on.
	 */
	private static final int COLUMN = 4;
	public static final String KEY_AREA = "area";
	private EditText mEtSearch;
	private GetAreaByKeyWord mGetAreaByKeyWord;
	private GetAreaByPId mGetAreaByPId;
	private ArrayAdapter mAreaAdapter;
	private GridView mGvAreas;
	private List< Area > mAreaList;

	private static final int MOCK_CITY_ID = -1;
	private static final int MOCK_DISTRICT_ID = -2;
	/**
	 * Single placeholder instances, inserted as often as padding needs and removed by identity;
	 * their negative IDs make AreaAdapter hide and disable them.
	 */
	private final Area mMockCity = new Area();
	private final Area mMockDistrict = new Area();
	private AtomicInteger mExpandIndex = new AtomicInteger(-1);

	private OnRequestFinishListener< List< Area > > mOnAreaGetListener = new OnRequestFinishListener< List< Area > >()
	{
		@Override
		public void onRequestFinish(List< Area > response)
		{
			// This listener also takes keyword search results, so a search that finds nothing
			// returns the passed area too.
			if(null == response || response.size() == 0)
			{//没有下级时,把自己当结果返回
				Area area = (Area) getIntent().getSerializableExtra(KEY_AREA);
				Intent intent = getIntent();
				intent.putExtra("result", area);
				setResult(RESULT_OK, intent);
				finish();
			}else
			{
				//排序
				Collections.sort(response, new AreaComparator());
				//显示
				loadArea(response);
			}
		}

		@Override
		public void onRequestFailure(Throwable throwable)
		{
			throwable.printStackTrace();
			GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, 0);
		}
	};

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(R.id.btn_left == id)
			finish();
		else if(R.id.iv_search == id)
		{
			if(TextUtils.isEmpty(mEtSearch.getText()))
				return;
			// Cancels any earlier keyword or child request before starting the search.
			cancel();
			int needLevel = getIntent().getIntExtra(CoChoiceAreaActivity.KEY_AREA_LEVEL,
					CoChoiceAreaActivity.AREA_LEVEL_CITY);
			ThreadUtil.runBackground(mGetAreaByKeyWord = new GetAreaByKeyWord(mOnAreaGetListener,
					mEtSearch.getText().toString(), needLevel));
		}
	}

	@Override
	public void onItemClick(AdapterView< ? > parent, View view, int position, long id)
	{
		if(position >= mAreaList.size())
			return;
		Area area = mAreaList.get(position);
		int needLevel = getIntent().getIntExtra(CoChoiceAreaActivity.KEY_AREA_LEVEL,
				CoChoiceAreaActivity.AREA_LEVEL_CITY);
		// The level extra defaults to city; an entry at that level is the answer, and any other is
		// treated as expandable.
		if(needLevel == area.getlLevel())
		{
			Intent intent = getIntent();
			intent.putExtra("result", area);
			setResult(RESULT_OK, intent);
			finish();
		}else
			cityClick(area, position);
	}

	void cityClick(Area area, int position)
	{
		// Clicking the expanded entry again collapses it without a new request.
		if(mExpandIndex.get() == position)
		{
			removeDistrict();
			mExpandIndex.set(-1);
			mAreaAdapter.notifyDataSetChanged();
			return;
		}
		removeDistrict();
		// The index is taken after removeDistrict, because removing the district rows shifts every
		// entry that sat after them.
		mExpandIndex.set(mAreaList.indexOf(area));
		mAreaAdapter.notifyDataSetChanged();
		cancel();
		ThreadUtil.runBackground(mGetAreaByPId = new GetAreaByPId(mOnSubAreaGetListener, area.getID()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMockCity.setID(MOCK_CITY_ID);
		mMockCity.setlLevel(CoChoiceAreaActivity.AREA_LEVEL_CITY);
		mMockDistrict.setID(MOCK_DISTRICT_ID);
		setContentView(R.layout.co_org_activity_sub_area_choice);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mGvAreas = (GridView) findViewById(R.id.gv_area);
		mGvAreas.setOnItemClickListener(this);

		Area area = (Area) getIntent().getSerializableExtra(KEY_AREA);
		tvTitle.setText(area.getsName());
		ThreadUtil.runBackground(mGetAreaByPId = new GetAreaByPId(mOnAreaGetListener, area.getID()));
	}

	void cancel()
	{
		if(null != mGetAreaByKeyWord)
			mGetAreaByKeyWord.cancel();
		if(null != mGetAreaByPId)
			mGetAreaByPId.cancel();
	}

	void loadArea(List< Area > result)
	{
		mAreaList = result;
		// A new list means nothing is expanded; the adapter shares this list and counter, so later
		// edits need only notifyDataSetChanged.
		mExpandIndex.set(-1);
		mAreaAdapter = new AreaAdapter(getApplicationContext(), R.layout.co_org_item_area, result, mExpandIndex);
		mGvAreas.setAdapter(mAreaAdapter);
	}

	private OnRequestFinishListener< List< Area > > mOnSubAreaGetListener = new OnRequestFinishListener< List< Area > >()
	{
		@Override
		public void onRequestFinish(List< Area > response)
		{
			removeDistrict();
			// The parent ID of the first child identifies the expanded entry; an empty reply
			// leaves no rows under it.
			if(response.size() > 0)
				addDistrict(response.get(0).getPID(), response);
			mAreaAdapter.notifyDataSetChanged();
		}

		@Override
		public void onRequestFailure(Throwable throwable)
		{
			throwable.printStackTrace();
			GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, 0);
		}
	};

	private void removeDistrict()
	{
		if(null == mAreaList)
			return;
		List< Area > remove = new ArrayList< Area >();
		for(Area area : mAreaList)
		{
			// Removes both placeholders and every district-level entry, which clears any current
			// expansion.
			if(area == mMockCity || area == mMockDistrict || area.getlLevel() == CoChoiceAreaActivity.AREA_LEVEL_DISTRICT)
				remove.add(area);
		}
		mAreaList.removeAll(remove);
	}

	private void addDistrict(int pId, List< Area > list)
	{
		// Finds the parent's position; if it is absent, index ends at the list size.
		int index = 0;
		for(Area area : mAreaList)
		{
			if(area.getID() == pId)
				break;
			index++;
		}
		//城市所在的列,从0开始;不在最后一列时要把该行填满
		int len = (index % COLUMN);
		// Moves index to the last cell of the parent's row, e.g. index 5 sits in column 1 and
		// moves to 7; if the list holds only 6 entries, mock cities are added until position 7
		// exists.
		if(len != COLUMN - 1)
		{
			//移动后,index指向该行最后一列的位置
			for(int i = COLUMN - len - 1; i > 0; i--, index++);
			//如果填充后长度还不够补齐整行,不填会异常
			while(index > mAreaList.size() - 1)
				mAreaList.add(mMockCity);
		}
		int size = list.size();
		// Pads the child list, which is the response list itself, to a multiple of COLUMN with
		// mock districts, e.g. 6 children get 2, so the entries after them start on a fresh row.
		len = (size) % COLUMN;
		if(len != 0)
			for(int i = len; i < COLUMN; i++)
				list.add(size, mMockDistrict);
		// Inserts the children right after that row, at 8 in the example.
		mAreaList.addAll(++index, list);
	}
}

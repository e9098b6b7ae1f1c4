/*
 * Lists the people the listener returns for department id 0 and lets the user toggle them. The
 * list is fetched on a background thread, and the adapter is built on the main thread only if the
 * fragment is still attached. Each tap flips the person's flag, updates the row's checkbox and
 * tells the listener; in single choice mode it also ends selection at once.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.adapter.FavoritesPeopleAdapter;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.List;

/**
 * 
 * 常用联系人
 * 
 */
public class FavoritesPeopleFragment extends AbstractPeopleFragment {
	private ListView mLvFavoritesPeople;
	private FavoritesPeopleAdapter mAdapter;
	private List<OrgPeople> mListDataSource;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.co_org_fragment_people_favorites, null);
		findComponent(view);
		initComponent();
		return view;
	}

	/**
	 * 查找组件
	 * 
	 * @param view 父类视图
	 */
	void findComponent(View view) {
		mLvFavoritesPeople = (ListView) view.findViewById(R.id.lv_favoritesPeople);
	}

	/**
	 * 初始化组件
	 */
	void initComponent() {
		mLvFavoritesPeople.setOnItemClickListener(mOnItemClickListener);
		// 在后台线程加载数据
		ThreadUtil.runBackground(new QueryUndistributedPeople());
	}

	/**
	 * 查询未分配的人员
	 * 
	 */
	class QueryUndistributedPeople implements Runnable {
		@Override
		public void run() {
			try {
				// Id 0 is the same key the department fragment uses for its not-assigned group.
				final List<OrgPeople> peoples = getOnPeopleSelectedListener().getPeoplesByDepId(0L);
				ThreadUtil.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						// The fragment may have been detached while the background load ran, and
						// then there is no activity to build the adapter with.
						if (getActivity() == null) {
							return;
						}
						mListDataSource = peoples;
						mAdapter = new FavoritesPeopleAdapter(getActivity(), peoples, isMultiChoice());
						mLvFavoritesPeople.setAdapter(mAdapter);
					}
				});
			} catch (Exception e) {
				GlobalToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter is expected to store each row's person and holder under these tags.
			OrgPeople people = (OrgPeople) view.getTag(R.id.data);
			people.setSelect(!people.isSelect());
			PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);
			boolean isSelect = people.isSelect();
			holder.checked.setChecked(isSelect);
			if (isSelect) {
				getOnPeopleSelectedListener().onSelectPeople(people);
			} else {
				getOnPeopleSelectedListener().onRemovePeople(people);
			}
			// Single choice ends selection after every tap, including one that has just cleared
			// the person.
			if (!isMultiChoice()) {
				// 如果是单选，则触发结束选择
				getOnPeopleSelectedListener().onPeopleSelectedComplete();
			}
		}
	};

	@Override
	public BaseAdapter getMemberAdapter() {
		// Null until the background load has finished on the main thread.
		return mAdapter;
	}

}

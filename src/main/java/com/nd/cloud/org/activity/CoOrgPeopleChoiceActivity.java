/*
 * Runs the people picker: a background QueryAllPeople task loads the company's members, groups
 * them by department and applies any preset selection, while two pager fragments (all people, by
 * department) show the list. The fragments report picks through mOnSelectedListener, and the
 * activity keeps mSelectedPeoples, the bottom strip adapter and both fragments in step. The
 * fragments' search and department lookups block until the load sets mLoadCompleted or
 * mLoadFailed. Confirm returns the selection through the activity result.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.base.view.HorizontalListView;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.adapter.SelectedPeoplesAdapter;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.ReqPeopleList;
import com.nd.cloud.org.fragment.AbstractPeopleFragment;
import com.nd.cloud.org.fragment.AllPeopleFragment;
import com.nd.cloud.org.fragment.ClassifyByDepartmentPeopleFragment;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 人员选择界面
 */
public class CoOrgPeopleChoiceActivity extends AbstractAppCompatActivity {

	private RadioGroup mPeopleClassify;
	private ViewPager mViewPager;
	private HorizontalListView mHlvSelectPeoples;
	private Button mBtnConfirm;
	private HashMap<Long, List<OrgPeople>> mDepPeoples;
	private SelectedPeoplesAdapter mSelectedPeoplesAdapter;

	private Button mBtnLeft;
	private Button mBtnRight;
	// 是否显示“全选”按钮
	private boolean mDisplayAllBtn = true;
	/**
	 * Index 0 holds the all-people fragment and index 1 the by-department fragment; pager
	 * positions and the radio ids map onto these indexes.
	 */
	private AbstractPeopleFragment[] mAbstractPeopleFragments = new AbstractPeopleFragment[2];

	/**
	 * Shared by both fragments as their only route back to the activity for selection changes and
	 * for data lookups.
	 */
	private AbstractPeopleFragment.OnPeopleSelectedListener mOnSelectedListener = new AbstractPeopleFragment.OnPeopleSelectedListener() {

		@Override
		public void onPeopleSelectedComplete() {
			ArrayList<OrgPeople> peoplesList = getSelectedPeoples();

			Intent data = new Intent();
			// A selection of more than 60 people is put in OrgTempCache and the result intent
			// carries no "result" extra, so the caller must read it from the cache; 61 people go
			// to the cache, 60 go in the extra.
			if (peoplesList.size() > 60) {
				OrgTempCache.getInstance().getPeoplesAndSet(peoplesList);
			} else {
				data.putExtra("result", peoplesList);
			}
			setResult(RESULT_OK, data);
			finish();
		}

		@Override
		public void onSelectPeoples(List<OrgPeople> peoples) {
			selectPeoples(peoples, false);
		}

		@Override
		public void onSelectPeople(OrgPeople people) {
			selectPeople(people);
		}

		@Override
		public void onRemovePeople(OrgPeople people) {
			deleteSelectPeople(people);
		}

		@Override
		public void onRemovePeoples(List<OrgPeople> peoples) {
			deleteSelectPeoples(peoples, false);
		}

		@Override
		public List<OrgPeople> getPeoplesByKeyWord(String keyword) {
			// 等待数据加载完毕
			// noinspection StatementWithEmptyBody
			while (!mLoadCompleted && !mLoadFailed)
				;
			// Reached only after a failed load, which leaves the list null; the caller then gets
			// an empty list instead of null.
			if (mAllPeoples == null) {
				return new ArrayList<>();
			}

			// An empty keyword returns a copy of everyone, so the caller can change the list
			// without touching mAllPeoples.
			if (TextUtils.isEmpty(keyword)) {
				return new ArrayList<>(mAllPeoples);
			}

			// A person matches when the keyword is a substring of the name or of either spell
			// field; continue stops one person from being added twice.
			List<OrgPeople> result = new ArrayList<>();
			for (OrgPeople people : mAllPeoples) {
				if (!TextUtils.isEmpty(people.getSPersonName()) && people.getSPersonName().contains(keyword)) {
					result.add(people);
					continue;
				}
				if (!TextUtils.isEmpty(people.getSSpell1()) && people.getSSpell1().contains(keyword)) {
					result.add(people);
					continue;
				}
				if (!TextUtils.isEmpty(people.getSSpell2()) && people.getSSpell2().contains(keyword)) {
					result.add(people);
				}
			}

			return result;
		}

		@Override
		public List<OrgPeople> getPeoplesByDepId(long fDepCode) {
			// 等待数据加载完毕
			// noinspection StatementWithEmptyBody
			while (!mLoadCompleted && !mLoadFailed)
				;
			// Null only after a failed load; a department with no members also yields null from
			// the map lookup.
			if (mDepPeoples == null) {
				return null;
			}

			return mDepPeoples.get(fDepCode);
		}

		@Override
		public boolean loadCompleted() {
			return mLoadCompleted;
		}

		@Override
		public boolean isExcludePerson(long personId) {
			return CoOrgPeopleChoiceActivity.this.isExcludePerson(personId);
		}

	};
	private boolean mMultiChoice;

	/**
	 * The same list instance is handed to SelectedPeoplesAdapter, and it is read back for the
	 * result and for the select-all check.
	 */
	private final ArrayList<OrgPeople> mSelectedPeoples = new ArrayList<>();

	// 所有人员，加载完成后赋值
	private volatile List<OrgPeople> mAllPeoples;
	/**
	 * Written only by QueryAllPeople after the data, the department map and the preset selection
	 * are in place.
	 */
	private volatile boolean mLoadCompleted;
	// Set when QueryAllPeople ends without completing the load.
	private volatile boolean mLoadFailed;
	/**
	 * Holds ids as strings from the comma split, so a person is excluded only when
	 * String.valueOf(id) equals a piece exactly; "12, 34" gives " 34", which does not match 34.
	 */
	private Set<String> mExcludePersonIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_org_activity_people_choice);

		initData();
		findComponent();
		initComponent();
	}

	void initData() {
		// The component setting replaces the default of true, and the intent extra, when present,
		// wins over both.
		if (AppFactory.instance().getComponent("com.nd.brametra.org") != null) {
			mDisplayAllBtn = AppFactory.instance().getComponent("com.nd.brametra.org")
					.getPropertyBool("org_display_all", true);
		}

		Intent intent = getIntent();
		if (intent.hasExtra("org_display_all")) {
			mDisplayAllBtn = intent.getBooleanExtra("org_display_all", mDisplayAllBtn);
		}

		mMultiChoice = intent.getBooleanExtra("multiple_choice", false);
		// 状态
		String state = intent.getStringExtra("state");
		String includePersons = intent.getStringExtra("include_org_people_id");
		String excludePersons = intent.getStringExtra("exclude_org_people_id");
		boolean includeAllPerson = intent.getBooleanExtra("include_org_people_all", false);

		// One Bundle instance is given to both fragments, so they get the same filters and mode.
		Bundle args = new Bundle();
		args.putBoolean("include_org_people_all", includeAllPerson);
		args.putBoolean("multiple_choice", mMultiChoice);
		args.putString("state", state);
		args.putStringArray("org_people_columns", getIntent().getStringArrayExtra("org_people_columns"));
		if (!TextUtils.isEmpty(includePersons)) {
			// Preset ids are also resolved by the activity itself in resolveSelectedPeoples after
			// the load.
			args.putStringArray("include_org_people_id", includePersons.split(","));
		}
		if (!TextUtils.isEmpty(excludePersons)) {
			String[] personIds = excludePersons.split(",");
			mExcludePersonIds = new HashSet<>(Arrays.asList(personIds));
			args.putStringArray("exclude_org_people_id", personIds);
		}

		mAbstractPeopleFragments[1] = new ClassifyByDepartmentPeopleFragment();
		mAbstractPeopleFragments[0] = new AllPeopleFragment();
		for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
			fragment.setOnPeopleSelectedListener(mOnSelectedListener);
			fragment.setArguments(args);
		}
	}

	void findComponent() {
		mBtnLeft = (Button) findViewById(R.id.btn_left);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mPeopleClassify = (RadioGroup) findViewById(R.id.rg_classify_people);
		mViewPager = (ViewPager) findViewById(R.id.vp_people);
		mHlvSelectPeoples = (HorizontalListView) findViewById(R.id.hlv_selected_peoples);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	void initComponent() {
		mPeopleClassify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_all) {
					mViewPager.setCurrentItem(0);
				} else if (checkedId == R.id.rb_department) {
					mViewPager.setCurrentItem(1);
				} else if (checkedId == R.id.rb_favorites) {
					mViewPager.setCurrentItem(2);
				}
			}
		});
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mAbstractPeopleFragments[position];
			}

			@Override
			public int getCount() {
				return mAbstractPeopleFragments.length;
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					mPeopleClassify.check(R.id.rb_all);
				} else if (position == 1) {
					mPeopleClassify.check(R.id.rb_department);
				} else {
					mPeopleClassify.check(R.id.rb_favorites);
				}
				final boolean display = mDisplayAllBtn && mMultiChoice;
				mBtnRight.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// "Select all" is shown only when it is enabled and the picker is in multiple-choice mode;
		// onPageSelected applies the same rule again.
		mBtnRight.setVisibility((mDisplayAllBtn && mMultiChoice) ? View.VISIBLE : View.INVISIBLE);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until the load has filled mAllPeoples.
				if (mAllPeoples == null) {
					return;
				}
				final int excludeCount = mExcludePersonIds == null ? 0 : mExcludePersonIds.size();
				// Excluded people can never be selected, so "all" means total minus excluded; with
				// 100 people, 5 excluded and 95 selected, isAll is true and the tap clears the
				// selection.
				boolean isAll = mSelectedPeoples.size() == mAllPeoples.size() - excludeCount;
				choiceAll(!isAll);
			}
		});

		mSelectedPeoplesAdapter = new SelectedPeoplesAdapter(this, getSelectedPeoples());
		mSelectedPeoplesAdapter.setDeleteListener(mDeleteSelectListener);

		if (mMultiChoice) {
			findViewById(R.id.in_select_peoples).setVisibility(View.VISIBLE);
		}
		// 设置listview item 间距
		mHlvSelectPeoples.setDividerWidth(OrgUtil.dp2px(this, 8));
		mHlvSelectPeoples.setAdapter(mSelectedPeoplesAdapter);

		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnSelectedListener.onPeopleSelectedComplete();
			}
		});

		// Started last, once listeners and adapters exist, because its results are posted back to
		// them on the UI thread.
		ThreadUtil.runBackground(new QueryAllPeople());
	}

	/**
	 * 全选
	 *
	 * @param select 选中还是取消选中
	 */
	public void choiceAll(boolean select) {
		if (mAllPeoples == null) {
			return;
		}

		// tempList starts as everyone; when selecting, excluded people are removed so they never
		// reach the selected list.
		List<OrgPeople> tempList = new ArrayList<>(mAllPeoples);
		HashMap<Long, OrgPeople> newSelectPeoples = new HashMap<>();

		for (OrgPeople people : mAllPeoples) {
			if (select && isExcludePerson(people.getPersonId())) {
				tempList.remove(people);
			} else {
				people.setSelect(select);
				newSelectPeoples.put(people.getLDepCode(), people);
			}
		}

		// Fragments are told about each change here, so the later selectPeoples or
		// deleteSelectPeoples call passes preventNotify as true to avoid a second round of
		// callbacks.
		for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
			for (OrgPeople people : newSelectPeoples.values()) {
				if (select) {
					fragment.onSelectPeopleAdd(people);
				} else {
					fragment.onSelectPeopleDelete(people);
				}
			}
			fragment.choiceAll(select);
		}

		if (select) {
			selectPeoples(tempList, true);
		} else {
			// With preventNotify true, deleteSelectPeoples clears the whole strip adapter and
			// ignores the list.
			deleteSelectPeoples(tempList, true);
		}
	}

	public ArrayList<OrgPeople> getSelectedPeoples() {
		return mSelectedPeoples;
	}

	/**
	 * 加载include的人员
	 *
	 * @param peoples 需要选中的人员
	 * @param includeAll 是否全选
	 */
	private void loadIncludePeople(final List<OrgPeople> peoples, final boolean includeAll) {
		// Null means no preset selection was requested.
		if (peoples == null) {
			return;
		}

		// Runs on the UI thread because it updates the strip adapter, the fragments and their list
		// adapters.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (includeAll) {
					choiceAll(true);
				} else {
					selectPeoples(peoples, false);
				}
			}
		});
	}

	/**
	 * 选择人员
	 *
	 * @param peoples 人员列表
	 * @param preventNotify 是否需要通知 fragment
	 */
	private void selectPeoples(List<OrgPeople> peoples, boolean preventNotify) {

		// The strip is always updated; preventNotify only skips the per-person fragment callbacks.
		mSelectedPeoplesAdapter.addItems(peoples);
		// 全部不通知
		if (!preventNotify) {
			for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
				for (OrgPeople people : peoples) {
					fragment.onSelectPeopleAdd(people);
				}
			}
		}

		notifyDataSetChanged(true, false);
	}

	private void selectPeople(OrgPeople people) {
		// Sets the flag here, while deleteSelectPeople leaves it to its callers, such as
		// mDeleteSelectListener.
		people.setSelect(true);

		for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
			fragment.onSelectPeopleAdd(people);
		}
		mSelectedPeoplesAdapter.addItem(people);
		notifyDataSetChanged(true, people.getLDepCode() == 0);
	}

	private void notifyDataSetChanged(boolean notifyHaveSelectGroup, boolean notifyNoSelectGroup) {
		// A fragment's member adapter can be null before its view exists, so each one is checked.
		if (mAbstractPeopleFragments[0].getMemberAdapter() != null) {
			mAbstractPeopleFragments[0].getMemberAdapter().notifyDataSetChanged();
		}
		if (mAbstractPeopleFragments[1].getMemberAdapter() != null) {
			mAbstractPeopleFragments[1].getMemberAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 删除用户
	 *
	 * @param peoples 用户列表
	 * @param preventNotify 清空
	 */
	protected void deleteSelectPeoples(List<OrgPeople> peoples, boolean preventNotify) {
		if (preventNotify) {
			mSelectedPeoplesAdapter.clear();
		} else {
			mSelectedPeoplesAdapter.removeItems(peoples);
		}

		// 全部不通知
		if (!preventNotify) {
			for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
				for (OrgPeople people : peoples) {
					fragment.onSelectPeopleDelete(people);
				}
			}
		}

		notifyDataSetChanged(true, false);
	}

	protected void deleteSelectPeople(OrgPeople people) {
		for (AbstractPeopleFragment fragment : mAbstractPeopleFragments) {
			fragment.onSelectPeopleDelete(people);
		}

		mSelectedPeoplesAdapter.removeItem(people);
		notifyDataSetChanged(people.getLDepCode() != 0, people.getLDepCode() == 0);
	}

	private View.OnClickListener mDeleteSelectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each item in the selected strip carries its OrgPeople under the R.id.data tag.
			OrgPeople people = (OrgPeople) v.getTag(R.id.data);
			people.setSelect(false);
			deleteSelectPeople(people);
		}
	};

	/**
	 * 处理已经选中的人员
	 *
	 * @return 选中的人员列表
	 */
	private List<OrgPeople> resolveSelectedPeoples() {
		// Runs on the loading thread; it sets each chosen person's select flag and returns the
		// list that loadIncludePeople then applies on the UI thread.
		if (getIntent().getBooleanExtra("include_org_people_all", false)) {
			for (OrgPeople people : mAllPeoples) {
				people.setSelect(true);
			}
			return new ArrayList<>(mAllPeoples);
		}

		String includePersons = getIntent().getStringExtra("include_org_people_id");
		// 初始化选中
		if (TextUtils.isEmpty(includePersons)) {
			return null;
		}

		// Ids are compared as strings, so they must match String.valueOf(personId) exactly.
		List<String> personIds = Arrays.asList(includePersons.split(","));

		List<OrgPeople> includePersonList = new ArrayList<>();
		for (OrgPeople people : mAllPeoples) {
			if (personIds.contains(String.valueOf(people.getPersonId()))) {
				people.setSelect(true);
				includePersonList.add(people);
			}
		}

		return includePersonList;
	}

	/**
	 * 是否排除的成员
	 * 
	 * @param personId 成员Id
	 * @return 是否排除
	 */
	boolean isExcludePerson(long personId) {
		return mExcludePersonIds != null && mExcludePersonIds.contains(String.valueOf(personId));
	}

	/** 将人员按部门区分 */
	private void splitPeopleByDep() {
		mDepPeoples = OrgUtil.splitPeopleByDep(mAllPeoples);
	}

	/** 查询并缓存所有人员 */
	private class QueryAllPeople implements Runnable {
		@Override
		public void run() {
			try {
				boolean onlyMgrDeps = getIntent().getBooleanExtra("only_mgr_departments", false);
				String state = getIntent().getStringExtra("state");
				String[] columns = getIntent().getStringArrayExtra("org_people_columns");
				String managerDeps = null;
				if (onlyMgrDeps) {
					// Limits the query to the departments the current user manages when
					// only_mgr_departments is set.
					managerDeps = BaseUtil.mergeList(CurrentPeopleInfo.getInstance(getApplication()).getManageDepartmentIds());
				}
				ReqPeopleList reqPeoples = OrgBiz.WGetDepMembers(
						CurrentPeopleInfo.getInstance(getApplication()).getCompanyId(),
						managerDeps, state, null, null, null, true, "SFirstSpell", null,
						columns);
				// A code other than 1 or missing data leaves mAllPeoples null; the finally block
				// then sets mLoadFailed so waiting lookups stop.
				if (reqPeoples.getCode() != 1 || reqPeoples.getData() == null) {
					return;
				}

				mAllPeoples = reqPeoples.getData();
				splitPeopleByDep();

				// 初始化选中的人员
				List<OrgPeople> includePersonList = resolveSelectedPeoples();
				loadIncludePeople(includePersonList, getIntent().getBooleanExtra("include_org_people_all", false));

				// Set after the preset selection is posted to the UI thread, so waiting lookups
				// only see a list that is fully grouped.
				mLoadCompleted = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Any path that does not reach the end of the try, including an exception, is
				// marked as failed.
				if (!mLoadCompleted) {
					mLoadFailed = true;
				}
			}
		}
	}

}

/*
 * Drives an expandable list of visibility choices with one group row per entry of the visibility
 * type string array. Under the last two groups, the visible and invisible ones, it shows up to
 * three recent people selections and a final row for picking from contacts. The host sets the
 * chosen group and child through the setters and adds new selections with updateTag. It reads the
 * result back through getChoosePermissionStanded, getChooseUserId and getChooseUserName. Group
 * positions become permission values through mPosStandardMap, which is built in the constructor
 * after the arrays are trimmed.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisibilityAdapter extends BaseExpandableListAdapter {

	public static final String TAG = VisibilityAdapter.class.getName();

	/**
	 * Marks that no history child is chosen; child indexes start at 0, so -1 never matches a row.
	 */
	private static final int CHILD_NOCHOOSE = -1;
	/**
	 * Index of the chosen group row; it starts at 0, so the first group is the default until a
	 * setter runs.
	 */
	private int mCurrentChoosePosition;

	/**
	 * Upper bound on the names joined into one history row label by getUsersStringFromList; later
	 * names are replaced by an ellipsis.
	 */
	private static final int GOURP_ITEM_PERSON_NAME_MAX_COUNT = 10;

	/**
	 * 组（一级列表）位置到标准值的映射
	 */
	private Map<Integer, Integer> mPosStandardMap = new HashMap<Integer, Integer>();//3-可见,4-不可见

	private Context mContext;
	/**
	 * True in comment mode: entry 2 is removed from both string arrays and standard value 2 gets
	 * no group position.
	 */
	private boolean mFollowerNeedDelete;

	/**
	 * 用于表示当前选中的子（二级列表）项位置（可见、不可见中的最近的3个项）
	 * 用于排除未选中的组中的子项被选中
	 */
	private int mCurrentChildChoosePosition = CHILD_NOCHOOSE;

	/**
	 * Static, so each newly built adapter overwrites these for every instance; refreshIndex sets
	 * them to the last two group positions, the only groups with children.
	 */
	public static int GROUP_POSITION_VISIBILITY;
	/**
	 * Maximum number of recent selections kept in each of the visible and invisible groups.
	 */
	public static final int TAGNUM = 3;
	public static int GROUP_POSITION_INVISIBILITY;

	/**
	 * Group titles and their descriptions, read in parallel by group position.
	 */
	private List<String> mVisibilityTextArray;
	private List<String> mVisibilityDescriTextArray;

	/**
	 * 可见的最近的3个历史标签Id
	 */
	private List<List<Long>> mVisibleTags;
	/**
	 * 不可见的最近的3个历史标签Id
	 */
	private List<List<Long>> mInVisibleTags;
	/**
	 * 可见的对应的历史标签中的名字，格式为mVisibleNames.get(3组).get对应的人名字列表
	 */
	private List<List<String>> mVisibleNames;
	/**
	 * 不可见的对应的历史标签中的名字，格式为mInVisibleNames.get(3组).get对应的人名字列表
	 */
	private List<List<String>> mInVisibleNames;

	public VisibilityAdapter(Context context, boolean isComment) {
		this.mContext = context;
		mFollowerNeedDelete = isComment;
		mVisibilityTextArray = new ArrayList<String>();
		mVisibilityDescriTextArray = new ArrayList<String>();

		mVisibleTags = new ArrayList<List<Long>>();
		mInVisibleTags = new ArrayList<List<Long>>();
		mVisibleNames = new ArrayList<List<String>>();
		mInVisibleNames = new ArrayList<List<String>>();

		//权限所需要的状态与文案
		mVisibilityTextArray.addAll(Arrays.asList(mContext.getResources()
				.getStringArray(R.array.weibo_visibility_type)));

		mVisibilityDescriTextArray.addAll(Arrays.asList(mContext.getResources()
				.getStringArray(R.array.weibo_visibility_descri)));

		if(isComment) {
			// Removing index 2 shifts the later entries down one place, so the last two groups
			// keep their meaning; refreshIndex must run after this step.
			mVisibilityTextArray.remove(2);
			mVisibilityDescriTextArray.remove(2);
		}

		refreshIndex();
	}

	/**
	 * Maps each group position to its permission value, and the last two positions always map to 3
	 * and 4. For example, a five-entry array maps positions 0..4 to 0..4, while in comment mode
	 * the four remaining positions map to 0, 1, 3 and 4.
	 */
	private void refreshIndex() {
		// 初始化
		mPosStandardMap.put(0, 0);
		mPosStandardMap.put(1, 1);
		if(!mFollowerNeedDelete) {
			mPosStandardMap.put(2,2);
		}
		mPosStandardMap.put(mVisibilityTextArray.size() - 2, 3);
		mPosStandardMap.put(mVisibilityTextArray.size() - 1, 4);
		GROUP_POSITION_VISIBILITY = mVisibilityTextArray.size() -2;
		GROUP_POSITION_INVISIBILITY = mVisibilityTextArray.size() -1;
	}

	/**
	 * Choosing any group other than the two history groups clears the child choice, so no history
	 * row shows as chosen there. Choosing a history group keeps the previous child index.
	 */
	public void setCurrentChoosePosition(int position) {
		this.mCurrentChoosePosition = position;
		if (position != GROUP_POSITION_VISIBILITY
				&& position != GROUP_POSITION_INVISIBILITY) {
			mCurrentChildChoosePosition = CHILD_NOCHOOSE;
		}
	};

	public int getCurrentChoosePosition() {
		return mCurrentChoosePosition;
	};

	/**
	 * Should be an index into the chosen history group's tag list; getChooseUserId and
	 * getChooseUserName use it directly.
	 */
	public void setCurrentChildChoosePosition(int position) {
		this.mCurrentChildChoosePosition = position;
	};


	@Override
	public int getGroupCount() {
		return mVisibilityTextArray.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; the icon and both texts below are set on
		// every call, so nothing from an earlier row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.weibo_view_item_visibility, null);
		}

		TextView mTvType = (TextView) convertView
				.findViewById(R.id.tv_type);
		TextView mTvDescri = (TextView) convertView
				.findViewById(R.id.tv_descri);
		ImageView mIvChoose = (ImageView) convertView
				.findViewById(R.id.iv_visibility_choose);
		// The radio icon is pressed only for the chosen group.
		if (groupPosition == mCurrentChoosePosition) {
			mIvChoose
					.setImageResource(R.drawable.general_radiobutton_icon_pressed);
		} else {
			mIvChoose
					.setImageResource(R.drawable.general_radiobutton_icon_normal);
		}

		mTvType.setText(mVisibilityTextArray.get(groupPosition));
		mTvDescri.setText(mVisibilityDescriTextArray.get(groupPosition));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// History groups get one child per stored selection plus a trailing contacts row, so two
		// stored selections give 3 children. Other groups have none.
		int count = 0;
		if (groupPosition == GROUP_POSITION_VISIBILITY) {
			count = mVisibleTags.size();
			return count + 1;
		} else if (groupPosition == GROUP_POSITION_INVISIBILITY) {
			count = mInVisibleTags.size();
			return count + 1;
		}
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (groupPosition == GROUP_POSITION_VISIBILITY
				|| groupPosition == GROUP_POSITION_INVISIBILITY) {
			// The contacts row is always the last child, and a count of 1 means it is the only
			// one. Both branches inflate a fresh view because the two row layouts differ and
			// convertView may hold the other kind.
			if (getChildrenCount(groupPosition) == 1 || isLastChild) {
				
				//最后一项：从联系人中选择
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.weibo_view_item_visibility_from_contacts, null);

			} else {
				
				//显示历史选择的人
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.weibo_view_item_visibility_child, null);

				TextView mTvType = (TextView) convertView
						.findViewById(R.id.tv_type);
				ImageView mIvChoose = (ImageView) convertView
						.findViewById(R.id.iv_visibility_choose);
				// Both group and child must match, because the same child indexes occur in both
				// history groups.
				if (groupPosition == mCurrentChoosePosition
						&& childPosition == mCurrentChildChoosePosition) {
					mIvChoose
							.setImageResource(R.drawable.general_radiobutton_icon_pressed);
				} else {
					mIvChoose
							.setImageResource(R.drawable.general_radiobutton_icon_normal);
				}

				// Names are read at the child position, so the name list must be at least as long
				// as the tag list that sets the child count.
				if (groupPosition == GROUP_POSITION_VISIBILITY) {
					mTvType.setText(getUsersStringFromList(mVisibleNames.get(childPosition)));
				} else {
					mTvType.setText(getUsersStringFromList(mInVisibleNames.get(childPosition)));
				}
			}

		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * 更新最近的可见和不可见的各3个历史标签，表现为选人后，需要保存的动作
	 * 
	 * @param chooseTagIdList 选中的用户Id列表
	 * @param arrayList 选中的用户信息列表
	 * @param visible true保存在可见中，否则保存在不可见中
	 */
	public void updateTag(List<Long> chooseTagIdList,
			List<UserInfo> arrayList, boolean visible) {
		// Null input is ignored. A new selection goes to the front, and past TAGNUM the oldest
		// entry is dropped from both lists so ids and names stay index-aligned; for example,
		// [A,B,C] plus D gives [D,A,B].
		if (chooseTagIdList != null && arrayList != null) {
			if (visible) {
				mVisibleTags.add(0, chooseTagIdList);
				mVisibleNames.add(0, getUserDisplayNameList(arrayList));
				if (mVisibleTags.size() > TAGNUM) {
					mVisibleTags.remove(mVisibleTags.size() - 1);
					mVisibleNames.remove(mVisibleNames.size() - 1);
				}
			} else {
				mInVisibleTags.add(0, chooseTagIdList);
				mInVisibleNames.add(0, getUserDisplayNameList(arrayList));
				if (mInVisibleTags.size() > TAGNUM) {
					mInVisibleTags.remove(mInVisibleTags.size() - 1);
					mInVisibleNames.remove(mInVisibleNames.size() - 1);
				}
			}
		}
	}

	/**
	 * Returns one display name per user in input order; a null list gives an empty list.
	 */
	public static List<String> getUserDisplayNameList(List<UserInfo> arrayList) {
		List<String> nameList = new ArrayList<String>();
		if (arrayList != null) {
			for (UserInfo contacter : arrayList) {
				nameList.add(UserAdapterHelper.getDisplayName(contacter));
			}
		}
		return nameList;
	}

	/**
	 * Joins names with commas; null or empty input gives an empty string. Up to ten names are
	 * joined and the trailing comma is cut, so [a,b] gives "a,b". An eleventh name stops the loop
	 * and "..." is appended after the tenth name's comma.
	 */
	public String getUsersStringFromList(List<String> displayNameList) {
		if(displayNameList == null || displayNameList.isEmpty()) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int i = 0;
		for (String contacter :displayNameList){
			i++;
			if(i > GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
				builder.append("...");
				break;
			} else {
				builder.append(contacter);
				builder.append(",");
			}
		}

		if(i <= GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
			return builder.toString().substring(0, builder.toString().length()-1);
		} else {
			return builder.toString();
		}


	}
	
	/**
	 * 是否没有选择
	 */
	public boolean emptyChoose() {
		// Only the two history groups can lack a choice; any other chosen group counts as chosen.
		if(mCurrentChoosePosition != GROUP_POSITION_VISIBILITY && mCurrentChoosePosition != GROUP_POSITION_INVISIBILITY) {
			return false;
		}
		// One child means only the contacts row exists, so there is no stored selection to pick.
		return getChildrenCount(mCurrentChoosePosition) == 1;
	}

	/**
	 * 获取当前选中组对应的标准值
	 */
	public int getChoosePermissionStanded() {
		// The chosen group position must be a key in the map, since the result is unboxed to int.
		return mPosStandardMap.get(mCurrentChoosePosition);
	}

	/**
	 * 根据标准值设置当前选中的组，找不到时选中第0组
	 */
	public void setChoosePermissionStanded(int standardNum) {
		// Falls back to group 0 when no position maps to standardNum, as with 2 in comment mode;
		// otherwise the first match in hash order wins.
		int choosePos = 0;
		for(Map.Entry<Integer, Integer> entry: mPosStandardMap.entrySet()) {
			if (entry.getValue() == standardNum) {
				choosePos = entry.getKey();
				break;
			}
		}

		// Goes through the setter so that choosing a non-history group also clears the child
		// choice.
		setCurrentChoosePosition(choosePos);
	}
	
	/**
	 * 获取选择的Id列表
	 * @return
	 */
	public List<Long> getChooseUserId() {
		// Returns the stored id list at the chosen child index, or null when a non-history group
		// is chosen.
		if(mCurrentChoosePosition == GROUP_POSITION_VISIBILITY) {
			return mVisibleTags.get(mCurrentChildChoosePosition);
		} else if(mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) {
			return mInVisibleTags.get(mCurrentChildChoosePosition);
		}
		return null;
	}
	
	/**
	 * 获取选择的名字列表
	 * @return
	 */
	public List<String> getChooseUserName() {
		// Uses the same lookup as getChooseUserId over the name lists, so both describe the same
		// selection.
		if(mCurrentChoosePosition == GROUP_POSITION_VISIBILITY) {
			return mVisibleNames.get(mCurrentChildChoosePosition);
		} else if(mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) {
			return mInVisibleNames.get(mCurrentChildChoosePosition);
		}
		return null;
	}
	
	/**
	 * Returns the adapter's own lists, so changes made by the caller alter what the rows show.
	 */
	public List<List<Long>> getVisibleTags() {
		return mVisibleTags;
	}
	
	public List<List<Long>> getInVisibleTags() {
		return mInVisibleTags;
	}

	/**
	 * Replacing the tag lists without the matching name lists breaks the index alignment that the
	 * child rows depend on.
	 */
	public void setVisibleTags(List<List<Long>> visibleTags) {
		this.mVisibleTags = visibleTags;
	}

	public void setInVisibleTags(List<List<Long>> inVisibleTags) {
		this.mInVisibleTags = inVisibleTags;
	}

	public void setVisibleNames(List<List<String>> visibleNames) {
		this.mVisibleNames = visibleNames;
	}

	public void setInVisibleNames(List<List<String>> inVisibleNames) {
		this.mInVisibleNames = inVisibleNames;
	}

}

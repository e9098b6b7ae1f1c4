/*
 * Holds a total count next to a map from a long key to lists of LotUserData records. Both are set
 * and read through plain accessors, and count is never derived from the map.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.android.u.tast.lottery.dataStructure.LotUserData;

import java.util.HashMap;
import java.util.List;

public class LotUserDataList {

	private HashMap<Long,List<LotUserData>> dataMap;
	private int count;
	
	public int getCount() {
		return count;
	}
	public HashMap<Long, List<LotUserData>> getDataMap() {
		return dataMap;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDataMap(HashMap<Long, List<LotUserData>> dataMap) {
		this.dataMap = dataMap;
	}
	
	
}

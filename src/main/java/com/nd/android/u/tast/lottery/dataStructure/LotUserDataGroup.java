/*
 * Public-field group of LotUserData entries with a title and remark. count is set on its own and
 * is not kept equal to the list size.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import java.util.List;

public class LotUserDataGroup {

	public int count;
	public String remark;
	public String title;
	public List<LotUserData> userDataList;

}

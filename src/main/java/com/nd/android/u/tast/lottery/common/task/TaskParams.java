/*
 * Parameter type passed to LotteryTask.runTask; it has no fields, so it carries no data.
 */
package com.nd.android.u.tast.lottery.common.task;

import java.util.HashMap;

public class TaskParams {

	public TaskParams() {
		new HashMap<String, Object>();
	}

}

/*
 * Observable for task events; cancelCode is the value that LotteryTask.update treats as a cancel
 * request.
 */
package com.nd.android.u.tast.lottery.common.task;

import java.util.Observable;

public class TaskEvents extends Observable
{

	public final static Integer cancelCode = 1;

}

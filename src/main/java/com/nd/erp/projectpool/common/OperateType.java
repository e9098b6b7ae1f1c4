/*
 * Integer codes for task operations such as reject, transfer, delay, pause, regain, rework and
 * acceptance, together with a marker annotation kept only in source.
 */
package com.nd.erp.projectpool.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The codes are not a dense range: 2 through 23, with 1, 7 and 9 unassigned. Arrays indexed by
 * these values would have holes.
 */
public class OperateType {
	
	/**
	 * 拒绝
	 */
	public final static int REJECT = 2;
	/**
	 * 终止
	 */
	public final static int ABORT = 14;
	/**
	 * 工程工单反馈
	 */
	public final static int FEEDBACK = 10;
	/**
	 * 转派给其他执行者(转派申请)
	 */
	public final static int TRANSFER = 6;
	/**
	 * 拒绝转派 (拒绝转派申请)
	 */
	public final static int REJECTTRANSFER = 8;
	/*
	 * 添加延期申请
	 */
	public final static int DELAY = 3;
	/**
	 * 同意延期
	 */
	public final static int ACCEPTDELAY = 4;
	/**
	 * 拒绝延期
	 */
	public final static int REJECTDELAY = 5;
	/**
	 * 确认工程工单完成
	 */
	public final static int COMPLETE = 11;
	/**
	 * 确认完成
	 */
	public final static int CONFIRMCOMPLETE =12;
	/**
	 * 工程返工
	 */
	public final static int REWORK = 13;
	/**
	 * 工程分解
	 */
	public final static int DIVIDE = 15;
	/**
	 * 暂停
	 */
	public final static int PAUSE = 16;
	/**
	 * 同意暂停
	 */
	public final static int AGREE_PAUSE = 17;
	/**
	 * 拒绝暂停
	 */
	public final static int REJECT_PAUSE = 18;
	/**
	 * 收回
	 */
	public final static int REGAIN = 19;
	/**
	 * 同意收回
	 */
	public final static int AGREE_REGAIN = 20;
	/**
	 * 拒绝收回
	 */
	public final static int REJECT_REGAIN = 21;
	
	/**
	 * 拒绝转派(拒绝转派申请--修改执行人)
	 */
	public final static int REJECT_CREATOR_TRANSFER = 22;
	
	/**
	 * 结果验收
	 */
	public final static int ACCEPTANCE = 23;
	
	/**
	 * SOURCE retention means the compiler drops Type, so it documents intent in source only and
	 * cannot be read by reflection.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}

/*
 * Two sets of integer status codes: an executor's execution status, and a work order's overall
 * status.
 */
package com.nd.erp.projectpool.common;

/**
 * The two sets reuse numbers. 1 to 3 appear in both, so 2 means accepted for an executor and
 * running for a work order. A code is only meaningful once you know which field it came from.
 * Execution status skips 4 and 7.
 */
public class StateType {
	/**
	 * 没接受
	 */
	public final static int TTPProjectAffairTaskExecuteStatusNoAccept = 1;
	/**
	 * 已接受
	 */
	public final static int TTPProjectAffairTaskExecuteStatusAccept = 2;
	/**
	 * 已选择完成(需要确认)
	 */
	public final static int TTPProjectAffairTaskExecuteStatusConfirmDone = 3;
	/**
	 * 拒绝
	 */
	public final static int TTPProjectAffairTaskExecuteStatusReject = 5;
	/**
	 * 申请延期
	 */
	public final static int TTPProjectAffairTaskExecuteStatusApplyDelay = 6;
	/**
	 * 申请转派
	 */
	public final static int TTPProjectAffairTaskExecuteStatusTransfer = 8;
	/**
	 * 待Requester选择executor
	 */
	public final static int TTPProjectAffairTaskExecuteStatusTransferNewExecutor = 9;
	
	/**
	 * 工单状态：待接单
	 */
	public final static int TTPProjectAffairTaskStatusWait = 1;
	/**
	 * 工单状态：进行中
	 */
	public final static int TTPProjectAffairTaskStatusRunning = 2;
	/**
	 * 工单状态：已完成
	 */
	public final static int TTPProjectAffairTaskStatusCompleted = 3;
	/**
	 * 工单状态：已终止
	 */
	public final static int TTPProjectAffairTaskStatusAbort = 4;
	
}

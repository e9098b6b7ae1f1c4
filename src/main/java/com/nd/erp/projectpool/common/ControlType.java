/*
 * String keys naming input control kinds (text, single choice, number, hyperlink) and the
 * transaction and time-field kinds. The values mix lowercase and camelCase, so any comparison must
 * use that exact spelling.
 */
package com.nd.erp.projectpool.common;

public class ControlType {

	/**
	 * 单行输入框
	 */
	public final static String INPUT  = "input";
	/**
	 * 筛选框
	 */
	public final static String SINGLE  = "single";
	/**
	 * 数字输入框
	 */
	public final static String NUMBER   = "number";
	/**
	 *  超链接类型
	 */
	public final static String HYPERLINK  = "hyperlink";
	/**
	 *  交易号
	 */
	public final static String TRANSACTION = "transactionType";
	/**
	 * 预估时间
	 */
	public final static String ESTIMATETIME  = "estimateTime";
	/**
	 * 消耗时间
	 */
	public final static String CONSUMETIME  = "consumeTime";
	/**
	 * 工时
	 */
	public final static String WORKHOUR  = "workHour";
	/**
	 * 总工时
	 */
	public final static String TOTALTIME  = "totalTime";
}

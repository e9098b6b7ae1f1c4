/*
 * String arrays of action codes and execute modes, held as public static fields for lookup by
 * action name.
 */
package com.nd.erp.projectpool.common;

public class ButtonFilter {
	public final static String[] actionUsable = {"REJECT","TERMINATE","FEEDBACK","EXECUTOR_TRANSFER","EXECUTOR_TRANSFER_REJECT","DELAY",
		"DELAYA_AGREE","DELAYA_REJECT","COMPLETE","COMPLETE_AGREE","COMPLETE_REJECT","PAUSE","PAUSEA_AGREE","PAUSEA_REJECT",
		"REGAIN","REGAINA_AGREE","REGAINA_REJECT","TRANSFER_REJECT","ACCEPTANCE_DETAIL","ACCEPT","EXECUTOR_TRANSFER_AGREE","EXECUTOR_TRANSFER_END",
		"TRANSFER_AGREE","DELAY_END","COMPLETE_END","PAUSEA_END","REGAINA_END","EXECUTE"};
	
	/**
	 * Same idea as the array above, but every code here carries an ERP_ prefix.
	 */
	public final static String[] erpActionUsable = {"ERP_TASK_ACCEPT","ERP_DELAY_ACCEPT","ERP_REWORK_ACCEPT","ERP_DELAY_REJECT","ERP_COMPLETE",
		"ERP_DELAY","ERP_TERMINATE","ERP_COMPLETE_AGREE","ERP_COMPLETE_REJECT","ERP_MODIFY","ERP_SPLIT"};
	
	/**
	 * Execute modes are plain lowercase words.
	 */
	public final static String[] executeUsable = {"mobile","all"};
}

package com.nd.erp.projectpool.common;

/**
 * Declaration order sets ordinal(), so add new constants at the end if ordinals are stored
 * anywhere.
 */
public enum ActionType {
	/**任务执行人接受*/
	OrderReceive,
	/**任务执行人拒绝*/
	OrderRefuse,
	/**指令修改*/
	OrderEdit,
	/**指令终止*/
	OrderAbort,
	/**指令延期*/
	OrderDefer,
	/**指令审批通过*/
	OrderPass,
	/**指令分解*/
	OrderDivide,
	/**指令完成*/
	OrderComplete,
	/**接受延期申请*/
	AcceptDefer,
	/**拒绝延期申请*/
	RefuseDefer,
	/**指令修改审批通过*/
	EditPass,
	/**指令终止审批通过*/
	PassAbort,
	/**审批通过后，执行人接受*/
	PassReceive,
	/**审批通过后，执行人拒绝*/
	PassRefuse,
	/**确认指令完成*/
	AffairComplete,
	/**指令返工*/
	Rework
}

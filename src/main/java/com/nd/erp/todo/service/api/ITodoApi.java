package com.nd.erp.todo.service.api;

import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.entity.UploadServer;
import com.nd.erp.todo.view.AttachmentManager;

import java.util.Date;
import java.util.List;

public interface ITodoApi {

	/**
	 * 任务分配有无下属
	 * 
	 * @param userId
	 * @return boolean 分配是否有下属
	 */
	boolean getToDoList_HasSubordinates(String userId);

	/**
	 * 任务详情
	 * 
	 * @param strOrderCode
	 *            订单ID
	 */
	EnTaskDetail getTaskDetail(String strOrderCode);

	/**
	 * 获取上传服务器地址
	 * 
	 * @param moduleName
	 *            模块名
	 * @return UploadServer 对象
	 * @throws Exception
	 */
	UploadServer GetUploadServerInfo(String moduleName) throws Exception;

	/**
	 * 催办快捷留言列表
	 * 
	 * @param sysCode
	 *            传入系统登录名sysCode
	 */
	List<String> getUrgeQuickMemo(String sysCode);

	/**
	 * 获取终止任务列表数据
	 * 
	 * @param strModuleName
	 * @param strNeedAudit
	 * @param type
	 */
	List<EnTaskReason> getTaskReason(String strModuleName, String strNeedAudit,
			int type);

	/***
	 * 获取当前反馈
	 * 
	 * @param strOrderCodes
	 *            单据ID
	 * @return EnPeopleFeedback
	 */
	EnPeopleFeedback getCurFeedback(String strOrderCodes);

	/***
	 * 保存修改订单
	 * 
	 * @param strOrderCode
	 *            订单ID
	 * @param strTitle
	 *            单据标题
	 * @param strEndDate
	 *            结束时间
	 * @param importLevel
	 *            重要程度等级
	 * @param importMsg
	 *            重要程度文字说明
	 * @param taskType
	 *            任务类型
	 * @param strMessage
	 * @param strNeedConfirm
	 *            是否需要确认
	 */
	@Deprecated
	EnResponse orderModifySave(String strOrderCode, String strTitle,
			Date strEndDate, String importLevel, String importMsg, String taskType,
			String strMessage, boolean strNeedConfirm);

	/***
	 * 获取常用接收人列表
	 */
	List<OftenPerson> getOftenReceiver();

	/**
	 * 获取常用流转人列表
	 */
	List<OftenPerson> getOftenSource();

	/**
	 * 任务分配保存
	 * 
	 * @param strOrderCode
	 *            订单号
	 */
	PostTaskResult taskAllotSave(String strOrderCode, long files,
			String title, Date endTime, String content, List<EnUploadResult> arryaFiles,
			List<String> peopleCodes, List<String> transsmitCodes, String remark, List<EnTodoAffair> todoAffairs);

	/**
	 * 发布任务
	 * 
	 * @param strOrderCode
	 *            订单ID
	 * @param strTitle
	 *            单据标题
	 * @param strReceiverCode
	 *            接收人code
	 * @param transsmitCodes
	 * @param ccCodes
	 * @param importLevel
	 *            重要程度等级
	 * @param endTime
	 *            结束时间
	 * @param arryaFiles
	 *            上传的附件
	 * @param importMsg
	 *            重要程度文字说明
	 * @param parentId
	 *            大任务ID
	 * @param strRemark
	 *            任务描述
	 * @param strNeedConfirm
	 *            是否需要确认
	 * @param todoAffairs
	 */
	PostTaskResult addToDoTask(String strOrderCode, String strTitle,
			String strReceiverCode, List<String> transsmitCodes, List<String> ccCodes,
			String importLevel, String endTime, List<EnUploadResult> arryaFiles,
			String importMsg, String parentId, String strRemark,
			boolean strNeedConfirm, List<EnTodoAffair> todoAffairs);

	/**
	 * 获取列表中选中任务的子任务
	 * 
	 * @param searchWord
	 * @param strOrderCodeList
	 *            任务ID
	 */
	List<EnPeopleOrder> getTaskChildTasks(String searchWord,
			String strOrderCodeList);

	/**
	 * 搜索任务列表
	 * 
	 * @param pageIndex
	 *            页次
	 * @param type1
	 * @param title
	 *            标题
	 * @param userId
	 *            当前用户ID
	 * @param filterType
	 * @param pageSize
	 */
	List<EnPeopleOrder> searchToDo(int pageIndex, int type1, String title, 
			String userId, String filterType, int pageSize);

	/**
	 * 获取已办任务列表
	 * 
	 * @param pageIndex
	 *            页次
	 * @param type1
	 *            搜索类型
	 * @param title
	 * @param pageSize
	 */
	List<EnPeopleOrder> getEndTodo(int pageIndex, int type1, String title, int pageSize);

	/**
	 * 流程审阅接口
	 * @param strUserCode 用户ID
	 * @param strOrderCode 任务ID
	 * @return
	 */
	public EnResponse affirmTask(String strUserCode, String strOrderCode, 
			boolean finished, String strContent, List<EnUploadResult> attachments);	
	
	
	/**
	 * 反馈任务
	 * 
	 * @param userCode 用户ID
	 * @param strOrderCode 任务ID
	 * @param feedbackType 反馈类型
	 * @param strContent 任务内容，文字
	 * @param attachments 附件集合
	 * @param todoAffair
	 */
	public EnResponse feedbackTask(String userCode, String strOrderCode, int feedbackType, String strContent,
			List<EnUploadResult> attachments, EnTodoAffair todoAffair);
	
	
	/**
	 * 任务留言
	 * 
	 * @param strUserCode 用户ID
	 * @param strOrderCode 任务ID
	 * @param strContent 任务内容，文字
	 * @param attachments 附件集合
	 */
	public EnResponse taskMsg(String strUserCode, String strOrderCode, String strContent,
			List<EnUploadResult> attachments);
	
	
	/**
	 * 编辑
	 * @param todoOrder
	 * @param taskTitle 标题
	 * @param messageRemind
	 * @param shortMessage
	 * @param endTime  结束时间
	 * @param content 描述
	 * @param receivers 接收者
	 * @param bigtaskid
	 * @param taskid
	 * @param attachments
	 * @param category
	 * @param reducers
	 * @param todoAffair
	 */
	public EnResponse editTask(EnPeopleOrder todoOrder, String taskTitle,String messageRemind,
			String shortMessage, Date endTime, String content, List<String> receivers,
			String bigtaskid, String taskid, List<EnUploadResult> attachments, String category,
			String reducers, EnTodoAffair todoAffair);
 
	/**
	 * 结束任务
	 * @param remark
	 * @param strMessage
	 */
	public EnResponse endTask(String remark,String strMessage);
	
	
	/**
	 * 催办任务
	 * @param usercode
	 * @param taskid
	 * @param message
	 */
	public EnResponse urgeTask(String usercode,String taskid,String message);

	
	/**
	 * 拒收任务(用户拒绝接收任务时候调的接口)
	 * @param usercode
	 * @param taskid
	 * @param leavemessage
	 * @return
	 */
	public EnResponse rejectTask(String usercode,String taskid,String leavemessage);
	
	/**
	 * 申请延期
	 * @param title
	 * @param user
	 * @param taskid
	 * @param expectedCompletionTime
	 * @return
	 */
	public EnResponse applyDelayTask(String title,String user,String taskid,String expectedCompletionTime);
	
	/**
	 * 同意或拒绝延期
	 * @param taskid
	 * @param usercode
	 * @param agree
	 * @return
	 */
	EnResponse acceptDelayTask(String taskid,String usercode,String agree);
	/**
	 * Declared with the same parameter list as acceptDelayTask, including agree.
	 */
	public EnResponse rejectDelayTask(String taskid,String usercode,String agree);
	
	/**
	 * 获取节假日列表
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public List<String> getHolidayList(Date startTime,Date endTime);
	
	
	/**
	 * 任务终止
	 * @param taskid
	 * @param iid
	 * @param strMessage
	 * @return
	 */
	EnResponse stopTask(String taskid, String iid, String strMessage);
	
	
	/**重开重做
	 * 
	 * @param taskid
	 * @param userid
	 * @param strMessage
	 * @param endtime
	 * @return
	 */
	EnResponse reworkTask(String taskid, String userid,
							   String strMessage, String endtime);


	/**
	 * Unlike reworkTask, this takes no user id and no end time, only the task and a message.
	 */
	EnResponse acceptReworkTask(String taskid, String strMessage);


	/**
	 * 文件上传接口,使用附件名称为上传到服务器后返回的名称
	 * @param file 附件信息
	 * @param listener 上传附件进度
	 */
	EnUploadResult fileUpload(AttachmentManager.Attachment file,AttachmentManager.AttachmentUploadListener listener);

	/***
	 * 是否需要xm
	 */
	EnNeedXm beNeedXM();
	
}

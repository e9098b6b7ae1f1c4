package com.nd.hy.android.sdp.qa.view.utils.dataConvert;

import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;

/**
 * <p>
 * 转换及数据查询所需的辅助类
 * </p>
 */
public class QueryLecturerInfoPayload {
	/**
	 * 当前customId
	 */
	public String customId;

	/**
	 * 在从本地换表的一轮检查中，标志是否有需要联网查询的讲师
	 */
	public boolean allowQuery;

	/**
	 * 又网络发起查询操作的UserId列表
	 */
	public List<Long> queryUidList;

	/**
	 * 需要处理的问题列表
	 */
	public QuestionReplyList questionReplyList;

	/**
	 * 需要处理的回答列表
	 */
	public AnswerReplyList answerReplyList;

	/**
	 * 网络发起查询操作对应的字符串内容
	 */
	public String queryObjStr;

	/**
	 * 发起网络操作的目标kv操作类
	 */
	public IKvDataProvider provider;
}

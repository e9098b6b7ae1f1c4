/*
 * Fetches microblog timelines, circle (scope type) lists and per-day user posts, and turns each
 * backend result into the UI's extended list type. Most public methods forward their arguments to
 * the timeline service from MicroblogServiceFactory, then pass the returned detail list and the
 * ObjectExtOption to ObjectExtProxy.extendMicroblogInfoList. getMicroblogListByType(scope, ...) is
 * the dispatcher: the scope's branch number chooses which of these fetchers runs, and the
 * ListTaskParam supplies the paging values and extra filter data. The circle-list paths go through
 * handleMicroblogScopeTypeInfoList. It adds heat values and a new-post flag, comparing each circle
 * against the mids stored under the "micro_circle_MID" preference.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogScopeTypeInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own apart from the log tag, so one instance can serve any caller; the
 * dispatcher reaches these fetchers through MicroblogManager's shared instance.
 */
public class MicroblogTimeLineServiceExt   {
	/**
	 * Log tag used when a hot-list request carries no usable hot type.
	 */
	private static final String TAG = "TimeLineServiceExt";

	/**
	 * Passes false to the service for the boolean argument, as every other wrapper here does. The
	 * option must be non-null, because its biz context id is read before the call.
	 */
	public MicroblogInfoExtList getSquareMicroblogListByScope(String scopeType, long requestId, int pageSize,
			ObjectExtOption option, long authKey, long type) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListByScope(scopeType, requestId, pageSize, false, authKey, type, option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * Same forwarding pattern without a scope or biz context id. The option is only handed to the
	 * extension step.
	 */
	public MicroblogInfoExtList getSquareMicroblogListBySquare(long requestId, int pageSize,
			ObjectExtOption option, long authKey, long type) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListBySquare(requestId, pageSize, false, authKey, type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * Cursor paging: maxRequestId is the upper request id that the next page starts from, and it
	 * is passed straight through.
	 */
	public MicroblogInfoExtList getSquareUnitMicroblogList(MicroblogScope scope, long maxRequestId, int pageSize,
			ObjectExtOption option, long authKey, long type) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareUnitMicroblogList(scope, maxRequestId, pageSize, false, authKey, type, option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	/**
	 * Also used by dispatcher branches 0, 17 and 18 with scope.scopeId as the scope string.
	 */
	public MicroblogInfoExtList getSquareList(String scope, long maxRequestId, int pageSize,
			ObjectExtOption option, long authKey, long type) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogList(scope, maxRequestId, pageSize, false, authKey, type, option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	/**
	 * Pages by a single upper request id. The overload below takes both a start and an end mid.
	 */
	public MicroblogInfoExtList getUserMicroBlogList(long uid, long maxRequestId, int pageSize,
			ObjectExtOption option, long authKey, long type) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(uid, maxRequestId, pageSize, false, authKey, type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	/**
	 * Unlike getMicroblogList, this variant forwards no biz context id, so option may be anything
	 * the extension step accepts.
	 */
	public MicroblogInfoExtList getMicroblogListNew(String filter, String orderby, String startTime, String endTime, int page,
			int pageSize,boolean needHooked,Map<String, String> params,ObjectExtOption option) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMicroblogListNew(filter, orderby, startTime, endTime, page, pageSize,needHooked,params);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	
	/**
	 * The filter is a query string such as "uid eq 5 and scope_type eq 2"; the dispatcher builds
	 * it from ListTaskParam.extendParam and always orders by "created_at DESC".
	 */
	public MicroblogInfoExtList getMicroblogList(String filter, String orderby, String startTime, String endTime, int page,
			int pageSize,boolean needHooked,Map<String, String> params,ObjectExtOption option) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMicroblogList(filter, orderby, startTime, endTime, page, pageSize,needHooked,params,option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	/**
	 * Page-number paging rather than request-id paging. The dispatcher uses it when extendParam
	 * has getall equal to "1".
	 */
	public MicroblogInfoExtList getUserAllMicroblogs(long uid, int page,
			int pageSize,ObjectExtOption option) throws DaoException {
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserAllMicroblogs(uid, page,pageSize);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);

	}
	
	/**
	 * Bounded by both startMid and endMid; the per-day fetch passes the day's computed
	 * maxRequestId and minRequestId here.
	 */
	public MicroblogInfoExtList getUserMicroBlogList(long uid,long startMid,long endMid,int pageSize,ObjectExtOption option,long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(uid,startMid,endMid,pageSize,false,authKey,type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * isReacent is forwarded as given. The dispatcher sets it to true only when dynamic folding is
	 * enabled globally and the list is not expanded.
	 */
	public MicroblogInfoExtList getFollowUserMicroBlogList(long maxRequestId,long minRequestId,int pageSize,boolean isReacent,ObjectExtOption option,long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getFollowUserMicroblogList(maxRequestId, minRequestId,pageSize,false,isReacent,authKey,type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * Same as the follow list, but limited to one custom group; the dispatcher passes
	 * scope.scopeId as groupId.
	 */
	public MicroblogInfoExtList getCustomFollowUserMicroBlogList(String groupId,long maxRequestId,
			long minRequestId,int pageSize,boolean isReacent,ObjectExtOption option,long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCustomGroupMicroblogList(groupId, maxRequestId, minRequestId, pageSize, false, isReacent, authKey, type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * Uses the POST form of the topic service call and forwards the option's biz context id.
	 */
	public MicroblogInfoExtList getTopicMicroBlogList(MicroblogScope scope,String topic,
			long requestID,int pageSize,ObjectExtOption option,long authKey, long type) throws DaoException{
		
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getTopicMicroblogListWithPost(scope, topic, requestID, pageSize,false,authKey,type,option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
		
	}
	
	/**
	 * Takes no paging or scope input; only the option shapes the result.
	 */
	public MicroblogInfoExtList getSquareTopicTopMicroblogList(ObjectExtOption option) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareTopicTopMicroblogList();
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * scopeType and scopeId may be null. The dispatcher passes "0" as scopeType only when the user
	 * has a school scope.
	 */
	public MicroblogInfoExtList getHandpickMicroBlogList(int page,int pageSize,
			ObjectExtOption option,String scopeType, String scopeId, long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getHandpickMicroblogList(page, pageSize, false, scopeType, scopeId, authKey, type,option.getBizContextId());
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * scope is the circle identifier string (scopeId in the dispatcher), paged by requestId.
	 */
	public MicroblogInfoExtList getCircleMicroBlogList(String scope,long requestId,
			int pageSize,ObjectExtOption option,long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCircleMicroblogList(scope, requestId, pageSize, false, authKey, type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	
	/**
	 * Used by branch 14 when no extendParam filter is given.
	 */
	public MicroblogInfoExtList getGroupMicroblogList(String groupId,long maxRequestId, int pageSize,ObjectExtOption option,long authKey, long type) throws DaoException{
		MicroblogDetailList microblogs = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getGroupMicroblogList(groupId, maxRequestId, pageSize, false, authKey, type);
		return ObjectExtProxy.extendMicroblogInfoList(microblogs, option);
	}
	/**
	 *
	 * @param scope 微博范围，其branch决定获取方式
	 * @param param 传输复杂参数
	 * @param requestID 热门微博的请求ID
	 * @param option 详情参数
	 * @param authKey 组织ID
	 * @param type 虚拟组织ID
	 * @return 获取到的微博列表，类型不支持时为null
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getMicroblogListByType(MicroblogScope scope, ListTaskParam param, long requestID,
													   ObjectExtOption option, long authKey, long type) throws DaoException {
		// Stays null for unmatched branches and for a hot list whose type is missing, so callers
		// must handle a null result.
		MicroblogInfoExtList microblogs = null;
		if (param == null) {
			throw new IllegalArgumentException("ListTaskParam 不能为空");
		}
		// Runs after the param check, so a null param fails with IllegalArgumentException before
		// the option is examined.
		ObjectExtProxy.checkOptionIsValid(option);
		long maxRequestId = param.maxRequestId;
		long minRequestId = param.minRequestId;
		int pageSize = param.pageSize;
		// Every branch except 15 and 17 calls through this shared instance; those two call this
		// object directly.
		MicroblogTimeLineServiceExt microblogTimeLineServiceExt = MicroblogManager.INSTANCE.getMBTimeLineService();
		switch (scope.branch) {
			case 0:
				//获取发现按栏目获取微博
				option.setCircle(true); //选项中设置选择的是圈子
				// Only scopeType "2" is fetched as a circle list. Any other value, including "0"
				// or "1", goes to the general square list.
				if (scope.scopeType.equals("2")) {
					//范围类型为圈子
					microblogs = microblogTimeLineServiceExt.getCircleMicroBlogList(scope.scopeId, maxRequestId, pageSize,
							option, authKey, type);
				} else {
					microblogs = microblogTimeLineServiceExt.getSquareList(scope.scopeId, maxRequestId, pageSize, option,
							authKey, type);
				}
				break;
			case 1:
				//发现 - 推荐 - “就在身边”
				if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
					// With a school scope present, the feed is fetched by scope type "0" instead
					// of the whole square.
					microblogs = microblogTimeLineServiceExt.getSquareMicroblogListByScope("0",
							maxRequestId, pageSize, option, authKey, type);
				} else {
					microblogs = microblogTimeLineServiceExt.getSquareMicroblogListBySquare(maxRequestId, pageSize,
							option, authKey, type);
				}
				break;
			case 2:
				//人的关注的动态列表
				microblogs = microblogTimeLineServiceExt.getFollowUserMicroBlogList(maxRequestId, minRequestId,
						pageSize, WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isExpandFold, option,
						authKey, type);
				break;
			case 3:
				//按人获取微博列表
				if (param.extendParam != null) {
					// extendParam values are Objects; the cast to CharSequence fails at runtime if
					// "getall" holds a non-string value.
					if (TextUtils.equals("1", (CharSequence) param.extendParam.get("getall"))) {
						microblogs = microblogTimeLineServiceExt.getUserAllMicroblogs(param.getUid(),
								param.page, pageSize, option);
					} else {
						// With uid 42, scope_type 3 and scope_id 9 the filter reads "uid eq 42 and
						// scope_type eq 3 and scope_id eq 9". A missing key appends the text
						// "null".
						StringBuilder filterBuffer = new StringBuilder();
						filterBuffer.append("uid eq ")
								.append(param.getUid())
								.append(" and scope_type eq ")
								.append(param.extendParam.get("scope_type"))
								.append(" and scope_id eq ")
								.append(param.extendParam.get("scope_id"));
						// start_time and end_time are cast to String and may be null; paging here
						// uses param.page, not request ids.
						microblogs = microblogTimeLineServiceExt.getMicroblogList(filterBuffer.toString(),
								"created_at DESC", (String) param.extendParam.get("start_time"),
								(String) param.extendParam.get("end_time"), param.page, pageSize, true, null, option);
					}
				} else {
					microblogs = microblogTimeLineServiceExt.getUserMicroBlogList(param.getUid(), maxRequestId, pageSize,
							option, authKey, type);
				}
				break;
			case 4:
				//栏目-话题获取微博
				if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){
					// The caller's scope is replaced by the public scope with an empty id, so
					// topics are searched publicly while a school scope exists.
					scope = MicroblogScopeHelper.getPublicScope();
					scope.scopeId = "";
					microblogs = microblogTimeLineServiceExt.getTopicMicroBlogList(scope, param.getTopic(),
							maxRequestId, pageSize, option, authKey, type);
				} else {
					microblogs = microblogTimeLineServiceExt.getTopicMicroBlogList(scope, param.getTopic(),
							maxRequestId, pageSize, option, authKey, type);
				}
				break;
			case 9:
				// Branch 9 always uses the square feed and never checks for a school scope.
				microblogs = microblogTimeLineServiceExt.getSquareMicroblogListBySquare(maxRequestId, pageSize,
						option, authKey, type);
				break;
			case 13:

				//获取精选微博
				if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
					// The only difference between the two calls is scopeType "0" versus null,
					// chosen by whether a school scope exists.
					microblogs = microblogTimeLineServiceExt.getHandpickMicroBlogList(param.page, pageSize,
							option, "0", null, authKey, type);
				}else {
					microblogs = microblogTimeLineServiceExt.getHandpickMicroBlogList(param.page, pageSize,
							option, null, null, authKey, type);
				}
				break;

			case 14:
				//微社区使用
				if(param.extendParam != null) {
					// The filter starts with a space, for example " scope_type eq 3 and scope_id
					// eq 9", and empty strings are sent as the time bounds.
					StringBuilder sb = new StringBuilder();
					sb.append(" scope_type eq " + param.extendParam.get("scope_type"));
					sb.append(" and scope_id eq " + param.extendParam.get("scope_id"));
					microblogs = microblogTimeLineServiceExt.getMicroblogList(sb.toString(), "created_at DESC", "", "",
							param.page, pageSize, true, null, option);
				}else {
					microblogs = microblogTimeLineServiceExt.getGroupMicroblogList(param.getGroupId(), maxRequestId, pageSize, option, authKey, type);
				}
				break;
			case 15:
				//按天获取用户的微博
				microblogs = getMicroblogListByType(param, param.getUid(), maxRequestId, minRequestId, pageSize,
						option, authKey, type);
				break;
			case 16:
				//自定义分组的关注动态列表
				microblogs = microblogTimeLineServiceExt.getCustomFollowUserMicroBlogList(scope.scopeId, maxRequestId,
						minRequestId, pageSize, WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isExpandFold,
						option, authKey, type);
				break;
			//热门相关
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				// The hot type must arrive as an Integer in extObj; any other value leaves the
				// result null and only logs.
				if (param.extObj != null && param.extObj instanceof Integer) {
					int hotType = (int) param.extObj;
					// Unlike the other branches, this call uses the separate requestID argument
					// instead of param's maxRequestId.
					microblogs = MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotMicroblogInfos(hotType,
							requestID, param.page,
							pageSize, param.scopeType, param.scopeId, option, authKey, type);
				} else {
					WeiboLogTool.d(TAG, "热门微博类型获取失败");
				}
				break;
			case 17:
				//圈子
				microblogs = getSquareList(scope.scopeId, maxRequestId, pageSize, option,
						authKey, type);
				break;
			case 18:
				//按范围类型获取微博
				if (scope.scopeType.equals("0")) {
					microblogs = microblogTimeLineServiceExt.getSquareList(scope.scopeId, maxRequestId, pageSize,
							option, authKey, type);
				} else if (scope.scopeType.equals("1")) {
					//单位内容
					microblogs = microblogTimeLineServiceExt.getSquareUnitMicroblogList(scope, maxRequestId,
							pageSize, option, authKey, type);
				} else if ("${scope_id}".equalsIgnoreCase(MicroblogScopeHelper.getWeiboOrgScopeExt(scope))) {
					StringBuilder sb = new StringBuilder();
					sb.append("scope_type eq " + scope.scopeType + " and scope_id eq " + scope.scopeId);
					microblogs = microblogTimeLineServiceExt.getMicroblogList(sb.toString(), "created_at DESC", "",
							"", param.page, pageSize, true, null, option);
				}else {
					microblogs = microblogTimeLineServiceExt.getSquareMicroblogListByScope(scope.scopeType,
							maxRequestId, pageSize, option, authKey, type);
				}
				break;
			case 19:
				// With extObj 7, scope_type 3 and scope_id 9 the filter becomes "uid eq 7 and
				// scope_type eq 3 and scope_id eq 9". Without extObj it starts at scope_type.
				StringBuilder sb = new StringBuilder();
				if(param.extObj != null) {
					sb.append("uid eq "+param.extObj+" and ");
				}
				// This branch reads extendParam without a null check, so the caller must supply it
				// together with the "params" map.
				sb.append("scope_type eq " + param.extendParam.get("scope_type"));
				sb.append(" and scope_id eq " + param.extendParam.get("scope_id"));
				microblogs = microblogTimeLineServiceExt.getMicroblogListNew(sb.toString(), "created_at DESC",
						(String) param.extendParam.get("start_time"), (String) param.extendParam.get("end_time"),
						param.page, pageSize, true, (Map<String, String>) param.extendParam.get("params"), option);
				break;
			case 20:
				//微应用 获取用户某一类圈子的微博：
				StringBuilder sb2 = new StringBuilder();
				String uid = (String) param.extendParam.get("uid");
				String scopeType = (String) param.extendParam.get("scope_type");
				String scopeId = (String) param.extendParam.get("scope_id");
				String start_time = (String) param.extendParam.get("start_time");
				String end_time = (String) param.extendParam.get("end_time");

				// Clauses are joined with " and " only between non-empty parts: uid empty,
				// scope_type "3" and scope_id "9" give "scope_type eq 3 and scope_id eq 9". With
				// all three empty the filter is "".
				if(!TextUtils.isEmpty(uid)){
					sb2.append("uid eq " + uid);
				}
				if(!TextUtils.isEmpty(scopeType)){
					if(sb2.length() > 0){
						sb2.append(" and ");
					}
					sb2.append("scope_type eq " + scopeType);
				}
				if(!TextUtils.isEmpty(scopeId)){
					if(sb2.length() > 0){
						sb2.append(" and ");
					}
					sb2.append("scope_id eq " + scopeId);
				}
				microblogs = microblogTimeLineServiceExt.getMicroblogList(sb2.toString(), "created_at DESC",
						start_time, end_time, param.page, pageSize, true, null, option);
				break;
			case 21:
				//群组 获取有内容的圈子
				microblogs = microblogTimeLineServiceExt.fetchScopeTypesByTimeline(-1L, Long.MAX_VALUE,
						false, pageSize, param.page, option);
				break;
			case 22:
				//按范围类型获取微博
				microblogs = microblogTimeLineServiceExt.getMicroblogListNew("scope_type eq "+ param.microblogScope.scopeType
						, "created_at DESC", "", "", param.page, pageSize, true, null, option);
				break;
			case 23:
				//圈子获取微反馈的帖子(第一页返回关联的微反馈)
				if (param.page == 0) {
					microblogs = microblogTimeLineServiceExt.getMicroblogRelated(maxRequestId, pageSize,
							option, authKey, type, false);
				} else {
					microblogs = microblogTimeLineServiceExt.getSquareMicroblogListBySquare(maxRequestId, pageSize,
							option, authKey, type);
				}
				break;
			case 24:
				//获取人的关注人群的微博
				microblogs = microblogTimeLineServiceExt.getPersionFollowMicroblogs(
						UCManager.getInstance().getCurrentUserId(), maxRequestId, pageSize, false, option);
				break;
			case 25:
				//获取用户在所有圈子中的微博
				microblogs = microblogTimeLineServiceExt.fetchCircleUserWeiboByScopeType((Long) param.extObj,
						"", param.pageSize, param.page, option);
				break;
			case 26:
				//根据uc组获取组关联的圈子
				microblogs = microblogTimeLineServiceExt.fetchScopeTypesByUid((Long) param.extObj,
						param.pageSize, param.page, "", "", option);
				break;
			case 27:
				//微应用  圈子 获取圈子
				microblogs = microblogTimeLineServiceExt.findScopeTypes("", pageSize, param.page, "heat", option);
				break;
			case 28:
				//微应用 按scopetype获取用户的圈子微博：
				String scope_type = (String) param.extendParam.get("scope_type");
				microblogs = microblogTimeLineServiceExt.fetchCircleUserWeiboByScopeType(
						(Long) param.extendParam.get("uid"), scope_type, param.pageSize, param.page, option);
				break;
			default:
				break;
		}
		return microblogs;
	}

	/**
	 * Per-day user timeline. When minRequestId is negative, the request-id bounds are derived from
	 * a calendar day, and the derived bounds are written back into param for the next page.
	 */
	public MicroblogInfoExtList getMicroblogListByType(ListTaskParam param, long aUid, long maxRequestId,
			long minRequestId,int pageSize,ObjectExtOption option,long authKey, long type) throws DaoException{
		// Defaults fill in missing inputs: a null option gets the list option, a uid of 0 or less
		// becomes the current user, and -1 for authKey or type selects the virtual org ids.
		if(option == null){
			option = ObjectExtOption.buildMicroblogListOption();
		}
		long uid =  aUid ;
		if(aUid <= 0){
			uid = GlobalSetting.getUid();
		}
		if (authKey == -1)
			authKey = GlobalSetting.getVirtualOrgId();
		if (type == -1)
			type = GlobalSetting.getVirtualVOrgId();
		long startTime = 0;
		long endTime = 0;
		// A non-negative minRequestId skips the day lookup, and the given bounds are used as they
		// are.
		if(minRequestId < 0){
			Calendar cal = Calendar.getInstance();
			// The day comes from param.targetDayInMil when positive; otherwise it is today.
			if(param != null && param.targetDayInMil > 0)
				cal.setTimeInMillis(param.targetDayInMil);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			startTime = cal.getTimeInMillis();
			// Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to the next midnight, so
			// the range is [day start, next day start].
			cal.set(Calendar.HOUR_OF_DAY, 24);
			endTime = cal.getTimeInMillis();
			MicroblogTimeScope timeScope = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMidScopeWithTimeScope(startTime, endTime,authKey,type);
			if(timeScope != null){
				// The day's mid range narrows the caller's upper bound. With maxRequestId =
				// Long.MAX_VALUE and day mids 100..250, maxMid becomes 250, then 251 after the
				// increment, and minRequestId becomes 99, so both end mids fall inside the bounds.
				long maxMid = Math.min(maxRequestId, timeScope.getMaxMid());
				//未限定上限时，把当天最大的mid也包含进来
				if(maxRequestId == Long.MAX_VALUE && maxMid < Long.MAX_VALUE){
					maxMid += 1;
				}
				maxRequestId = maxMid;
				minRequestId = timeScope.getMinMid() -1;
				// Storing the bounds and timeScope in param lets the next call page within the
				// same day without a negative minRequestId.
				if(param != null){
					param.timeScope = timeScope;
					param.maxRequestId = maxRequestId;
					param.minRequestId = minRequestId;
				}
			}
		}
		// If the day lookup returned null, minRequestId stays negative and the original
		// maxRequestId is sent unchanged.
		MicroblogInfoExtList resultList = MicroblogManager.INSTANCE.getMBTimeLineService().getUserMicroBlogList(uid, maxRequestId,minRequestId,pageSize,option,authKey,type);
		// The visibility lookup runs only for a param that has a microblogScope and asks for
		// visibility.
		if(param != null && param.microblogScope != null && param.isGetWeibListVisible){
			getVisibleState(resultList);
		}
		return resultList;
	}
	/**
	 * Fills each item's eye-checked state from a synchronous app event. The list is changed in
	 * place, and nothing happens for a null or empty list.
	 */
	private void getVisibleState(MicroblogInfoExtList microblogInfoExtList){
		if(microblogInfoExtList == null || microblogInfoExtList.getItems() == null || microblogInfoExtList.getItems().isEmpty()){
			return;
		}
		List<String> ids = new ArrayList<>();
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList.getItems()){
			ids.add(microblogInfoExt.getId());
		}
		MapScriptable param = new MapScriptable();
		param.put("weibo_key_mic_ids", ids);
		// Sends the ids under "weibo_key_mic_ids" to the "weibo_event_get_mic_state" event; only
		// the first returned map is read.
		MapScriptable[] resultMapScriptable = AppFactory.instance().triggerEventSync(AppFactory.instance()
						.getApplicationContext(), "weibo_event_get_mic_state", param);
		Map<String, Boolean> microblogStateMap = null;
		if(resultMapScriptable != null && resultMapScriptable.length > 0){
			microblogStateMap = (Map<String, Boolean>) resultMapScriptable[0].get("weibo_key_mic_state");
		}
		// Without a state map from any handler, items keep their previous eye-checked state.
		// Otherwise each item is looked up by its id.
		if(microblogStateMap != null){
			for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList.getItems()){
				microblogInfoExt.setEyeChecked(microblogStateMap.get(microblogInfoExt.getId()));
			}
		}
	}

	/**
	 * Turns a list of circles into a microblog list with one entry per circle: the circle's first
	 * post, or a placeholder with mid -1 when it has none. Each entry then gets heat and a has-new
	 * flag attached.
	 */
	public MicroblogInfoExtList handleMicroblogScopeTypeInfoList(MicroblogScopeTypeInfoList microblogScopeTypeInfoList, ObjectExtOption option) throws DaoException{
		MicroblogDetailList microblogDetailList = new MicroblogDetailList();
		List<MicroblogInfo> microblogInfos = new ArrayList<>();
		List<String> scopeTypes = new ArrayList<>();
		// Adding exactly one entry per circle, in order, lets the later loop pair entry i with
		// circle i. That pairing relies on the extension step keeping the order and length.
		for(MicroblogScopeTypeInfo microblogScopeTypeInfo : microblogScopeTypeInfoList.getItems()){
			List<MicroblogInfo> microblogInfoList = microblogScopeTypeInfo.getMicroblogs();
			if(microblogInfoList != null && !microblogInfoList.isEmpty()){
				microblogInfos.add(microblogInfoList.get(0));
			}
			else{
				MicroblogInfo microblogInfo = new MicroblogInfo();
				microblogInfo.setMid(-1);
				microblogInfos.add(microblogInfo);
			}
			// Only circles whose status is 1 have their heat requested; the rest keep the default
			// heat of a new MicroblogScopeTypeInfoExt.
			if(microblogScopeTypeInfo.getStatus() == 1){ //圈子开启
				scopeTypes.add(microblogScopeTypeInfo.getScopeType());
			}
		}
		microblogDetailList.setItems(microblogInfos);
		MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogDetailList, option);
		Map<String, Long> mid_map = new HashMap<String, Long>();
		//从用户设置的文件中获取到MID map 本次的mid 与之比较，如果本次的大于上次的比较后则在第一页显示小红点
		String midJson = WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), "micro_circle_MID", true);
		if (!TextUtils.isEmpty(midJson)) {
			Map<String, Long> result = JacksonUtil.readValue(midJson, new TypeReference<Map<String, Long>>() {
			});
			if (result != null) {
				mid_map = result;
			}
		}

		//批量获取圈子的热度值
		Map<String, Long> scopeTypeHotMap = new HashMap<>();
		if(!scopeTypes.isEmpty()) {
			scopeTypeHotMap = MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().batchScopeTypeHeat(scopeTypes);
		}

		for (int i = 0, len = microblogInfoExtList.getItems().size(); i < len; i++) {
			MicroblogInfoExt microblogInfoExt = microblogInfoExtList.getItems().get(i);
			MicroblogScopeTypeInfo microblogScopeTypeInfo = microblogScopeTypeInfoList.getItems().get(i);
			MicroblogScopeTypeInfoExt microblogScopeTypeInfoExt = new MicroblogScopeTypeInfoExt();
			microblogScopeTypeInfoExt.setMicroblogScopeTypeInfo(microblogScopeTypeInfo);
			if (scopeTypeHotMap.containsKey(microblogScopeTypeInfo.getScopeType())) {
				microblogScopeTypeInfoExt.setHeat(scopeTypeHotMap.get(microblogScopeTypeInfo.getScopeType()));
			}
			// A circle is marked new when its post mid exceeds the stored one: stored 120 and
			// current 130 mark it, while 120 does not. An unstored circle is new only if its mid
			// is positive, so -1 placeholders never count.
			if(mid_map.containsKey(microblogScopeTypeInfo.getScopeType())){
				long local_mid = mid_map.get(microblogScopeTypeInfo.getScopeType());
				if(microblogInfoExt.getMid() > local_mid){
					microblogScopeTypeInfoExt.setHasNewMicroblog(true);
				}
			}else
			if(microblogInfoExt.getMid() > 0){
				microblogScopeTypeInfoExt.setHasNewMicroblog(true);
			}
			microblogInfoExt.setMicroblogScopeTypeInfoExt(microblogScopeTypeInfoExt);
		}

		// The map is saved back in the form it was read, since nothing in this method puts new
		// mids into it.
		String json = JacksonUtil.toJSon(mid_map);
		if(!TextUtils.isEmpty(json)){
			WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "micro_circle_MID",
					true, json);
		}
		
		return microblogInfoExtList;
	}

	/**
	 * Fetches circles for a time range and passes them through the shared circle-list builder;
	 * branch 21 passes the full range.
	 */
	public MicroblogInfoExtList fetchScopeTypesByTimeline(long startTime, long endTime, boolean isSort, int pageSize,
														  int page, ObjectExtOption option) throws DaoException {
		MicroblogScopeTypeInfoList microblogScopeTypeInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService()
				.fetchScopeTypesByTimeline(startTime, endTime, isSort, pageSize, page);
		return handleMicroblogScopeTypeInfoList(microblogScopeTypeInfoList, option);
	}

	/**
	 * Puts related posts first, then square posts whose mid is not already among them. Related
	 * mids [7, 3] with square [9, 7, 5] give [7, 3, 9, 5].
	 */
	public MicroblogInfoExtList getMicroblogRelated(long maxRequestId, int pageSize, ObjectExtOption option,
													long authKey, long type, boolean needHooked) throws DaoException {
		MicroblogDetailList microblogRelated = MicroblogServiceFactory.INSTANCE.getMicroblogService()
				.getMicroblogRelated(needHooked);
		MicroblogDetailList squareMicroblogList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
				.getSquareMicroblogListBySquare(maxRequestId, pageSize, false, authKey, type);
		List<MicroblogInfo> microblogList = new ArrayList<>();
		microblogList.addAll(microblogRelated.getItems());
		for (MicroblogInfo microblogInfo: squareMicroblogList.getItems()) {
			boolean isContain = false;
			// The inner loop keeps scanning after a match, so each square post costs one pass over
			// the related list.
			for (MicroblogInfo microblogInfo2 : microblogRelated.getItems()) {
				if (microblogInfo.getMid() == microblogInfo2.getMid()) {
					isContain = true;
				}
			}
			if (!isContain) {
				microblogList.add(microblogInfo);
			}
		}
		// The merged items are put back into the square result object, so it still carries the
		// square list's own fields.
		squareMicroblogList.setItems(microblogList);
		return ObjectExtProxy.extendMicroblogInfoList(squareMicroblogList, option);
	}

	/**
	 * isRecent is forwarded unchanged; branch 24 passes false.
	 */
	public MicroblogInfoExtList getPersionFollowMicroblogs(long uid, long maxRequestId, int pageSize,
														   boolean isRecent, ObjectExtOption option) throws DaoException {
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().
				getFollowUserMicroblogs(uid, maxRequestId, pageSize, isRecent);
		return ObjectExtProxy.extendMicroblogInfoList(microblogInfoList, option);
	}

	/**
	 * Returns microblog entries for the circles, built by handleMicroblogScopeTypeInfoList; the
	 * method below returns the bare circle extensions.
	 */
	public MicroblogInfoExtList findScopeTypes(String keyword, int pageSize, int page, String orderBy, ObjectExtOption option)
			throws DaoException{
		MicroblogScopeTypeInfoList microblogScopeTypeInfoList = MicroblogServiceFactory.INSTANCE
				.getMicroblogScopeTypeService().fetchScopeTypes(keyword, pageSize, page, orderBy);
		return handleMicroblogScopeTypeInfoList(microblogScopeTypeInfoList, option);
	}

	/**
	 * Unlike handleMicroblogScopeTypeInfoList, heat is requested for every circle regardless of
	 * status, and no posts or new-post flags are attached.
	 */
	public List<MicroblogScopeTypeInfoExt> fetchScopeTypes(String keyword, int pageSize, int page, String orderBy) throws DaoException{
		MicroblogScopeTypeInfoList microblogScopeTypeInfoList = MicroblogServiceFactory.INSTANCE
				.getMicroblogScopeTypeService().fetchScopeTypes(keyword, pageSize, page, orderBy);
		List<String> scopeTypes = new ArrayList<>();
		for(MicroblogScopeTypeInfo microblogScopeTypeInfo : microblogScopeTypeInfoList.getItems()){
			scopeTypes.add(microblogScopeTypeInfo.getScopeType());
		}
		//批量获取圈子的热度值
		Map<String, Long> scopeTypeHotMap = new HashMap<>();
		if(!scopeTypes.isEmpty()) {
			scopeTypeHotMap = MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().batchScopeTypeHeat(scopeTypes);
		}
		List<MicroblogScopeTypeInfoExt> microblogScopeTypeInfoExtList = new ArrayList<>();
		for(MicroblogScopeTypeInfo microblogScopeTypeInfo : microblogScopeTypeInfoList.getItems()){
			MicroblogScopeTypeInfoExt microblogScopeTypeInfoExt = new MicroblogScopeTypeInfoExt();
			if(scopeTypeHotMap.containsKey(microblogScopeTypeInfo.getScopeType())){
				microblogScopeTypeInfoExt.setHeat(scopeTypeHotMap.get(microblogScopeTypeInfo.getScopeType()));
			}
			microblogScopeTypeInfoExt.setMicroblogScopeTypeInfo(microblogScopeTypeInfo);
			microblogScopeTypeInfoExtList.add(microblogScopeTypeInfoExt);
		}
		return microblogScopeTypeInfoExtList;
	}

	/**
	 * The service takes page before pageSize, so the two are reordered here. The false and true
	 * flags are fixed for every call.
	 */
	public MicroblogInfoExtList fetchScopeTypesByUid(long uid, int pageSize, int page, String orderBy, String keyword, ObjectExtOption option) throws DaoException {
		MicroblogScopeTypeInfoList microblogScopeTypeInfoList = MicroblogServiceFactory.INSTANCE
				.getMicroblogScopeTypeService().fetchScopeTypesByUid(uid, page, pageSize, false, orderBy, keyword
						, true);
		return handleMicroblogScopeTypeInfoList(microblogScopeTypeInfoList, option);
	}

	/**
	 * scopeType may be "" (branch 25) or a specific type (branch 28); paging is by page number.
	 */
	public MicroblogInfoExtList fetchCircleUserWeiboByScopeType(long uid, String scopeType, int pageSize,
																int page, ObjectExtOption option)
			throws DaoException {
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().
				fetchUserWeiboByScopeType(uid, scopeType, pageSize, page);
		return ObjectExtProxy.extendMicroblogInfoList(microblogInfoList, option);
	}
}

/*
 * Loads the list of praises the current user has received, paged by an offset kept between calls.
 * On refresh, getData can first hand back the locally cached list and then the network result,
 * each through the same callback. The network path fetches the interaction objects, splits their
 * ids into microblogs and comments, and fetches those. For comments it then fetches the microblogs
 * they belong to. Next it loads each object's praise list and drops objects that have none. It
 * ends by asking the optional handler for counters and, on refresh, caching the list.
 */
package com.nd.android.weiboui.business.dataSource;

import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.CmtIrtInfterCurUserObjectExtDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.utils.weibo.SecondLevelCommentHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPraiseListDataSource implements BaseDataSource{
	
	private static final String TAG = "MsgPraiseListDataSource";
	
	/**
	 * Position in the server-side list for the next network page; reset to 0 on refresh and
	 * advanced after each successful network load.
	 */
	private int mCurOffset = 0;
	
	/**
	 * Default strategy: both sources, caching on, no async handler.
	 */
	private DataLoadStrategyConfig config = new DataLoadStrategyConfig.Builder().build();
	
	private DaoException mException;

	@Override
	public void setDataLoadStrategyConfig(DataLoadStrategyConfig config) {
		this.config = config;
	}

	/**
	 * Callbacks run synchronously and in order. With GET_NET_AND_LOCAL_DATA and isRefresh true the
	 * callback fires twice, first with the cache (flag true) and then with the network list (flag
	 * false). With ONLEY_GET_LOCAL_CACHE_DATA and isRefresh false, no callback fires at all.
	 */
	@Override
	public void getData(boolean isRefresh, GetDataCallback callback){
		if (isRefresh) {
			// Reset before either load so the network request starts again from the first item.
			mCurOffset = 0;
		}
		if ((config.getmGetDataSource() == DataLoadStrategyConfig.GET_NET_AND_LOCAL_DATA || config.getmGetDataSource() == DataLoadStrategyConfig.ONLEY_GET_LOCAL_CACHE_DATA) && isRefresh) {
			callback.getDataCallback(getLocalData(), true, mException);
		}
		if (config.getmGetDataSource() == DataLoadStrategyConfig.GET_NET_AND_LOCAL_DATA || config.getmGetDataSource() == DataLoadStrategyConfig.ONLY_GET_NET_DATA) {
			callback.getDataCallback(getNetData(isRefresh), false, mException);
		}
		
		

	}
	
	private List<CmtIrtInterCurUserObjectExt> getLocalData() {
		CmtIrtInfterCurUserObjectExtDao dao = new CmtIrtInfterCurUserObjectExtDao();
		// Reads every cached entry stored under the current uid; no paging is applied.
		List<CmtIrtInterCurUserObjectExt> cmtIrtInterCurUserObjectExtList = dao.queryAllObjectExtList(GlobalSetting.getUid()) ;
		return cmtIrtInterCurUserObjectExtList;
	}
	
	private List<CmtIrtInterCurUserObjectExt> getNetData(boolean isRefresh) {
		//Map<String, String> 微博ID和评论ID的对应关系
		//Map<String, CmtIrtInterCurUserObjectExt> 评论ID或者微博ID与对应列表信息对应关系
		Map<String, CmtIrtInterCurUserObjectExt> replyMap = new HashMap<String, CmtIrtInterCurUserObjectExt>();
		Map<String, String> replyIdMap = new HashMap<String, String>();
		
		List<CmtIrtInterCurUserObjectExt> cmtIrtInterCurUserObjectExtList = null;
		//微博列表
		MicroblogInfoExtList microblogInfoExtList = null;
		//评论列表
		MicroblogCommentExtList microblogCommentExtList = null;
		List<MicroblogCommentExt> itemsc = null;
		List<MicroblogInfoExt> itemsb = null;
		ObjectExtOption option = ObjectExtOption.buildPraiseMeListOption();
		try {
			// Asks for the interaction objects in the MICROBLOG scope, using the current time and
			// the stored offset.
			cmtIrtInterCurUserObjectExtList = MicroblogManager.INSTANCE.getMicroblogInteractionService().getCmtIrtInterCurUserObjectList("MICROBLOG",
					null, null, System.currentTimeMillis(), mCurOffset);
			
			List<String> lstMicroblogIDs = null;
			List<String> lstCommentIDs = null;
			if (cmtIrtInterCurUserObjectExtList != null && !cmtIrtInterCurUserObjectExtList.isEmpty()) {
				lstMicroblogIDs = new ArrayList<String>();
				lstCommentIDs = new ArrayList<String>();
				for (CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt : cmtIrtInterCurUserObjectExtList){
					// Keyed by object id, so a repeated id keeps only its last entry in the map,
					// while the list still holds both.
					replyMap.put(cmtIrtInterCurUserObjectExt.getObjectId(), cmtIrtInterCurUserObjectExt);
					if ("COMMENT".equals(cmtIrtInterCurUserObjectExt.getObjectType())){//如果为对评论点赞
						lstCommentIDs.add(cmtIrtInterCurUserObjectExt.getObjectId());
					}else{
						lstMicroblogIDs.add(cmtIrtInterCurUserObjectExt.getObjectId());
					}
					// Stamps each entry with the current uid so the cache rows written later
					// belong to this user.
					cmtIrtInterCurUserObjectExt.setUid(GlobalSetting.getUid());
				}
			}
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			if (lstMicroblogIDs != null && !lstMicroblogIDs.isEmpty()) {
				microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(lstMicroblogIDs, option, orgId, vOrgId);
			}
			
			if (microblogInfoExtList != null) {
				itemsb = microblogInfoExtList.getItems();
				if (itemsb != null && itemsb.isEmpty() == false) {
					for (MicroblogInfoExt microblogInfoExt : itemsb){
						CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt = replyMap.get(microblogInfoExt.getId());
						// The type check keeps a comment entry from being given a microblog if the
						// two ids ever coincide in replyMap.
						if (cmtIrtInterCurUserObjectExt != null && !"COMMENT".equals(cmtIrtInterCurUserObjectExt.getObjectType())){
							cmtIrtInterCurUserObjectExt.setmMicroblogInfoExt(microblogInfoExt);
						}
					}
				}
				
			}
			
			List<String> lstMicroblogIDs2 = null;
			if (lstCommentIDs != null && !lstCommentIDs.isEmpty()) {
				microblogCommentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListByIds(lstCommentIDs, option, "", 5, true);
			}
			
			if (microblogCommentExtList != null) {
				itemsc = microblogCommentExtList.getItems();
				if (itemsc != null && itemsc.isEmpty() == false) {
					lstMicroblogIDs2 = new ArrayList<String>();
					String lastID = null;
					for (MicroblogCommentExt microblogCommentExt : itemsc){
							CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt = replyMap.get(microblogCommentExt.getId());
							if (cmtIrtInterCurUserObjectExt != null && "COMMENT".equals(cmtIrtInterCurUserObjectExt.getObjectType())){//如果为对评论点赞
								cmtIrtInterCurUserObjectExt.setmMicroblogComment(microblogCommentExt);
							}
						// Each comment is linked to a microblog id: its object id, or its parent
						// object id when SecondLevelCommentHelper treats it as a second-level
						// comment. replyIdMap keeps comment id → that microblog id for the
						// matching loop below.
						lastID = microblogCommentExt.getObjectId();
				        if (SecondLevelCommentHelper.isSecondComment(microblogCommentExt)) {
				            lastID = microblogCommentExt.getParentObjectId();
				        }
				        lstMicroblogIDs2.add(lastID);
				        replyIdMap.put(microblogCommentExt.getId(), lastID);
					}
				}else{
					lstMicroblogIDs2 = null;
				}
			}
			
			// When no second request is made, microblogInfoExtList still holds the first fetch's
			// result, and the loop below matches against that.
			if (lstMicroblogIDs2 != null && !lstMicroblogIDs2.isEmpty()) {
				microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(lstMicroblogIDs2, option, orgId, vOrgId);
			}
			
			if (microblogInfoExtList != null) {
				itemsb = microblogInfoExtList.getItems();
				if (itemsb != null && itemsb.isEmpty() == false) {
					CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt;
					// Each comment entry is compared with every fetched microblog by id, so the
					// cost is comments × microblogs. Only a COMMENT entry whose mapped microblog
					// id equals a fetched id gets that microblog attached.
					for (Map.Entry<String, String> entry : replyIdMap.entrySet()) {
						cmtIrtInterCurUserObjectExt = replyMap.get(entry.getKey());
						for (MicroblogInfoExt microblogInfoExt : itemsb){
							if (cmtIrtInterCurUserObjectExt != null && "COMMENT".equals(cmtIrtInterCurUserObjectExt.getObjectType())){//如果为对评论点赞
								if (entry.getValue().equals(microblogInfoExt.getId())) {
									cmtIrtInterCurUserObjectExt.setmMicroblogInfoExt(microblogInfoExt);
								}
							}
						}
				    }
				}
				
			}
			
			// Microblog ids come first, then comment ids, and all of them are sent in a single
			// praise query.
			List<String> lstIDs = new ArrayList<String>();
			if (lstMicroblogIDs != null) {
				lstIDs.addAll(lstMicroblogIDs);
			}
				
			if (lstCommentIDs != null) {
				lstIDs.addAll(lstCommentIDs);
			}
			
			if (!lstIDs.isEmpty()) {
				Map<String, Object> mmap = MicroblogManager.INSTANCE.getMicroblogInteractionService().getCmtIrtPraiseInfoList(null, null, lstIDs, true, "desc", true,
						20, 0);
				
				if (mmap != null && !mmap.isEmpty()) {
					for (String objId : lstIDs){
						// Each map value is turned into JSON and parsed back as a
						// CmtIrtPraiseInfoList.
						CmtIrtPraiseInfoList cmtIrtPraiseInfoList = ClientResourceUtils.stringToObj(ClientResourceUtils.turnObjectToJsonParams(mmap.get(objId)), CmtIrtPraiseInfoList.class);
						if (cmtIrtPraiseInfoList != null && cmtIrtPraiseInfoList.getItems() != null && cmtIrtPraiseInfoList.getItems().size() > 0) {
							// Entries with at least one praise get the praise items and the total
							// count.
							replyMap.get(objId).setItems(cmtIrtPraiseInfoList.getItems());
							replyMap.get(objId).setCmtIrtUserPraiseInfoCount(cmtIrtPraiseInfoList.getCount());
						}else{
							// An object without praises is removed from the returned list but
							// stays in replyMap, so it still counts toward the offset.
							cmtIrtInterCurUserObjectExtList.remove(replyMap.get(objId));
						}
					}
				}
			}
			
			// Only runs when a handler was set on the config. It sends two requests, requestFrom 1
			// for interaction counters and requestFrom 2 for favorite counters.
			if (config.getmAsyncGetUserHandler() != null) {
				AsyncRequestToken token = new AsyncRequestToken();
				token.requestFrom = 1;
				config.getmAsyncGetUserHandler().sendMessageToGetIrtCounterList(token, option);
				
				token = new AsyncRequestToken();
				token.requestFrom = 2;
				config.getmAsyncGetUserHandler().sendMessageToGetFavCounterList(token, option);
			}
			
			// Advances by the number of distinct object ids fetched. For example, 20 returned
			// entries with two sharing an id move the offset by 19.
			mCurOffset += replyMap.size();
			
			// Only a refresh writes to the cache, so the cache holds the first page of the latest
			// network result.
			if (config.ismIsNeedCache() && cmtIrtInterCurUserObjectExtList != null && isRefresh) {
				CmtIrtInfterCurUserObjectExtDao dao = new CmtIrtInfterCurUserObjectExtDao();
				dao.insertObjectExt(cmtIrtInterCurUserObjectExtList, GlobalSetting.getUid());
			}
			
		} catch (DaoException e) {
			e.printStackTrace();
			// The error is stored in mException and passed to every later callback, and the method
			// returns null.
			mException = e;
			cmtIrtInterCurUserObjectExtList = null;
		} catch (ResourceException e) {
			e.printStackTrace();
			// Network failures are wrapped in a DaoException so that callbacks see a single
			// exception type.
			mException = new DaoException(e);
			cmtIrtInterCurUserObjectExtList = null;
		}
		return cmtIrtInterCurUserObjectExtList;
	}
}

/*
 * Keeps microblogs posted on this device but not yet confirmed, in static maps shared by every
 * instance, along with the observers that watch them. Both are grouped into lists by a key built
 * from scope type, scope id, the virtual-org extra and the entry code. As a BroadcastReceiver it
 * takes add (6), delete (7) and refresh (8) actions from intents, updates the affected lists and
 * then notifies the observers of every affected key. An add in a concrete scope is copied into the
 * same-type list with a blank scope id and into the list whose type and id are both blank, so
 * views keyed by those broader scopes see it too. Deletes and state changes walk the same lists.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: LocalMicroblogManager</p>
 * <p>Description: 本地微博管理器</p>
 */
public class LocalMicroblogManager extends BroadcastReceiver {
 	private static final String TAG = "LocalMicroblogManager";
	/**
	 * Maps each key from getKeyExceptBranch to its local microblogs, newest first because adds
	 * insert at index 0. One add can put the same object into up to three lists.
	 */
	private static Map<String, List< MicroblogInfoExt >> mLocalMap = new HashMap< String, List< MicroblogInfoExt > >();
	/**
	 * Observers per key; a list is created on first register and stays in the map even after its
	 * last observer is unregistered.
	 */
	private static Map<String, List<LocalMicroblogObserver>> mObserverList = new HashMap<String, List<LocalMicroblogObserver>>();
	
	/**
	 * Empties both maps for every instance; lists already returned to callers keep their contents
	 * but can no longer be reached through any key.
	 */
	public static void clear()
	{
		mLocalMap.clear();
		mObserverList.clear();
	}
	
	/**
	 * Creates the scope's list on first use and puts the microblog at its head. For a non-blank
	 * scopeId with a branch other than 17, the same object also goes into the blank-id copy's list
	 * and the all-blank list; with a blank scopeId only one list changes.
	 */
	public void addLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog, String entryCode)
	{
		if(scope == null || microblog == null) {
			return ;
		}
		
		// Branch is not part of the key, so scopes that differ only in branch share one list.
		List<MicroblogInfoExt> localMicroblog = getMicroblogListInner(scope, entryCode);
		if(null == localMicroblog) {
			 localMicroblog = new ArrayList<MicroblogInfoExt>();
			 mLocalMap.put(getKeyExceptBranch(scope, entryCode), localMicroblog);
		}
		localMicroblog.add(0, microblog);
		
		
		//添加本地微博，所有涉及到的列表微博界面都增加本地微博
		//scopeId置为空，对所有微博首页更新
		if (!TextUtils.isEmpty(scope.scopeId) && scope.branch != 17) {
			//更新本机构
			MicroblogScope thisScope = copyMicroblogScopeForScopeId(scope);
			List<MicroblogInfoExt> localMicroblogForThis = getMicroblogListInner(thisScope, entryCode);
			if(null == localMicroblogForThis) {
				localMicroblogForThis = new ArrayList<MicroblogInfoExt>();
				mLocalMap.put(getKeyExceptBranch(thisScope, entryCode), localMicroblogForThis);
			}
			localMicroblogForThis.add(0, microblog);
			
			//更新全部微博/跨机构
			MicroblogScope allScope = createEmptyMicroblogScope();
			List<MicroblogInfoExt> localMicroblogForAll = getMicroblogListInner(allScope, entryCode);
			if (null == localMicroblogForAll) {
				localMicroblogForAll = new ArrayList<MicroblogInfoExt>();
				mLocalMap.put(getKeyExceptBranch(allScope, entryCode), localMicroblogForAll);
			}
			localMicroblogForAll.add(0, microblog);
		}
	}
	
	/**
	 * Stores the caller's list object itself under the key, replacing any earlier one, so later
	 * edits by the caller show up here; a null list leaves the old entry untouched.
	 */
	public static void setLocalMicroblogList(MicroblogScope scope, List<MicroblogInfoExt> microblogList, String entryCode)
	{
		if (scope == null || microblogList == null){
			return;
		}
		mLocalMap.put(getKeyExceptBranch(scope, entryCode), microblogList);
	}
	
	/**
	 * Removes the entry matching localCreateAt from the scope's list, then from one mirror: the
	 * my-school list when scope is public, otherwise the public list when branch is 17. Both
	 * mirrors need a my-school scope from the square menu; without one only the first removal
	 * runs.
	 */
	public void deleteLocalMicroblog(MicroblogScope scope, long localCreateAt, String entryCode)
	{
	    if (scope == null) {
	        return ;
	    }
	    
	    deleteLocalMicroblog(getMicroblogListInner(scope, entryCode), localCreateAt);
	    MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
	    List <MicroblogInfoExt> temp = null;
	    if (mySchoolScope != null && scope.isPublicScope() && getMicroblogListInner(mySchoolScope, entryCode) != null) {
    	    temp = getMicroblogListInner(mySchoolScope, entryCode);
    	} else if (mySchoolScope != null && scope.branch == 17 &&
    	        getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), entryCode) != null) {
    	    temp = getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), entryCode);
    	} 
	    
	    // When neither mirror case applies, temp is null and the helper does nothing.
	    deleteLocalMicroblog(temp, localCreateAt);
	}
	
	/**
	 * Removes at most the first match; the break ends the loop right after remove, before the
	 * shifted indexes and the now stale size are used again.
	 */
	private void deleteLocalMicroblog(List<MicroblogInfoExt> localMicroblog, long localCreateAt)
	{
		if(null != localMicroblog)
		{
			int size = localMicroblog.size();
			for(int i = 0; i < size; ++i)
			{
				if(UiBusinessHelper.checkIsTargetLocalMicroblog(localMicroblog.get(i), localCreateAt))
				{
					localMicroblog.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Drops the failed-send cache row keyed by localCreateAt, using a new DAO on each call.
	 */
	private void deleteDatabaseMicroblog(long localCreateAt)
	{
		MicroBlogInfoDao dao = new MicroBlogInfoDao();
		dao.deleteFailedCache(localCreateAt);
	}
	
	/**
	 * Walks the same lists as deleteLocalMicroblog, but the two mirror checks are separate ifs, so
	 * when a scope is public and also has branch 17 the public list replaces the my-school list.
	 */
	public static void setLocalMicroblogState(MicroblogScope scope, long localCreateAt, boolean isFailToSend, String entryCode)
	{
	    if (scope == null) {
            return ;
	    }
	    
	    setLocalMicroblogState(getMicroblogListInner(scope, entryCode), localCreateAt, isFailToSend);
	    
	    MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
	    List <MicroblogInfoExt> temp = null;
	    if (mySchoolScope != null && scope.isPublicScope() && getMicroblogListInner(mySchoolScope, entryCode) != null) {
            temp = getMicroblogListInner(mySchoolScope, entryCode);
        } 
	    if (mySchoolScope != null && scope.branch == 17 &&
	            getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), entryCode) != null) {
            temp = getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), entryCode);
        } 
	    setLocalMicroblogState(temp , localCreateAt, isFailToSend);
	}
	
	/**
	 * Sets the fail flag on the first entry whose localCreateAt matches. Returns true on a match
	 * even when that entry has no PostParam, a case that is only logged; false means there was no
	 * list or no match. Callers here ignore the result.
	 */
	private static boolean setLocalMicroblogState(List<MicroblogInfoExt> localMicroblog, long localCreateAt, boolean isFailToSend)
	{
		if(null != localMicroblog)
		{
			int size = localMicroblog.size();
			for(int i = 0; i < size; ++i)
			{
				if(UiBusinessHelper.checkIsTargetLocalMicroblog(localMicroblog.get(i), localCreateAt)){
					PostParam param = localMicroblog.get(i).getPostParam();
					if(param != null){
						param.setIsFailToSend(isFailToSend);
					}else{
						WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null" );
					}
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 新建一个MicroblogScope，主要是scopeId、scopeType为空
	 */
	private MicroblogScope createEmptyMicroblogScope()
	{
		MicroblogScope ret = new MicroblogScope();
		ret.scopeId = "";
		ret.scopeType = "";
		
		return ret;
	}
	
	/**
	 * Returns the same scope with scopeId blanked, which gives the type-wide key; scopeType,
	 * branch and the extra object are kept, and the extra object is shared with the original
	 * rather than copied.
	 */
	private MicroblogScope copyMicroblogScopeForScopeId(MicroblogScope scope)
	{
		
		MicroblogScope ret = copyMicroblogScope(scope);
		ret.scopeId = "";
		return ret;
	}
	
	/**
	 * 复制一个微博作用域
	 * 
	 * @param scope 要复制的微博作用域
	 */
	private MicroblogScope copyMicroblogScope(MicroblogScope scope) {
	    MicroblogScope ret = new MicroblogScope();
	    ret.scopeId = scope.scopeId;
	    ret.scopeType = scope.scopeType;
	    ret.branch = scope.branch;
	    ret.setExtObject(scope.getExtObject());
	    
	    return ret;
	}
	
	/**
     * @param scope 微博作用域
     */
    public static String getKey(MicroblogScope scope) {
        if (scope == null) {
            return "";
            
        } else {
            StringBuilder key = new StringBuilder();
            key.append(scope.scopeType);
            key.append("_");
            key.append(scope.scopeId);
            key.append("_");
            key.append(scope.branch);
            if(scope.getExtObject() != null && scope.getExtObject() instanceof MicroblogScopeExtra){
            	MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
            	if(scopeExtra.isVirtualOrg){
            		key.append("_");
            		key.append(scopeExtra.isVirtualOrg);
            		key.append("_");
            		key.append(scopeExtra.vorgId);
            	}
            }
            return key.toString();
        }
    }
    
    /**
     * Builds type_id, adds _true_vorgId only for a virtual-org extra, and adds _entryCode only
     * when it is non-empty. For example, type "group", id "123", no extra and entry "biz" give
     * "group_123_biz".
     */
    private static String getKeyExceptBranch(MicroblogScope scope, String entryCode) {
        if (scope == null) {
            return "";
            
        } else {
            StringBuilder key = new StringBuilder();
            key.append(scope.scopeType);
            key.append("_");
            key.append(scope.scopeId);
            if(scope.getExtObject() != null && scope.getExtObject() instanceof MicroblogScopeExtra){
            	MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
            	if(scopeExtra.isVirtualOrg){
            		key.append("_");
            		key.append(scopeExtra.isVirtualOrg);
            		key.append("_");
            		key.append(scopeExtra.vorgId);
            	}
            }
            if(! TextUtils.isEmpty(entryCode)) {
            	key.append("_");
            	key.append(entryCode);
            }
            return key.toString();
        }
    }
	
	/**
	 * 获取指定作用域内的微博列表，主要用于显示
	 */
	public static List< MicroblogInfoExt > getMicroblogList(MicroblogScope scope, String entryCode) {
		if (scope == null) {
			return null;
		}

		if(! MicroblogScopeHelper.isGroupScope(scope)) {
		    return null;
		}
		
		if(MicroblogScopeHelper.isCustomFollowScope(scope)) {
		    return null;
		}
		
		return  mLocalMap.get(getKeyExceptBranch(scope, entryCode));
	}

	/**
	 * Unfiltered lookup used by the methods that change lists, so they also reach lists that
	 * getMicroblogList hides.
	 */
	private static List< MicroblogInfoExt > getMicroblogListInner(MicroblogScope scope, String entryCode) {
		if (scope == null) {
			return null;
		}
		
		return  mLocalMap.get(getKeyExceptBranch(scope, entryCode));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing action extra defaults to 6, the add action.
		int actionType = intent.getIntExtra("broadcast_action_type", 6);
		MicroblogInfoExt microblog = (MicroblogInfoExt)intent.getSerializableExtra("topicinfo");
		MicroblogScope scope = (MicroblogScope)intent.getSerializableExtra("microblogScope");
		long localCreateTime = intent.getLongExtra("localCreateAt", 0);
		String entryCode = intent.getStringExtra("bizContextId");
		
		// Serialises the microblog once so each scope or observer below can get its own parsed
		// copy; when conversion fails, the intent's original object is used instead.
		String microblogJson = "";
		try {
			microblogJson = ClientResourceUtils.turnObjectToJsonParams(microblog);
		} catch (ResourceException e) {
			e.printStackTrace();
		}
		// 6: 添加, 7: 删除, 8: 刷新
		switch (actionType) {
		case 6:
			{
				// Makes one copy per target scope and stamps it with that scope's type, id, extend
				// and PostParam scope before storing and announcing it.
				List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
				for (MicroblogScope tempScope : scopeList) {
					MicroblogInfoExt microblogForScope = null;
					try {
						microblogForScope = ClientResourceUtils.stringToObj(microblogJson, MicroblogInfoExt.class);
					} catch (ResourceException e) {}
					if (microblogForScope == null){
						microblogForScope = microblog;
					}
					microblogForScope.setScopeType(tempScope.scopeType);
					microblogForScope.setScopeId(tempScope.scopeId);
					microblogForScope.setScopeExtend(tempScope.scopeExtend);
					microblogForScope.getPostParam().setScope(tempScope);
					this.addLocalMicroblog(tempScope, microblogForScope, entryCode);
					// Gathers observers with the same mirror rule as addLocalMicroblog, so every
					// key whose list gained the post is notified.
					List<LocalMicroblogObserver> observers = getObserverListForEmptyScopeId(tempScope, entryCode);
					if(observers != null && !observers.isEmpty()) {
						for(LocalMicroblogObserver observer : observers) {
							observer.onAddLocalMicroblog(tempScope, microblogForScope);
						}
					}
				}	
			}
			
			break;
		case 7:
			{
				// Deletes from the scope, its blank-id copy and the all-blank scope whatever the
				// branch, skipping lists that don't exist, then drops the failed-send cache row.
				MicroblogScope thisScope = copyMicroblogScopeForScopeId(scope);
				MicroblogScope allScope = createEmptyMicroblogScope();	
				this.deleteLocalMicroblog(scope, localCreateTime, entryCode);
				this.deleteLocalMicroblog(thisScope, localCreateTime, entryCode);
				this.deleteLocalMicroblog(allScope, localCreateTime, entryCode);
				deleteDatabaseMicroblog(localCreateTime);
				
				List<LocalMicroblogObserver> observers = getObserverListForEmptyScopeId(scope, entryCode);
				if(observers != null && !observers.isEmpty())
				{
					for(LocalMicroblogObserver observer : observers)
					{
						observer.onDelLocalMicroblog(scope, localCreateTime);
					}
				}
			}
			break;
		case 8:
			{
				MicroblogScope thisScope = copyMicroblogScopeForScopeId(scope);
				MicroblogScope allScope = createEmptyMicroblogScope();
				// With a microblog in the intent, the local entries are removed; without one they
				// stay and are flagged as failed to send in all three scope lists.
				if (microblog != null) {
					this.deleteLocalMicroblog(scope, localCreateTime, entryCode);
					this.deleteLocalMicroblog(thisScope, localCreateTime, entryCode);
					this.deleteLocalMicroblog(allScope, localCreateTime, entryCode);
				} else {
					this.setLocalMicroblogState(scope, localCreateTime, true, entryCode);
					this.setLocalMicroblogState(thisScope, localCreateTime, true, entryCode);
					this.setLocalMicroblogState(allScope, localCreateTime, true, entryCode);
				}
				
				List<LocalMicroblogObserver> observers = getObserverListForEmptyScopeId(scope, entryCode);
				if(observers != null && !observers.isEmpty())
				{	
					for(LocalMicroblogObserver observer : observers)
					{
						// Each observer gets its own parsed copy, falling back to the intent's
						// object (which may be null) when parsing gives nothing.
						MicroblogInfoExt microblogInfo = null;
						try {
							microblogInfo = ClientResourceUtils.stringToObj(microblogJson, MicroblogInfoExt.class);
						} catch (ResourceException e) {}
						if(microblogInfo == null){
							microblogInfo = microblog;
						}
						observer.onRefreshMicroblog(scope, localCreateTime, microblogInfo);
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Returns a new list holding the observers of the scope key and, for a non-blank scopeId with
	 * a branch other than 17, those of the blank-id and all-blank keys. Callers iterate this copy,
	 * so an observer can unregister during a callback without disturbing the loop. An observer
	 * registered under several of these keys is called once per key.
	 */
	private List<LocalMicroblogObserver> getObserverListForEmptyScopeId(MicroblogScope scope, String entryCode) {
		List<LocalMicroblogObserver> ret = new ArrayList<LocalMicroblogManager.LocalMicroblogObserver>();
		
		List<LocalMicroblogObserver> observers = mObserverList.get(getKeyExceptBranch(scope, entryCode));
		if(observers != null) {
			ret.addAll(observers);
		}
		
		if (!TextUtils.isEmpty(scope.scopeId) && scope.branch != 17) {
			// 为选中的一个具体微博类型增加更新
			MicroblogScope copyScope = copyMicroblogScopeForScopeId(scope);
			observers = mObserverList.get(getKeyExceptBranch(copyScope, entryCode));
			if(observers != null) {
				ret.addAll(observers);
			}
			
			// “所有微博作用域”为当前添加更新
			MicroblogScope allScope = createEmptyMicroblogScope();
			observers = mObserverList.get(getKeyExceptBranch(allScope, entryCode));
			if(observers != null) {
				ret.addAll(observers);
			}
		}
		
		return ret;
	}
	
	private static List<LocalMicroblogObserver> getObserverList(MicroblogScope scope, String entryCode)
	{
		return mObserverList.get(getKeyExceptBranch(scope, entryCode));
	}
	
	/**
	 * Appends without checking for duplicates, so registering the same observer twice gives two
	 * callbacks per event.
	 */
	public static void registerObserve(MicroblogScope scope, LocalMicroblogObserver observer, String entryCode)
	{
		if(scope == null || observer == null)
		{
			return;
		}
		List<LocalMicroblogObserver> observerList = getObserverList(scope, entryCode);
		if(null == observerList)
		{
			observerList = new ArrayList<LocalMicroblogObserver>();
			mObserverList.put(getKeyExceptBranch(scope, entryCode), observerList);
		}
		
		observerList.add(observer);
	}
	
	/**
	 * Removes one occurrence of the observer; an emptied list stays in the map.
	 */
	public static void unregisterObserve(MicroblogScope scope, LocalMicroblogObserver observer, String entryCode)
	{
		if(scope == null || observer == null)
		{
			return;
		}
		List<LocalMicroblogObserver> observerList = getObserverList(scope, entryCode);
		if(null == observerList)
		{
			return;
		}
		
		if(observerList.contains(observer))
		{
			observerList.remove(observer);
		}
	}
	
	/**
	 * Callbacks run synchronously inside onReceive. Add passes the per-scope copy, refresh passes
	 * a per-observer copy, and delete passes only the localCreateAt that identifies the post.
	 */
	public interface LocalMicroblogObserver{
		void onAddLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microlog);
		
		void onRefreshMicroblog(MicroblogScope scope, long localCreateTime, MicroblogInfoExt microlog);
		
		void onDelLocalMicroblog(MicroblogScope scope, long localCreateTime);
	}
	
}

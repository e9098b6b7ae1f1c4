/*
 * Keeps each group's role list in the local database in step with the server. Role lists come
 * either in batches of at most 100 group ids through QueryMultiGroupRolesDao or for one group
 * through GetGroupRolesDao. saveGroupRolesToDBAndUpdateGroupInfo stores them by replacing the
 * group's rows and stamping its role update time. Reads go through doGetGroupRoles, which first
 * runs a full group sync if none is recorded, then prefers the server for expired groups and the
 * database otherwise. Background work runs as RxJava Observables on ImComExecutor schedulers, and
 * the fire-and-forget methods only print their errors.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.reconstruct.GroupSyncUtil;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.SingleGroupRoleDetail;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.QueryMultiGroupRolesDao;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public enum  GroupRoleManager {
    INSTANCE;

    private String TAG ="GroupRoleManager";

    /**
     * For every group whose role id is 0, sets the id of the first role the server lists for that
     * group and saves the group.
     */
    private void fixMissingGroupRoleId( Context context, String uri, List<Group> pGids) throws Exception{

        List<Group> listNeedToUpdateGidGroup = new ArrayList<>();
        GroupOperator operator = GroupFactory.getDefaultOperator();
        //collect the groups that have no role id yet
        for (Group tmpG : pGids) {
            if (tmpG.getRoleID() == 0) {
                listNeedToUpdateGidGroup.add(tmpG);
            }
        }

        // No group lacks a role id, so no request is sent.
        if (listNeedToUpdateGidGroup.size() == 0) {
            return;
        }

        // preIndexSize marks the start of the current window. With 250 groups the loop requests
        // indices 0–99, then 100–199, then 200–249, and stops after the third batch because 200 +
        // 100 >= 250.
        int preIndexSize = 0;
        while(true) {
            List<Long> listGids = new ArrayList<>();
            for (int k=preIndexSize;k<preIndexSize+100&&k<listNeedToUpdateGidGroup.size();k++){
                listGids.add(listNeedToUpdateGidGroup.get(k).getGid());
            }

            //每批最多请求100个群
            QueryMultiGroupRolesRequest request = new QueryMultiGroupRolesRequest();
            request.setItems(listGids);
            QueryMultiGroupRolesDao dao = new QueryMultiGroupRolesDao();

            QueryMultiGroupRolesResult queryMultiGroupRolesResult = dao.post(request);

            if (!queryMultiGroupRolesResult.getGroupRoleList().isEmpty()){
                //get role detail from response
                for (SingleGroupRoleDetail roleDetail : queryMultiGroupRolesResult.getGroupRoleList()) {
                    // A group whose entry carries no roles keeps role id 0 and is left for a later
                    // call.
                    if (roleDetail.getRoleList() != null && !roleDetail.getRoleList().isEmpty()) {
                        RoleInfo info = roleDetail.getRoleList().get(0);
                        // The returned gid is looked up in the whole pending list, not only the
                        // current batch; a gid that is not found is only logged.
                        Group modifyGroup = findGroupInGroups(listNeedToUpdateGidGroup, roleDetail.getGid());
                        if (modifyGroup != null) {
                            modifyGroup.setRoleID(info.getId());
                            operator.dbSaveGroup(modifyGroup);
                        }else {
                            GroupLogUtils.e("fixGroupMissing", "group missing gid " + roleDetail.getGid());
                        }
                    }
                }
            }

            if (preIndexSize+100 >= listNeedToUpdateGidGroup.size()) {
                //如果消息修改的ngids中已经全部修改完成，则直接退出循环
                break;
            } else {
                preIndexSize += 100;
            }
        }
    }

    /**
     * Linear search by gid that returns the first match, or null when there is none.
     */
    private Group findGroupInGroups(List<Group> pGroups, long pGid)throws Exception {
        for (Group t : pGroups) {
            if(t.getGid() == pGid) {
                return t;
            }
        }
        return null;
    }

    /**
     * Starts fixMissingGroupRoleId on the background scheduler and returns at once; failures are
     * only printed, so the caller sees neither a result nor an error.
     */
    public void fixMissingRoleGroup(final Context pContext, final String uri, final List<Group> pGidList ) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    fixMissingGroupRoleId(pContext,uri,pGidList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
            @Override
            public void onNext(Object o) {

            }
        });
    }

    private void saveGroupRoleListToDB(Context pContext, List<SingleGroupRoleDetail> roleDetailList) throws Exception{
        GroupOperator operator = GroupFactory.getDefaultOperator();

        for (SingleGroupRoleDetail roleDetail : roleDetailList) {
            saveGroupRolesToDBAndUpdateGroupInfo(operator, pContext, roleDetail.getGid(), roleDetail.getDefaultRoleSystem(), roleDetail.getRoleList());
        }
    }

    /**
     * Groups missing from the local database are skipped, so their role data is dropped. Old rows
     * are deleted before the new ones are saved, so roles removed on the server do not remain. The
     * group is written to the database before the cache is updated, so both hold the same object.
     */
    private void saveGroupRolesToDBAndUpdateGroupInfo(GroupOperator operator, Context pContext, long gid, int defaultRoleType, List<RoleInfo> roleInfos) throws Exception{
        Group localGroup = operator.dbGetGroup(gid);
        if (localGroup != null) {
            // delete useless data
            GroupRoleDbOperator.INSTANCE.deleteRoleInfos(pContext, gid);
            // update role info in db
            GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(pContext, gid, roleInfos);
            // update group info
            localGroup.setDefaultRoleSystem(defaultRoleType);
            localGroup.setRoleUpdateTime(System.currentTimeMillis());
            operator.dbSaveGroup(localGroup);
            GroupCacheManager.getInstance().update(localGroup);
        }
    }

    /**
     * Refreshes roles only for groups whose isRoleExpired returns true, working on the background
     * scheduler. A null context, a null or empty list, or no expired group returns without doing
     * any work.
     */
    public void updateAllGroupsRole(final Context pContext, List<Group> pGroups) {
        if (pContext == null || pGroups == null || pGroups.size() <= 0) {
            return;
        }
        final List<Long> listNeedUpdateGid = new ArrayList<>();
        for (Group group : pGroups) {
            if (group.isRoleExpired()) {
                listNeedUpdateGid.add(group.getGid());
            }
        }

        if (listNeedUpdateGid.size() <= 0) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Up to 100 ids go out in one request. This path returns before
                    // checkGroupFullUpdated, which only the batched path below calls.
                    if (listNeedUpdateGid.size() <= 100) {
                        List<Long> tmp = listNeedUpdateGid.subList(0, listNeedUpdateGid.size());
                        QueryMultiGroupRolesRequest request1 = new QueryMultiGroupRolesRequest();
                        request1.setItems(tmp);
                        QueryMultiGroupRolesDao dao1 = new QueryMultiGroupRolesDao();
                        QueryMultiGroupRolesResult result = dao1.post(request1);
                        if (result.getGroupRoleList() != null && result.getGroupRoleList().size() > 0) {
                            saveGroupRoleListToDB(pContext, result.getGroupRoleList());
                        }
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    // batch is size / 100 rounded up: 250 ids give 2 + 1 = 3 batches, and 300 give
                    // 3.
                    int batch = (listNeedUpdateGid.size()%100 == 0) ? listNeedUpdateGid.size()/100 :  listNeedUpdateGid.size()/100+1;
                    for (int i=0; i<batch; i++) {
                        List<Long> tmp;
                        // The last batch is cut at the end of the list: with 250 ids, i = 2 takes
                        // subList(200, 250).
                        if ((i+1) *100 > listNeedUpdateGid.size()) {
                            tmp = listNeedUpdateGid.subList(i*100, listNeedUpdateGid.size());
                        } else {
                            tmp = listNeedUpdateGid.subList(i*100, (i+1)*100);
                        }
                        QueryMultiGroupRolesRequest request1 = new QueryMultiGroupRolesRequest();
                        request1.setItems(tmp);
                        QueryMultiGroupRolesDao dao1 = new QueryMultiGroupRolesDao();
                        QueryMultiGroupRolesResult result = dao1.post(request1);
                        if (result.getGroupRoleList() != null && result.getGroupRoleList().size() > 0) {
                            saveGroupRoleListToDB(pContext, result.getGroupRoleList());
                        }
                    }
                    checkGroupFullUpdated(pContext);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is printed and passed to a subscriber whose onError is empty, so
                    // nothing reaches the caller.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Synchronous lookup that loads the whole list through getGroupRoles, possibly over the
     * network on the calling thread, and returns the first role whose id matches. It returns null
     * when there is no list or no match.
     */
    public RoleInfo getRoleById(Context context, String gid, final int pRoleID) {
        List<RoleInfo> listAllRoles = getGroupRoles(context, gid);
        if (listAllRoles != null) {
            for (RoleInfo roles : listAllRoles) {
                if (roles.getId() == pRoleID) {
                    return roles;
                }
            }
        }
        return null;
    }

    /**
     * Same search, mapped onto getGroupRolesObservable, so it runs on the net scheduler and may
     * emit null.
     */
    public Observable<RoleInfo> getRoleByIdObservable(Context context, String gid, final int pRoleID) {
        return getGroupRolesObservable(context, gid).map(new Func1<List<RoleInfo>, RoleInfo>() {
            @Override
            public RoleInfo call(List<RoleInfo> roles) {
                if (roles != null) {
                    for (RoleInfo r : roles) {
                        if (r.getId() == pRoleID) {
                            return r;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * A local sync revision of -1 or below means no full sync has been done. The server revision
     * is read before fullupdate and saved only after it returns, so a failure inside fullupdate
     * leaves the local revision unset and a later call tries again.
     */
    private void checkGroupFullUpdated(Context context) throws Exception{
        GroupOperator operator = GroupFactory.getDefaultOperator();
        long localGroupSynRev = operator.getGroupSynRevLocal();
        if(localGroupSynRev <= -1){
            long serverRev = operator.getGroupSynRev(GroupCore.getCurrentUri()).groupRev;
            GroupSyncUtil.INSTANCE.fullupdate(operator, context);
            operator.saveGroupSynRev(serverRev);
            operator.saveGroupSynTime(System.currentTimeMillis());
        }
    }

    /**
     * Order: ensure a full sync, parse gid as a decimal long, then load the group; a group that is
     * not in the database gives null.
     */
    private List<RoleInfo> doGetGroupRoles(Context context, String gid) throws Exception{
        checkGroupFullUpdated(context);
        long groupId = Long.parseLong(gid);
        GroupOperator operator = GroupFactory.getGroupOperator(groupId);
        Group group = operator.dbGetGroup(groupId);
        if(group == null){
            return null;
        }

        // An expired group is fetched from the server and stored, and the server list is returned;
        // a failure is printed and the code falls through to the database.
        if(group.isRoleExpired()){
            try {
                GroupRoleList roles = new GetGroupRolesDao().getByUpdate(gid);
                saveGroupRolesToDBAndUpdateGroupInfo(operator, context, groupId, roles.getDefaultRoleSystem(), roles.getRoleList());
                return roles.getRoleList();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        List<GroupRoleInfo> roleInfos = GroupRoleDbOperator.INSTANCE.getAllRoleInfo(context, groupId);

        // Only more than one stored role counts as a usable cache; a group with zero or one stored
        // row goes to the server.
        if (roleInfos != null && roleInfos.size() > 1) {
            List<RoleInfo> listAllRoleInfo = new ArrayList<>();
            for(GroupRoleInfo roleInfo : roleInfos) {
                listAllRoleInfo.add(roleInfo.getRoleInfo());
            }
            return listAllRoleInfo;
        } else {
            try {
                GroupRoleList roles = new GetGroupRolesDao().getByUpdate(gid);
                // Stores through saveAllRoleInfo, which, unlike the expired path, does not reset
                // the group's default role system or role update time.
                GroupRoleDbOperator.INSTANCE.saveAllRoleInfo(context, gid, roles);
                return roles.getRoleList();
            } catch (Exception e) {
                // When the server call fails, returns whatever rows are stored, possibly an empty
                // list, but never null.
                List<RoleInfo> listAllRoleInfo = new ArrayList<>();
                if (roleInfos != null && roleInfos.size() > 0) {
                    for (GroupRoleInfo roleInfo : roleInfos) {
                        listAllRoleInfo.add(roleInfo.getRoleInfo());
                    }
                }
                return listAllRoleInfo;
            }
        }
    }

    /**
     * Any exception, including NumberFormatException from a non-numeric gid, is printed and gives
     * null.
     */
    public List<RoleInfo> getGroupRoles(Context context, String gid) {
        List<RoleInfo> listAllRoles = null;
        try {
            listAllRoles = doGetGroupRoles(context, gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listAllRoles;
    }

    /**
     * Runs doGetGroupRoles on the net scheduler. Unlike getGroupRoles, errors reach onError, and a
     * null result is emitted as is.
     */
    public Observable<List<RoleInfo>> getGroupRolesObservable(final Context pContext, final String pGid) {
        return Observable.create(new Observable.OnSubscribe<List<RoleInfo>>() {
            @Override
            public void call(Subscriber<? super List<RoleInfo>> subscriber) {
                try {
                    List<RoleInfo> roles = doGetGroupRoles(pContext, pGid);
                    subscriber.onNext(roles);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }


    /**
     * Reads only the database, with no network call; returns null when no row matches the group
     * and role id.
     */
    public RoleInfo getRoleInfoByIDFromDb(Context pContext, long pGroupId, int pRoleId) {
        GroupRoleInfo roles = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(pContext, pGroupId, pRoleId);
        if (roles == null) {
            return null;
        }
        return roles.getRoleInfo();
    }

    /**
     * Always queries the server, with no caching, and delivers the full list on the main thread;
     * tag is passed unchanged to getByTag.
     */
    public Observable<List<RoleTemplate>> getAllTemplateObservable(Context context, final int tag) {
        return Observable.create(new Observable.OnSubscribe<List<RoleTemplate>>() {
            @Override
            public void call(Subscriber<? super List<RoleTemplate>> subscriber) {
                try {
                    //直接从服务器获取
                    List<RoleTemplate> result = getAllTempFromServer(tag);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<RoleTemplate>> getAllTemplateObservable(Context context) {
        return getAllTemplateObservable(context, -1);
    }

    /**
     * Reads pages of 20 starting at offset 0. A full page moves the offset on by 20 and asks
     * again, and a shorter page ends the loop. For example, 45 templates take pages of 20, 20 and
     * 5; exactly 40 take a third request that comes back empty.
     */
    private List<RoleTemplate> getAllTempFromServer(int tag) throws Exception {
        List<RoleTemplate> result = new ArrayList<>();
        int offset = 0;

        while (true) {
            RoleTemplatesList templatesList = new GetRolesTemplatesDao().getByTag(tag, offset, 20);

            for (RoleTemplate group : templatesList.getTempList()) {
                result.add(group);
            }
            if (templatesList.getTempList().size() >= 20) {
                offset += templatesList.getTempList().size();
            } else {
                break;
            }
        }
        return result;
    }
}

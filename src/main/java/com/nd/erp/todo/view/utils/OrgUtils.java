/*
 * Decides asynchronously whether a given user and the logged-in user belong to the same
 * organization node. createSameDeptObservable resolves both user codes to ids, then reads each
 * user's node through one of two account backends chosen by the "uc_version" environment value,
 * and emits a single true or false. getNodeIdUC93 serves one branch by reading "node_id" from the
 * user's org extension info, and getOrgNodeCodeUc1 serves the other by mapping the user's first
 * node item to a node code. Org and DAO lookup exceptions are caught and yield false.
 */
package com.nd.erp.todo.view.utils;

import android.text.TextUtils;

import com.brametra.person.PersonIdManager;
import com.brametra.person.bean.WordIdAndId;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Class desc  组织架构工具类
 *
 * <p>Detail desc:
 * 组织架构工具类
 */
public class OrgUtils {
    /**
     * 判断指定用户与当前登录用户是否属于同一组织机构
     *
     * @param userCode 用户Code
     */
    public static Observable<Boolean> createSameDeptObservable(String userCode) {
        final String loginCode = UcUserInfoManager.getUcUid();
        List<String> ucCodeList = new ArrayList<>();
        ucCodeList.add(userCode);
        ucCodeList.add(loginCode);
        // The id lookup and node reads run on the io scheduler, and the Boolean is delivered on
        // the Android main thread.
        return PersonIdManager.getInstance().getUserIdByCode(ucCodeList)
                .flatMap(new Func1<List<WordIdAndId>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<WordIdAndId> wordIdAndIds) {
                        boolean result = false;
                        // Any other count, including a null list, skips the comparison and emits
                        // false; the two entries are compared symmetrically, so their order does
                        // not change the result.
                        if (wordIdAndIds != null && wordIdAndIds.size() == 2) {
                            WordIdAndId id1 = wordIdAndIds.get(0);

                            WordIdAndId id2 = wordIdAndIds.get(1);

                            try {
                                // A value of "0", which is also the fallback argument passed, or
                                // an empty string selects the UC93 branch; any other value selects
                                // the UC1 branch.
                                String appVersion = AppFactory.instance().getEnvironment("uc_version", "0");
                                if ("0".equals(appVersion) || "".equals(appVersion)) {//适用于UC93
                                    //先获取用户的组织机构
                                    String orgNode1 = getNodeIdUC93(id1.getUid());
                                    String orgNode2 = getNodeIdUC93(id2.getUid());

                                    // Both sides must be non-empty and equal, so two users with no
                                    // node id are never reported as sharing one.
                                    if (!TextUtils.isEmpty(orgNode1) && orgNode1.equals(orgNode2)) {
                                        result = true;
                                    }
                                } else {//适用于UC1

                                    UserInfo uc1 = Org.getIOrgManager().getUserInfo(id1.getUid());
                                    UserInfo uc2 = Org.getIOrgManager().getUserInfo(id2.getUid());

                                    //得到组织机构的id
                                    String oNodeCode1 = getOrgNodeCodeUc1(uc1);
                                    String oNodeCode2 = getOrgNodeCodeUc1(uc2);
                                    if (!TextUtils.isEmpty(oNodeCode1) && oNodeCode1.equals(oNodeCode2)) {
                                        result = true;
                                    }
                                }
                            } catch (OrgException e) {
                                e.printStackTrace();
                            } catch (DaoException e) {
                                e.printStackTrace();
                            }
                        }
                        // The result is copied to a final local because the anonymous OnSubscribe
                        // below captures it; each subscriber receives that one value followed by
                        // completion.
                        final boolean finalResult = result;
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                subscriber.onNext(finalResult);
                                subscriber.onCompleted();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取通用化后的组织机构id
     */
    private static String getOrgNodeCodeUc1(UserInfo user) {
        //拆分组织架构个人节点
        long rootId = 0;

        // rootId stays 0 when the user has no org object id; a non-numeric id makes parseLong
        // throw NumberFormatException, which is not caught here.
        String orgObjectId = CloudPersonInfoBz.getOrgObjectId(user);
        if (!TextUtils.isEmpty(orgObjectId)) {
            rootId = Long.parseLong(orgObjectId);
        }
        List<NodeItem> nodeItems = user.getNodeItems();
        boolean isOrgId = false;
        long nodeId = 0;
        // Only the first node item is examined. With no items, nodeId stays 0 and isOrgId stays
        // false, so the lookup below runs with node 0.
        if (nodeItems != null && nodeItems.size() > 0) {
            nodeId = nodeItems.get(0).getNodeId();
            isOrgId = "ORG".equals(nodeItems.get(0).getNodeType());
        }


        String node = null;
        // When that item is the organization itself, the root id becomes the node code, e.g.
        // rootId 42 gives "42".
        if (isOrgId) {
            node = "" + rootId;
        } else {
            OrgNodeInfo nodeInfo = null;
            try {
                nodeInfo = Org.getIOrgManager().getOrgNodeInfo(rootId, nodeId);
            } catch (OrgException e) {
                e.printStackTrace();
            }
            Map<String, Object> nodeExInfo = nodeInfo == null ? null : nodeInfo.getExtInfo();
            if (nodeExInfo != null) {
                // "org.node_code" is preferred and "node_code" is the fallback; if the node info
                // fetch failed or neither key is present, null is returned, which the caller
                // treats as no match.
                node = (String) nodeExInfo.get("org.node_code");
                if (node == null) {
                    node = (String) nodeExInfo.get("node_code");
                }
            }
        }
        return node;
    }


    /**
     * 获取UC9.3 的nodeId
     */
    private static String getNodeIdUC93(long uid) throws DaoException {
        // Concatenation returns the value as text, and a missing "node_id" comes back as null.
        Object nodeId = UCManager.getInstance().getUserById(uid, null).getOrgExInfo().get("node_id");
        return nodeId == null ? null : "" + nodeId;
    }




}

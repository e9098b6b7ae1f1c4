/*
 * Wraps IReceiverService calls for the receiver picker behind one shared instance. Each public
 * method builds the matching call on a newly created service and passes it, with the caller's
 * subscriber, to toSubscribe from the base class. Only savePersonDefinedTeam does work of its own:
 * it assembles a parameter map that RequestBodyUtil turns into the request body.
 */
package com.nd.erp.receiver.service;

import android.text.TextUtils;

import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.HttpClient;
import retrofit.http.util.RequestBodyUtil;

import rx.Subscriber;

/**
 * @Description : （内部请求用）：收件人选择信息接口
 *
 */
public class ReceiverMethods extends BaseHttp {

    private ReceiverMethods() {
    }

    /**
     * 获取实例，实现单例
     *
     * @return 单例实例
     */
    public static ReceiverMethods getInstance() {
        // The holder class is initialised on the first getInstance call, so the instance is
        // created lazily and only once, under the JVM's class-initialisation lock.
        return ReceiverMethods.SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类单例实现
     */
    private static class SingletonHolder {
        private static final ReceiverMethods INSTANCE = new ReceiverMethods();
    }

    /**
     * 获取Service
     *
     * @return service实例
     */
    private IReceiverService getService() {
        // A new Retrofit service is built on every call from the base class BASE_URL and getHead()
        // headers.
        return HttpClient.retrofit(BASE_URL, getHead(), null).create(IReceiverService.class);
    }

    /**
     * 获取群成员信息
     *
     * @param cotCodeType 机构类型,1:部门,3:自定义群组
     */
    public void getSelectMultPeoFromDepCodeOrCotCode(Subscriber<List<Model>> subscriber, String cotCodeType,
                                                     String strUcCode, String strDepCode) {

        toSubscribe(getService().getSelectMultPeoFromDepCodeOrCotCode(
                cotCodeType, strUcCode, strDepCode), subscriber);
    }

    /**
     * 获取人员信息(不分页)
     */
    public void getSelectPersonCotAll(Subscriber<List<Model>> subscriber, String userId, String cotCodeType,
                                      String queryKey, boolean isQuit) {
        toSubscribe(getService().getSelectPersonCotAll(
                userId, cotCodeType, queryKey, isQuit), subscriber);
    }

    /**
     * 获取自定义群组列表
     */
    public void getSelectPersonDefinedTeam(Subscriber<List<Model>> subscriber, String uid, String topCode, String search,
                                           boolean gtX) {
        toSubscribe(getService().getSelectPersonDefinedTeam(
                uid, topCode, search, gtX), subscriber);
    }

    /**
     * 删除自定义群组
     */
    public void delPersonDefinedTeam(Subscriber<CallResult> subscriber, String nodeCode) {
        toSubscribe(getService().delPersonDefinedTeam(nodeCode), subscriber);
    }

    /**
     * 创建或修改自定义群组
     */
    public void savePersonDefinedTeam(Subscriber<CallResult> subscriber, Model group, List<Model> data) {
        // group must be non-null, because its fields are read directly.
        HashMap<String, Object> params = new HashMap<>();
        List<String> memberIds = new ArrayList<>();
        // A null or empty node code is posted as AutoCode "0"; otherwise the group's existing code
        // is sent, so a group with code "X12" goes out as AutoCode "X12".
        params.put("AutoCode", TextUtils.isEmpty(group.getNodeCode()) ? "0" : group.getNodeCode());
        params.put("TeamName", group.getDepName());
        params.put("TeamDemo", group.getIndent());
        // PersonCode is always the signed-in user's code, whatever the group model holds.
        params.put("PersonCode", ErpUserConfig.getInstance().getUserCode());
        // A null member list posts an empty TeamPersonCode list. Otherwise person codes are listed
        // in member order, duplicates included.
        if (data != null) {
            for (Model datum : data) {
                memberIds.add(datum.getPersonCode());
            }
        }
        params.put("TeamPersonCode", memberIds);
        toSubscribe(getService().savePersonDefinedTeam(RequestBodyUtil.getRequestBody(params)), subscriber);
    }
}

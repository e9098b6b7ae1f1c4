/*
 * Contract for pre-meeting operations. Apart from the web-delegate getter and setDomain, each
 * returns an RxJava Observable: reading the current user, the tenant and users by id; creating,
 * updating, deleting and reading conferences; paging appointments and history; and fetching server
 * time, invitations and members. PreConferenceServiceImpl forwards these calls to the SDK adapter,
 * while PreConferenceServiceMock logs a failure for every one of them.
 */
package com.nd.rtc.client.ui;

import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq;
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId;
import com.nd.rtc.client.sdk.adapter.client.response.Invite;
import com.nd.rtc.client.sdk.adapter.client.response.Members;
import com.nd.rtc.client.sdk.adapter.client.response.PageResult;
import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.model.Tenant;
import com.nd.rtc.client.sdk.adapter.model.User;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;

import io.reactivex.Observable;

import java.util.List;

/**
 * 会前服务
 */
public interface PreConferenceService {
    /**
     * The default implementation returns the delegate given at construction; the failing one
     * returns null.
     */
    MainConferenceWebDelegate getMainConferenceWebDelegate();
    void setDomain(List<String> host);

    /**
     * 获取当前用户
     */
    Observable<User> getUser();

    /**
     * 获取租户信息的Observable
     */
    Observable<Tenant> getTenant();

    /**
     * 根据userId列表获取对应用户列表
     * @param userIds 用户id列表
     */
    Observable<List<User>> getUsers(List<String> userIds);

    Observable<ConferenceId> createConference(CreateConferenceReq req);

    Observable<Boolean> deleteConference(String conferenceId);

    Observable<Boolean> updateConference(String conferenceId, Conference conference);

    Observable<Conference> getConference(String conferenceId);

    /**
     * index selects the page and size its length; the default implementation also sends a flag
     * that is set only when index is 0.
     */
    Observable<PageResult<Conference>> getAppointments(int index, int size);

    Observable<PageResult<Conference>> getConferences(int index, int size);

    Observable<Conference> getFixedConference();

    Observable<Long> getTime(boolean retry);

    Observable<Invite> getInvitation(String conferenceId, String userId);

    Observable<Members> getMembers(String conferenceId);
}

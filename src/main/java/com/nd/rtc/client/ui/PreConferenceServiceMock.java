/*
 * PreConferenceService that performs no work. Every method logs "failed to" with its own name
 * under TAG. setDomain then returns, getMainConferenceWebDelegate returns null, and every other
 * method returns an Observable that signals an error at once. Subscribers therefore reach onError
 * with a plain Exception that carries no message, so the log line is the only place that names the
 * failed call.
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
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;

import java.util.List;

/**
 * 会前服务的空实现, 所有调用均记录错误并返回失败
 */
class PreConferenceServiceMock implements PreConferenceService {
    /**
     * Log tag for every failure line written by this class.
     */
    public static final String TAG = "PreConferenceServiceMock";

    /**
     * Builds messages such as "failed to getUser"; the method name comes from each caller's local
     * constant.
     */
    private void printError(String method) {
        Logger.error(TAG, "failed to " + method);
    }


    @Override
    public MainConferenceWebDelegate getMainConferenceWebDelegate() {
        final String method = "getMainConferenceWebDelegate";
        printError(method);
        // Callers must null-check the delegate here, unlike with the default implementation, which
        // returns its constructor value.
        return null;
    }

    @Override
    public void setDomain(List<String> host) {
        final String method = "setDomain";
        // Only logs; the hosts are discarded.
        printError(method);
    }

    @Override
    public Observable<Tenant> getTenant() {
        final String method = "getTenant";
        printError(method);
        // The Exception has no message or cause, so onError subscribers cannot tell which call
        // failed; the same holds for each Observable below.
        return Observable.error(new Exception());
    }

    @Override
    public Observable<User> getUser() {
        final String method = "getUser";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<List<User>> getUsers(List<String> userIds) {
        final String method = "getUsers";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<ConferenceId> createConference(CreateConferenceReq req) {
        final String method = "createConference";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Boolean> deleteConference(String conferenceId) {
        final String method = "deleteConference";
        printError(method);
        // Deletion reports failure through onError rather than by emitting false.
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Boolean> updateConference(String conferenceId, Conference conference) {
        final String method = "updateConference";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Conference> getConference(String conferenceId) {
        final String method = "getConference";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<PageResult<Conference>> getAppointments(int index, int size) {
        final String method = "getAppointments";
        printError(method);
        // The paging arguments are ignored, and every page request fails the same way.
        return Observable.error(new Exception());
    }

    @Override
    public Observable<PageResult<Conference>> getConferences(int index, int size) {
        final String method = "getConferences";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Conference> getFixedConference() {
        final String method = "getFixedConference";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Long> getTime(boolean retry) {
        final String method = "getTime";
        printError(method);
        // The retry flag is ignored.
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Invite> getInvitation(String conferenceId, String userId) {
        final String method = "getInvitation";
        printError(method);
        return Observable.error(new Exception());
    }

    @Override
    public Observable<Members> getMembers(String conferenceId) {
        final String method = "getMembers";
        printError(method);
        // Like the other calls, this never emits a value and only signals the error.
        return Observable.error(new Exception());
    }
}

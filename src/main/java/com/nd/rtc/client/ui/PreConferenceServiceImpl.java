/*
 * Default PreConferenceService that forwards each request to the SDK adapter. User, tenant,
 * user-list and single-conference reads go through a freshly built store's network() Observable.
 * Create, update, delete, paging, time, invitation and member calls go to the ServiceManager
 * singleton. The only state held is the web delegate handed in at construction, which its getter
 * returns unchanged, and no results are cached in this class.
 */
package com.nd.rtc.client.ui;

import com.nd.rtc.client.sdk.adapter.client.ServiceManager;
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq;
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId;
import com.nd.rtc.client.sdk.adapter.client.response.Invite;
import com.nd.rtc.client.sdk.adapter.client.response.Members;
import com.nd.rtc.client.sdk.adapter.client.response.PageResult;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiVoidTransformer;
import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.model.Tenant;
import com.nd.rtc.client.sdk.adapter.model.User;
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore;
import com.nd.rtc.client.sdk.adapter.store.TenantStore;
import com.nd.rtc.client.sdk.adapter.store.UserListStore;
import com.nd.rtc.client.sdk.adapter.store.UserStore;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;

import java.util.List;

/**
 * 会前服务默认实现
 */
class PreConferenceServiceImpl implements PreConferenceService {
    /**
     * Set once by the constructor; it is null if the caller passes null, and it is returned as is.
     */
    MainConferenceWebDelegate mMainConferenceWebDelegate;

    public PreConferenceServiceImpl(MainConferenceWebDelegate mainConferenceWebDelegate){
        this.mMainConferenceWebDelegate = mainConferenceWebDelegate;
    }

    @Override
    public MainConferenceWebDelegate getMainConferenceWebDelegate() {
        return mMainConferenceWebDelegate;
    }

    @Override
    public void setDomain(List<String> host) {
        Logger.error("PreConferenceServiceImpl","setDomain is not implement");
    }

    @Override
    public Observable<Tenant> getTenant() {
        // A new store is built for each call, so this class reuses no data from earlier calls.
        return new TenantStore().network();
    }

    @Override
    public Observable<User> getUser() {
        return new UserStore().network();
    }

    @Override
    public Observable<List<User>> getUsers(List<String> userIds) {
        // The id list is handed to the store as is; UserListStore decides how null or empty lists
        // are treated.
        return new UserListStore(userIds).network();
    }

    @Override
    public Observable<ConferenceId> createConference(CreateConferenceReq req) {
        return ServiceManager.INSTANCE.createConference(req);
    }

    @Override
    public Observable<Boolean> deleteConference(String conferenceId) {
        // compose applies ServiceApiVoidTransformer to turn the service response into the Boolean
        // result the interface declares; updateConference below does the same.
        return ServiceManager.INSTANCE.deleteConference(conferenceId).compose(new ServiceApiVoidTransformer());
    }

    @Override
    public Observable<Boolean> updateConference(String conferenceId, Conference conference) {
        return ServiceManager.INSTANCE.updateConference(conferenceId, conference).compose(new ServiceApiVoidTransformer());
    }

    @Override
    public Observable<Conference> getConference(String conferenceId) {
        return new ConferenceStore(conferenceId).network();
    }

    @Override
    public Observable<PageResult<Conference>> getAppointments(int index, int size) {
        // The third argument is 1 only for the first page: index 0 sends 1, while index 1 or 2
        // sends 0. getConferences derives the same flag for history.
        return ServiceManager.INSTANCE.getAppointments(index, size, index == 0 ? 1 : 0);
    }

    @Override
    public Observable<PageResult<Conference>> getConferences(int index, int size) {
        return ServiceManager.INSTANCE.getHistoryConferences(index, size, index == 0 ? 1 : 0);
    }

    @Override
    public Observable<Conference> getFixedConference() {
        return ServiceManager.INSTANCE.getFixedConference();
    }

    @Override
    public Observable<Long> getTime(boolean retry){
        // The caller's retry flag is passed through, and the second flag is always false on this
        // path.
        return ServiceManager.INSTANCE.getServiceTime(retry,false);
    }

    @Override
    public Observable<Invite> getInvitation(String conferenceId, String userId) {
        return ServiceManager.INSTANCE.invite(conferenceId, userId);
    }

    @Override
    public Observable<Members> getMembers(String conferenceId) {
        return ServiceManager.INSTANCE.members(conferenceId);
    }
}

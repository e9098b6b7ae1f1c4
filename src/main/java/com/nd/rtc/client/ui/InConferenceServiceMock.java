/*
 * Stands in for the in-conference service when no real conference engine is available. Most
 * methods log "failed to <name>" through printError and then return a neutral value: -1 for int
 * actions, false, 0, null, an empty list or an empty Observable. The controller getters return
 * instances built once with a null engine, so callers always get a non-null controller whose own
 * methods then fail in the same way. The class holds no conference state beyond these prebuilt
 * fields, so calls can come in any order and nothing changes between them.
 */
package com.nd.rtc.client.ui;

import android.app.Activity;
import android.content.Context;

import com.nd.rtc.client.sdk.adapter.ConnectionType;
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantManager;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.sdk.adapter.client.response.Ticket;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingDelegate;
import com.nd.rtc.client.ui.views.dialogs.InviteDialog;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * Mock的会中的控制目录
 * 该接口的所有方法都不能用于实际使用，只作为占位使用，如果返回的是Controller，也不能为null
 */

public class InConferenceServiceMock implements InConferenceService {
    /**
     * Log tag that printError passes to Logger.error for every failure message logged by this
     * class.
     */
    public static final String TAG = "InConferenceServiceMock";

    /**
     * Each controller is created once at field initialisation with a null engine, and the same
     * instance is returned on every call; with the share controller, a null engine makes each
     * method log and return -1, false or null instead of calling into the SDK.
     */
    private InConferenceAudioController mInConferenceAudioController =
            new InConferenceAudioController(null);
    private InConferenceVideoController mInConferenceVideoController =
            new InConferenceVideoController(null);
    private InConferenceShareController mInConferenceShareController =
            new InConferenceShareController(null);
    private InConferenceSignalingController mInConferenceSignalingController =
            new InConferenceSignalingController(null);
    private InConferenceFreeLayoutController mInConferenceFreeLayoutController =
            new InConferenceFreeLayoutController(null);
    private InConferenceChatController mInConferenceChatController =
            new InConferenceChatController(null);
    private InConferenceLinkController mInConferenceLinkController =
            new InConferenceLinkController(null);

    /**
     * Anonymous factory whose four methods all return null; it is kept in a field so
     * getConferenceLayoutFactory hands back a non-null factory even though anything asked of it
     * yields null.
     */
    private AbsConferenceLayoutFactory mConferenceLayoutFactory = new AbsConferenceLayoutFactory() {
        @Override
        public Action getAction(int action) {
            return null;
        }

        @Override
        public List<InviteDialog.InviteItem> getInviteItems(Context context) {
            return null;
        }

        @Override
        public MainConferenceWebDelegate getMainConferenceWebDelegate() {
            return null;
        }

        @Override
        public ClassroomSomethingDelegate getClassroomSomethingDelegate() {
            return null;
        }
    };

    /**
     * Only writes "failed to <methodName>" at error level under TAG and never throws, so each
     * caller goes on to return its neutral value.
     */
    private void printError(String methodName) {
        Logger.error(TAG, "failed to " + methodName);
    }

    /**
     * Across this class, -1 is the failure result for int-returning actions; the handler is not
     * stored, so no engine events are ever delivered to it.
     */
    @Override
    public int addHandler(IRtcEngineEventHandler inConferenceSdkEventHandler) {
        printError("addHandler");
        return -1;
    }

    @Override
    public int removeHandler(IRtcEngineEventHandler inConferenceSdkEventHandler) {
        printError("removeHandler");
        return -1;
    }

    @Override
    public InConferenceAudioController getInConferenceAudioController() {
        printError("getInConferenceAudioController");
        return mInConferenceAudioController;
    }

    @Override
    public InConferenceVideoController getInConferenceVideoController() {
        printError("getInConferenceVideoController");
        return mInConferenceVideoController;
    }

    @Override
    public InConferenceShareController getInConferenceShareController() {
        printError("getInConferenceShareController");
        return mInConferenceShareController;
    }

    @Override
    public InConferenceSignalingController getInConferenceSignalingController() {
        printError("getInConferenceSignalingController");
        return mInConferenceSignalingController;
    }

    /**
     * Unlike the other controller getters, this one returns its instance without logging an error.
     */
    @Override
    public InConferenceFreeLayoutController getInConferenceFreeLayoutController() {
        return mInConferenceFreeLayoutController;
    }

    @Override
    public InConferenceChatController getInConferenceChatController() {
        printError("getInConferenceChatController");
        return mInConferenceChatController;
    }

    @Override
    public InConferenceLinkController getInConferenceLinkController() {
        printError("getInConferenceLinkController");
        return mInConferenceLinkController;
    }

    @Override
    public String getCurrentConferenceId() {
        printError("getCurrentConferenceId");
        return null;
    }

    @Override
    public String getChannelRoomId() {
        printError("getChannelRoomId");
        return null;
    }

    @Override
    public String getChannelRoomNo() {
        printError("getChannelRoomNo");
        return null;
    }

    @Override
    public SdkEngine.ChannelModeInfo getChannelMode() {
        printError("getChannelMode");
        return null;
    }

    @Override
    public String getCurrentConferenceUrl() {
        printError("getCurrentConferenceUrl");
        return null;
    }

    /**
     * Time, count and round-trip getters return 0 rather than -1, so callers cannot tell a
     * placeholder zero from a real zero reading.
     */
    @Override
    public long getChannelCreateTime() {
        printError("getChannelCreateTime");
        return 0;
    }

    @Override
    public long getJoinTime() {
        printError("getJoinTime");
        return 0;
    }

    @Override
    public long getCurrentRoundTripTime() {
        printError("getCurrentRoundTripTime");
        return 0;
    }

    @Override
    public int getInConferenceParticipantCount() {
        printError("getInConferenceParticipantCount");
        return 0;
    }

    /**
     * Returns an immutable empty list instead of null, so callers can iterate safely; trying to
     * add to it throws UnsupportedOperationException.
     */
    @Override
    public List<Participant> getInConferenceParticipantList() {
        printError("getInConferenceParticipantList");
        return Collections.emptyList();
    }

    @Override
    public Participant getCurrentParticipant() {
        printError("getCurrentParticipant");
        return null;
    }

    @Override
    public Participant getParticipantById(String uid) {
        printError("getParticipantById");
        return null;
    }

    @Override
    public Participant getParticipantById(String uid, boolean rawExtend) {
        printError("getParticipantById");
        return null;
    }

    @Override
    public int setVoiceStimulation(boolean open, boolean pined) {
        printError("setVoiceStimulation");
        return -1;
    }

    @Override
    public boolean isVoiceStimulation() {
        printError("isVoiceStimulation");
        return false;
    }

    @Override
    public int setVoiceStimulationPinned(boolean isSticky, boolean isOpen) {
        printError("setVoiceStimulationPinned");
        return -1;
    }

    @Override
    public boolean isVoiceStimulationPinned() {
        printError("isVoiceStimulation");
        return false;
    }

    @Override
    public int startCloudRecording() {
        printError("startCloudRecording");
        return -1;
    }

    @Override
    public int stopCloudRecording() {
        printError("stopCloudRecording");
        return -1;
    }

    @Override
    public boolean isChannelRecording() {
        printError("isChannelRecording");
        return false;
    }

    @Override
    public boolean isChannelCloudRecording() {
        printError("isChannelCloudRecording");
        return false;
    }

    @Override
    public boolean isChannelCloudRecordingBySelf() {
        printError("isChannelCloudRecordingBySelf");
        return false;
    }

    @Override
    public String getChannelCloudRecordingOwner() {
        printError("getChannelCloudRecordingOwner");
        return null;
    }

    @Override
    public int addPublishStream(String publishUrl) {
        printError("addPublishStream");
        return -1;
    }

    /**
     * Observable.just(-1) emits one failure code and then completes; the participant streams
     * further down emit nothing at all.
     */
    @Override
    public Observable<Integer> removePublishStream() {
        printError("stopCloudRecording");
        return Observable.just(-1);
    }

    @Override
    public boolean isChannelInLiveCast() {
        printError("isChannelInLiveCast");
        return false;
    }

    @Override
    public boolean isChannelLiveStream() {
        printError("isChannelLiveStream");
        return false;
    }


    /**
     * The connection-state, join and status queries from here on return defaults silently, with no
     * call to printError.
     */
    @Override
    public int getConnectionState() {
        return 0;
    }

    @Override
    public int getConnectionStateReason() {
        return 0;
    }

    @Override
    public boolean hasJoined() {
        return false;
    }

    /**
     * Returns null, so any caller must null-check before reading the status.
     */
    @Override
    public GlobalRtcStatus getGlobalRtcStatus(Context context) {
        return null;
    }

    @Override
    public int changeRoomMode(String conferenceID, Boolean isChat) {
        printError("stopCloudRecording");
        return -1;
    }

    /**
     * Observable.empty completes at once without emitting, so a subscriber's onNext never runs and
     * onComplete fires immediately.
     */
    @Override
    public Observable<List<Participant>> getParticipantsObservable() {
        printError("getParticipantsObservable");
        return Observable.empty();
    }

    @Override
    public Observable<Participant> getParticipantObservable(String uid) {
        printError("getParticipantObservable");
        return Observable.empty();
    }

    @Override
    public Observable<Participant> getFocusParticipantObservable() {
        printError("getFocusParticipantObservable");
        return Observable.empty();
    }

    @Override
    public Observable<Participant> getShareParticipantObservable() {
        printError("getShareParticipantObservable");
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> getVoiceStimulationObservable() {
        // Completes at once with no value and, unlike the other stream getters, logs nothing.
        return Observable.empty();
    }

    @Override
    public ParticipantManager.IParticipantExtend getParticipantExtend() {
        return null;
    }

    @Override
    public int leaveCurrentConference(boolean forceClose, String reason) {
        printError("leaveCurrentConference");
        return -1;
    }

    /**
     * Delegates to the share controller built with a null engine, so the result is null and two
     * errors are logged: one here and one inside the controller.
     */
    @Override
    public ShareType getCurrentShareType() {
        printError("getCurrentShareType");
        return mInConferenceShareController.getCurrentShareType();
    }

    @Override
    public String getCurrentSharingUid() {
        printError("getCurrentSharingUid");
        return null;
    }

    @Override
    public int handUp() {
        printError("handUp");
        return -1;
    }

    @Override
    public int handDown(String uid) {
        printError("handDown");
        return -1;
    }

    @Override
    public int hangUp(String uid, String linkId, boolean forceStop) {
        printError("hangUp");
        return -1;
    }

    @Override
    public int changeHost(String uid) {
        printError("changeHost");
        return -1;
    }

    @Override
    public String getHost() {
        printError("getHost");
        return null;
    }

    @Override
    public String getOwner() {
        printError("getOwner");
        return null;
    }

    @Override
    public int changeName(String uid, String name, boolean queue) {
        printError("changeName");
        return -1;
    }

    @Override
    public int authorize(String uid, boolean auth) {
        printError("authorize");
        return -1;
    }

    @Override
    public int chatMute(int timeout, List<String> uidList) {
        printError("chatMute");
        return -1;
    }

    @Override
    public boolean isChannelChatMuted() {
        printError("isChannelChatMuted");
        return false;
    }

    @Override
    public int reward(String uid, int type) {
        printError("reward");
        return -1;
    }

    @Override
    public int stage(String uid, boolean stage) {
        printError("stage");
        return -1;
    }

    @Override
    public boolean isChannelOnStage() {
        printError("isChannelOnStage");
        return false;
    }

    @Override
    public int getChannelMaxLinkNum() {
        printError("getChannelMaxLinkNum");
        return 0;
    }

    @Override
    public boolean isMultiCameras() {
        printError("isMultiCameras");
        return false;
    }

    @Override
    public boolean isPublishMultiStream() {
        printError("isPublishMultiStream");
        return false;
    }

    /**
     * Void actions here only log; no focus, activity or listener is recorded.
     */
    @Override
    public void changeFocus(String focusUid, String userName, boolean isLocal) {
        printError("changeFocus");
    }

    @Override
    public Participant getFocusParticipant() {
        printError("getFocusParticipant");
        return null;
    }

    @Override
    public int lockConference(boolean lock) {
        printError("lockConference");
        return -1;
    }

    @Override
    public boolean isConferenceLocked() {
        printError("isConferenceLocked");
        return false;
    }

    @Override
    public int joinConference(Ticket ticket) {
        printError("joinConference");
        return -1;
    }

    /**
     * Returns a fixed Wi-Fi connection type without logging, so callers that branch on the network
     * type get a concrete value instead of null.
     */
    @Override
    public ConnectionType getCurrentConnectionType() {
        return ConnectionType.CONNECTION_WIFI;
    }

    @Override
    public String getCurrentUid() {
        printError("getCurrentUid");
        return null;
    }

    @Override
    public String getOriginalUid() {
        printError("getOriginalUid");
        return null;
    }

    @Override
    public void attachActivity(Activity activity) {
        printError("attachActivity");
    }

    @Override
    public void detachActivity(Activity activity) {
        printError("detachActivity");
    }

    /**
     * Returns the prebuilt field factory rather than null, so callers may call its methods but get
     * null from each one.
     */
    @Override
    public AbsConferenceLayoutFactory getConferenceLayoutFactory() {
        printError("getConferenceLayoutFactory");
        return mConferenceLayoutFactory;
    }

    /**
     * The listener is neither stored nor called, so it never receives participant changes.
     */
    @Override
    public void addOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener) {
        printError("addOnParticipantsChangeListener");
    }

    @Override
    public void removeOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener) {
        printError("removeOnParticipantsChangeList");
    }
}

/*
 * Declares the in-meeting facade. It covers attaching activities, handing out the audio, video,
 * chat, signaling, link, share and free-layout controllers, and querying channel, participant and
 * connection state. Several of these queries also come as RxJava Observables. Most commands that
 * change the meeting return an int status, and event handlers and participant listeners are
 * registered through add and remove pairs.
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

import io.reactivex.Observable;

import java.util.List;

public interface InConferenceService {
    /**
     * This takes the Activity instance itself. detachActivity takes one as well, so attach and
     * detach calls can be paired per instance.
     */
    void attachActivity(Activity activity);

    void detachActivity(Activity activity);

    /**
     * Unlike most getters here, this needs a Context argument.
     */
    GlobalRtcStatus getGlobalRtcStatus(Context context);

    int addPublishStream(String streamId);

    /**
     * addPublishStream returns its int result directly, but removal delivers its Integer result
     * through an Observable.
     */
    Observable<Integer> removePublishStream();

    InConferenceAudioController getInConferenceAudioController();

    InConferenceVideoController getInConferenceVideoController();

    InConferenceChatController getInConferenceChatController();

    InConferenceSignalingController getInConferenceSignalingController();

    InConferenceLinkController getInConferenceLinkController();

    InConferenceShareController getInConferenceShareController();

    InConferenceFreeLayoutController getInConferenceFreeLayoutController();

    /**
     * get() == null表示自动布局.
     */
    AbsConferenceLayoutFactory getConferenceLayoutFactory();

    boolean isMultiCameras();

    boolean isPublishMultiStream();

    String getChannelRoomNo();

    String getChannelRoomId();

    long getJoinTime();

    long getChannelCreateTime();

    SdkEngine.ChannelModeInfo getChannelMode();

    /**
     * Registration is paired with the remove method below; a listener added here stays registered
     * until it is removed.
     */
    void addOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener);

    void removeOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener);

    List<Participant> getInConferenceParticipantList();

    int getInConferenceParticipantCount();

    Participant getFocusParticipant();

    /**
     * This is the Observable form of getFocusParticipant. Participant by uid, share participant,
     * participant list and voice stimulation have similar Observable counterparts below.
     */
    Observable<Participant> getFocusParticipantObservable();

    Participant getCurrentParticipant();

    /**
     * This overload adds an isShare flag. The one-argument form below omits it, leaving the
     * default to the implementation.
     */
    Participant getParticipantById(String id, boolean isShare);

    Participant getParticipantById(String id);

    ParticipantManager.IParticipantExtend getParticipantExtend();

    Observable<Participant> getParticipantObservable(String uid);

    Observable<Participant> getShareParticipantObservable();

    Observable<List<Participant>> getParticipantsObservable();

    Observable<Boolean> getVoiceStimulationObservable();

    long getCurrentRoundTripTime();

    String getCurrentUid();

    String getCurrentSharingUid();

    String getOriginalUid();

    ShareType getCurrentShareType();//分享类型

    boolean hasJoined();

    String getCurrentConferenceId();

    String getCurrentConferenceUrl();

    String getOwner();

    boolean isConferenceLocked();

    boolean isChannelRecording();

    boolean isChannelLiveStream();

    boolean isChannelCloudRecording();

    String getChannelCloudRecordingOwner();

    boolean isChannelOnStage();

    boolean isChannelInLiveCast();

    boolean isChannelCloudRecordingBySelf();

    String getHost();

    boolean isVoiceStimulation();

    boolean isVoiceStimulationPinned();

    boolean isChannelChatMuted();

    int getChannelMaxLinkNum();

    /**
     * 连接状态
     */
    int getConnectionState();

    /**
     * 获取转换类型(带原因)
     */
    int getConnectionStateReason();

    /**
     * 当前连接的服务器类型
     */
    ConnectionType getCurrentConnectionType();

    /**
     * Joining takes the server's Ticket response whole, rather than separate room fields.
     */
    int joinConference(Ticket serverResponse);

    /**
     * Leaving takes a stop flag and a reason string along with the call.
     */
    int leaveCurrentConference(boolean stop, String reason);

    int stage(String uid, boolean stage);

    int changeHost(String uid);

    int reward(String errMsg, int quantity);

    int changeRoomMode(String mode, Boolean status);

    int startCloudRecording();

    int stopCloudRecording();

    /**
     * This takes both a uid and a channerId, plus a kickout flag.
     */
    int hangUp(String uid, String channerId, boolean kickout);

    /**
     * chatMute is an int rather than a boolean, and it applies to the given list of ids.
     */
    int chatMute(int chatMute, List<String> ids);

    /**
     * This uses the same handler type that InConferenceChatController registers directly on
     * SdkEngine. Here registration returns an int status.
     */
    int addHandler(IRtcEngineEventHandler handler);

    int removeHandler(IRtcEngineEventHandler handler);

    int lockConference(boolean lock);

    int authorize(String uid, boolean authorize);

    int changeName(String uid, String name, boolean isUpdate);

    int handUp();

    int handDown(String uid);

    int setVoiceStimulation(boolean open, boolean isTip);

    int setVoiceStimulationPinned(boolean open, boolean isInitiative);

    /**
     * Among the calls declared from joinConference onward, this is the only one that returns void,
     * so the caller gets no status for a focus change.
     */
    void changeFocus(String uid, String streamName, boolean isCurrentFocus);

}

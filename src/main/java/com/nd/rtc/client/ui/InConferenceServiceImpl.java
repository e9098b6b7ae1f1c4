/*
 * Serves as the facade for a joined conference. The constructor builds a ParticipantManager and
 * seven controllers over one shared SdkEngine, and registers the manager as an engine event
 * handler. Most calls then forward to the engine, the participant manager or the ConferenceManager
 * singleton's conference service. Host and moderation actions first log a UIEvent through Logger
 * and then return the engine's int result unchanged. When a conference runs in its own process, a
 * remote event handler is also attached so engine callbacks reach that handler.
 */
package com.nd.rtc.client.ui;

import android.app.Activity;
import android.content.Context;

import com.nd.rtc.client.layout.everything.ServiceLoaderUtils;
import com.nd.rtc.client.sdk.adapter.ConnectionType;
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantManager;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.sdk.adapter.client.response.Ticket;
import com.nd.rtc.client.ui.broadcast.RemoteRtcEngineEventHandler;
import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;
import com.nd.rtc.client.ui.status.IGlobalRtcStatusProvider;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every controller and the participant manager receive the same SdkEngine instance, so they act on
 * one channel state. All fields are set once in the constructor and are never reassigned here.
 */
public class InConferenceServiceImpl implements InConferenceService {
    private SdkEngine                                mSdkEngine;
    /**
     * Created over the engine and registered with it as an event handler, so participant lists,
     * focus, sharing and voice stimulation state follow engine callbacks.
     */
    private ParticipantManager                       mParticipantManager;
    private InConferenceVideoController              mInConferenceVideoController;
    private InConferenceAudioController              mInConferenceAudioController;
    private InConferenceShareController              mInConferenceShareController;
    private InConferenceSignalingController          mInConferenceSignalingController;
    private InConferenceFreeLayoutController         mInConferenceFreeLayoutController;
    private InConferenceChatController               mInConferenceChatController;
    private InConferenceLinkController               mInConferenceLinkController;
    /**
     * Only stored and handed back by getConferenceLayoutFactory; nothing else in this class uses
     * it.
     */
    private AbsConferenceLayoutFactory               mConferenceLayoutFactory;

    /**
     * The participant manager's handler is registered before any controller is built. The chat and
     * link controllers also need an init() call after construction, and leaveCurrentConference
     * repeats those two calls.
     */
    public InConferenceServiceImpl(SdkEngine sdkEngine,
                                   AbsConferenceLayoutFactory layoutFactory) {
        mSdkEngine = sdkEngine;
        mConferenceLayoutFactory = layoutFactory;
        mParticipantManager = new ParticipantManager(sdkEngine);
        mSdkEngine.addHandler(mParticipantManager.getRtcEngineEventHandler());
        mInConferenceAudioController = new InConferenceAudioController(mSdkEngine);
        mInConferenceVideoController = new InConferenceVideoController(mSdkEngine);
        mInConferenceShareController = new InConferenceShareController(mSdkEngine);
        mInConferenceSignalingController = new InConferenceSignalingController(mSdkEngine);
        mInConferenceFreeLayoutController = new InConferenceFreeLayoutController(mSdkEngine);
        mInConferenceChatController = new InConferenceChatController(mSdkEngine);
        mInConferenceChatController.init();
        mInConferenceLinkController = new InConferenceLinkController(mSdkEngine);
        mInConferenceLinkController.init();
        // Both checks must pass: the conference was started alone, and the current process is that
        // separate process. The handler gets the application context rather than the engine's
        // context, and is registered through addHandler like any other engine handler.
        if(ConferenceManager.getInstance().isStartAlone() && ConferenceManager.getInstance().isStartAloneProcess(sdkEngine.getContext())) {
            addHandler(new RemoteRtcEngineEventHandler(sdkEngine.getContext().getApplicationContext()));
        }
    }


    /**
     * Returns the engine's result code as is; removeHandler below mirrors this.
     */
    @Override
    public int addHandler(IRtcEngineEventHandler handler) {
        return mSdkEngine.addHandler(handler);
    }

    @Override
    public int removeHandler(IRtcEngineEventHandler handler) {
        return mSdkEngine.removeHandler(handler);
    }

    @Override
    public InConferenceAudioController getInConferenceAudioController() {
        return mInConferenceAudioController;
    }

    @Override
    public InConferenceVideoController getInConferenceVideoController() {
        return mInConferenceVideoController;
    }

    @Override
    public InConferenceShareController getInConferenceShareController() {
        return mInConferenceShareController;
    }

    @Override
    public InConferenceSignalingController getInConferenceSignalingController() {
        return mInConferenceSignalingController;
    }

    @Override
    public InConferenceFreeLayoutController getInConferenceFreeLayoutController() {
        return mInConferenceFreeLayoutController;
    }

    @Override
    public InConferenceChatController getInConferenceChatController() {
        return mInConferenceChatController;
    }

    @Override
    public InConferenceLinkController getInConferenceLinkController() {
        return mInConferenceLinkController;
    }

    @Override
    public String getCurrentConferenceId() {
        // Read from the global ConferenceManager's conference service, not from the engine;
        // getCurrentConferenceUrl does the same.
        return ConferenceManager.getInstance().getConferenceService().getCurrentConferenceId();
    }

    @Override
    public String getChannelRoomId() {
        return mSdkEngine.getChannelRoomId();
    }

    @Override
    public String getChannelRoomNo() {
        return mSdkEngine.getChannelRoomNo();
    }

    @Override
    public SdkEngine.ChannelModeInfo getChannelMode() {
        // Falls back to the configured options when the engine reports no room mode. For example,
        // a null room mode with non-null options yields a new ChannelModeInfo built from
        // modeToString(options.getMode()) with false as its flag. If both are null, null is
        // returned.
        SdkEngine.ChannelModeInfo roomMode = mSdkEngine.getRoomMode();
        ConfOptions options = ConferenceManager.getInstance().getConferenceService().getConfOptions();
        if(roomMode == null && options != null) {
            String mode = com.nd.rtc.client.sdk.adapter.Constants.INSTANCE.modeToString(options.getMode());
            return new SdkEngine.ChannelModeInfo(mode, false);
        }
        return roomMode;
    }

    @Override
    public String getCurrentConferenceUrl() {
        return ConferenceManager.getInstance().getConferenceService().getCurrentConferenceUrl();
    }

    @Override
    public long getChannelCreateTime() {
        return mSdkEngine.getChannelCreateTime();
    }

    @Override
    public long getJoinTime() {
        return mSdkEngine.getJoinTime();
    }

    @Override
    public long getCurrentRoundTripTime() {
        return mSdkEngine.getCurrentRoundTripTime();
    }

    @Override
    public int getInConferenceParticipantCount() {
        // The count and the list below both come from the participant manager, not the engine.
        return mParticipantManager.size();
    }

    @Override
    public List<Participant> getInConferenceParticipantList() {
        return mParticipantManager.getAll();
    }

    @Override
    public Participant getCurrentParticipant() {
        return mParticipantManager.self();
    }

    /**
     * Delegates with enter set to false, so only the two-argument overload passes a true flag to
     * the manager.
     */
    @Override
    public Participant getParticipantById(String userId) {
        return getParticipantById(userId, false);
    }

    @Override
    public Participant getParticipantById(String userId, boolean enter) {
        return mParticipantManager.getById(userId, enter);
    }

    /**
     * The finish event carries the conference id and the leave event carries the reason. Both are
     * logged before the engine leaves the channel. The chat and link controllers get init() again,
     * the same call the constructor makes, before leaveChannel runs.
     */
    @Override
    public int leaveCurrentConference(boolean isFinished,String reason) {
        if(isFinished) {
            Logger.event(UIEvent.createFinishMeetingEvent(getCurrentConferenceId()));
        } else {
            Logger.event(UIEvent.createLeaveMeetingEvent(reason, null));
        }
        getInConferenceChatController().init();
        getInConferenceLinkController().init();
        return mSdkEngine.leaveChannel(isFinished, reason);
    }


    @Override
    public ShareType getCurrentShareType() {
        return mSdkEngine.getCurrentShareType();
    }

    @Override
    public String getCurrentSharingUid() {
        // The sharing user comes from the participant manager's screen-cast id, while the share
        // type above comes from the engine.
        return mParticipantManager.getScreenCastUserId();
    }

    /**
     * Always logs a raised-hand event before asking the engine, whatever the engine returns.
     */
    @Override
    public int handUp() {
        Logger.event(UIEvent.createHandUpEvent(true));
        return mSdkEngine.handUp();
    }

    /**
     * uid must not be null, since equals is called on it. Lowering your own hand logs a hand-up
     * event with false; lowering someone else's logs a host hand-down event.
     */
    @Override
    public int handDown(String uid) {
        if(uid.equals(getCurrentUid())) {
            Logger.event(UIEvent.createHandUpEvent(false));
        } else {
            Logger.event(UIEvent.createHostHandDownEvent(uid));
        }
        return mSdkEngine.handDown(uid);
    }

    /**
     * The hangUp flag goes both into the logged event and to the engine call.
     */
    @Override
    public int hangUp(String uid, String reason, boolean hangUp) {
        Logger.event(UIEvent.createHostHangUpEvent(uid, hangUp));
        return mSdkEngine.hangUp(uid, reason, hangUp);
    }

    /**
     * Passing your own uid logs a return-host event; any other uid logs a change-host event. Both
     * cases call updateHost on the engine, and uid must be non-null.
     */
    @Override
    public int changeHost(String uid) {
        if(uid.equals(getCurrentUid())) {
            Logger.event(UIEvent.createReturnHostEvent());
        } else {
            Logger.event(UIEvent.createChangeHostEvent(uid));
        }
        return mSdkEngine.updateHost(uid);
    }

    @Override
    public String getHost() {
        return mSdkEngine.getHost();
    }

    @Override
    public String getOwner() {
        return mSdkEngine.getOwner();
    }

    /**
     * Same self-or-other split as changeName callers expect: a self rename logs only the new name,
     * while a host rename also logs the target uid. isTemporary is passed only to the engine.
     */
    @Override
    public int changeName(String uid, String name, boolean isTemporary) {
        if(uid.equals(getCurrentUid())) {
            Logger.event(UIEvent.createChangeNameEvent(name));
        } else {
            Logger.event(UIEvent.createHostChangeNameEvent(uid, name));
        }
        return mSdkEngine.updateName(uid, name, isTemporary);
    }

    @Override
    public int authorize(String uid, boolean canTalk) {
        Logger.event(UIEvent.createChangeAuthorizationStatusEvent(uid, canTalk));
        return mSdkEngine.authorize(uid, canTalk);
    }

    /**
     * chatMuteAll is an int and is passed untouched to both the event and the engine, together
     * with the whitelist.
     */
    @Override
    public int chatMute(int chatMuteAll, List<String> whiteList) {
        Logger.event(UIEvent.createChangeChatMuteStatusEvent(chatMuteAll, whiteList));
        return mSdkEngine.chatMute(chatMuteAll, whiteList);
    }

    @Override
    public boolean isChannelChatMuted() {
        return mSdkEngine.isChannelChatMuted();
    }

    /**
     * The percent value reaches the engine unchecked; any range rule lives there.
     */
    @Override
    public int reward(String uid, int percent) {
        Logger.event(UIEvent.createChangeRewardEvent(uid, percent));
        return mSdkEngine.reward(uid, percent);
    }

    /**
     * The engine method is onStage, while this method is named stage; both carry the same uid and
     * flag.
     */
    @Override
    public int stage(String uid, boolean onStage) {
        Logger.event(UIEvent.createChangeOnStageStatusEvent(uid, onStage));
        return mSdkEngine.onStage(uid, onStage);
    }

    @Override
    public boolean isChannelOnStage() {
        return mSdkEngine.isChannelOnStage();
    }

    @Override
    public int getChannelMaxLinkNum() {
        return mSdkEngine.getChannelMaxLinkNum();
    }

    @Override
    public boolean isMultiCameras() {
        return mSdkEngine.isMultiCameras();
    }

    @Override
    public boolean isPublishMultiStream() {
        return mSdkEngine.isPublishMultiStream();
    }

    /**
     * Handled entirely in the participant manager, with no engine call and no logged event.
     */
    @Override
    public void changeFocus(String operatorUid, String uid, boolean isFocus) {
        mParticipantManager.changeFocus(operatorUid, uid, isFocus);
    }

    @Override
    public Participant getFocusParticipant() {
        return mParticipantManager.getFocus();
    }

    /**
     * Logs the requested lock state, then calls lockChannel; isConferenceLocked reads the state
     * back from the engine.
     */
    @Override
    public int lockConference(boolean isLocked) {
        Logger.event(UIEvent.createChangeLockStatusEvent(isLocked));
        return mSdkEngine.lockChannel(isLocked);
    }

    @Override
    public boolean isConferenceLocked() {
        return mSdkEngine.isChannelLocked();
    }

    /**
     * Conference params and options are fetched from ConferenceManager at call time, so they must
     * be set there before joining.
     */
    @Override
    public int joinConference(Ticket ticket) {
        return mSdkEngine.joinChannel(ticket,
                ConferenceManager.getInstance().getConferenceService().getConfParams(),
                ConferenceManager.getInstance().getConferenceService().getConfOptions());
    }

    @Override
    public ConnectionType getCurrentConnectionType() {
        return mSdkEngine.getCurrentConnectionType();
    }

    @Override
    public String getCurrentUid() {
        return mParticipantManager.getCurrentUid();
    }

    @Override
    public String getOriginalUid() {
        return mSdkEngine.getOriginalUid();
    }

    /**
     * Wrapped in a WeakReference so the engine's reference does not keep the Activity from being
     * collected.
     */
    @Override
    public void attachActivity(Activity activity) {
        mSdkEngine.setCurrentActivity(new WeakReference<Activity>(activity));
    }

    /**
     * The argument is ignored; whichever activity is currently attached is cleared.
     */
    @Override
    public void detachActivity(Activity activity) {
        mSdkEngine.setCurrentActivity(null);
    }

    @Override
    public AbsConferenceLayoutFactory getConferenceLayoutFactory() {
        return mConferenceLayoutFactory;
    }

    @Override
    public void addOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener) {
        mParticipantManager.addOnParticipantsChangeListener(listener);
    }

    @Override
    public void removeOnParticipantsChangeListener(ParticipantManager.OnParticipantsChangeListener listener) {
        mParticipantManager.removeOnParticipantsChangeList(listener);
    }

    /**
     * The log flag only decides whether an event is written. The setting is always applied, and
     * the method always returns 0.
     */
    @Override
    public int setVoiceStimulation(boolean on, boolean log) {
        if(log) {
            Logger.event(UIEvent.createChangeVoiceStimulationStatusEvent(on));
        }
        mParticipantManager.setVoiceStimulation(on);

        return 0;
    }

    @Override
    public boolean isVoiceStimulation() {
        return mParticipantManager.isVoiceStimulation();
    }

    /**
     * Follows the same pattern as setVoiceStimulation: optional logging, the setting always
     * applied, and 0 always returned.
     */
    @Override
    public int setVoiceStimulationPinned(boolean pinned, boolean log) {
        if(log) {
            Logger.event(UIEvent.createChangeVoiceStimulationPinnedStatusEvent(pinned));
        }
        mParticipantManager.setVoiceStimulationPinned(pinned);
        return 0;
    }

    @Override
    public boolean isVoiceStimulationPinned() {
        return mParticipantManager.isVoiceStimulationPinned();
    }

    /**
     * Start and stop both log the record event before the engine call, with true for start and
     * false for stop.
     */
    @Override
    public int startCloudRecording() {
        Logger.event(UIEvent.createChangeRecordStatusEvent(true));
        return mSdkEngine.startCloudRecording();
    }

    @Override
    public int stopCloudRecording() {
        Logger.event(UIEvent.createChangeRecordStatusEvent(false));
        return mSdkEngine.stopCloudRecording();
    }

    @Override
    public boolean isChannelRecording() {
        return mSdkEngine.isChannelRecording();
    }

    @Override
    public boolean isChannelCloudRecording() {
        return mSdkEngine.isChannelCloudRecording();
    }

    @Override
    public boolean isChannelCloudRecordingBySelf() {
        return mSdkEngine.isChannelCloudRecordingBySelf();
    }

    @Override
    public String getChannelCloudRecordingOwner() {
        return mSdkEngine.getChannelCloudRecordingOwner();
    }

    /**
     * A live event with true is logged before the stream is added.
     */
    @Override
    public int addPublishStream(String channelInfo) {
        Logger.event(UIEvent.createChangeLiveStatusEvent(true));
        return mSdkEngine.addPublishStream(channelInfo);
    }

    /**
     * The stop-live event is logged when this method is called, before anyone subscribes to the
     * returned Observable.
     */
    @Override
    public Observable<Integer> removePublishStream() {
        Logger.event(UIEvent.createChangeLiveStatusEvent(false));
        return mSdkEngine.removePublishStream();
    }

    @Override
    public boolean isChannelInLiveCast() {
        return mSdkEngine.isChannelInLiveCast();
    }

    @Override
    public boolean isChannelLiveStream() {
        return mSdkEngine.isChannelLiveStream();
    }

    /**
     * No event is logged for a room mode change; mode and isPublic go straight to the engine.
     */
    @Override
    public int changeRoomMode(String mode, Boolean isPublic) {
        return mSdkEngine.changeRoomMode(mode, isPublic);
    }

    /**
     * These observables come straight from the participant manager, so they reflect its state
     * rather than querying the engine.
     */
    @Override
    public Observable<List<Participant>> getParticipantsObservable() {
        return mParticipantManager.getParticipantsObservable();
    }

    @Override
    public Observable<Participant> getParticipantObservable(String userId) {
        return mParticipantManager.getParticipantObservable(userId);
    }

    @Override
    public Observable<Participant> getFocusParticipantObservable() {
        return mParticipantManager.getFocusParticipantObservable();
    }

    @Override
    public Observable<Participant> getShareParticipantObservable() {
        return mParticipantManager.getShareParticipantObservable();
    }

    @Override
    public Observable<Boolean> getVoiceStimulationObservable() {
        return mParticipantManager.getVoiceStimulationObservable();
    }

    @Override
    public ParticipantManager.IParticipantExtend getParticipantExtend() {
        return mParticipantManager.getParticipantExtend();
    }

    @Override
    public int getConnectionState() {
        return mSdkEngine.getConnectionState();
    }

    @Override
    public int getConnectionStateReason() {
        return mSdkEngine.getConnectionStateReason();
    }

    /**
     * Reports the engine's joined flag, which is separate from the connection state used in
     * getGlobalRtcStatus.
     */
    @Override
    public boolean hasJoined() {
        return mSdkEngine.getHasJoined();
    }

    /**
     * Providers found through ServiceLoader are asked in the order returned. The first non-null
     * status reporting itself in use is returned. Only when none qualifies does this engine's own
     * connection state decide the result.
     */
    @Override
    public GlobalRtcStatus getGlobalRtcStatus(Context context) {
        List<IGlobalRtcStatusProvider> providers = ServiceLoaderUtils.INSTANCE.getFromServiceLoader(IGlobalRtcStatusProvider.class);
        for (IGlobalRtcStatusProvider globalRtcStatusProvider : providers) {
            GlobalRtcStatus globalRtcStatus = globalRtcStatusProvider.getGlobalRtcStatus(context);
            if (globalRtcStatus != null && globalRtcStatus.isInUsing()) {
                return globalRtcStatus;
            }
        }

        int connectionState = mSdkEngine.getConnectionState();
        // States 0 and 1 mean no conference is in progress
        boolean isConfProcess = connectionState != 1
                && connectionState != 0;
        // For an active state, the in-conference status carries the foreground service text from
        // resources; otherwise the idle status carries an empty string.
        if (isConfProcess) {
            return new GlobalRtcStatus(GlobalRtcStatus.RtcStatus.inConference.getValue(),
                    context.getString(R.string.ndrtc_service_foreground));
        } else {
            return new GlobalRtcStatus(GlobalRtcStatus.RtcStatus.idle.getValue(), "");
        }
    }
}

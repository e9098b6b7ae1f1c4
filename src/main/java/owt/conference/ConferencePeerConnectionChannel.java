/*
 * Runs one WebRTC peer connection for a conference client, either for a single publish or
 * subscribe, or, when pubPCFlag or subPCFlag is set, as a shared connection to which streams are
 * added and removed by renegotiation. Each add or remove builds an OfferParam whose
 * OfferStreamInfo entries carry stream ids and mid numbers taken from one counter shared by both
 * directions. Offers after the first go through iceRestart, which sends right away only in the
 * stable signaling state and otherwise queues them for onSignalingChange. onSetSuccess completes
 * the per-stream callbacks once the client's track-id subject emits, and for subscriptions also
 * once onAddStream has signalled that media arrived. Local ICE candidates are held back until the
 * first answer is applied.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.base.PeerConnectionChannel;
import owt.base.Stream;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;

/**
 * Fields such as pubPCFlag, subPCFlag, firstFlag, signalingState, sdpConstraints,
 * callbackExecutor, observer and key are not declared here, so they are inherited from
 * PeerConnectionChannel, as are createOffer, addStream, addTransceiver and removeTransceiver.
 */
final class ConferencePeerConnectionChannel extends PeerConnectionChannel {
    /**
     * Keyed by local stream id. Entries are created in onSetSuccess once the client reports a
     * track id for the stream, and are removed by clearLocalPublishStream or dispose.
     */
    final ConcurrentHashMap<String, Publication> publications;
    /**
     * Keyed by remote stream id. Entries are created on callbackExecutor after both the track id
     * and the media have arrived, and are removed when a remove-subscribe offer succeeds, by
     * clearRemovedSubscribeStream, or by dispose.
     */
    final ConcurrentHashMap<String, Subscription> subscriptions;
    /**
     * Publish callbacks that are still waiting, keyed by local stream id. Each one is removed when
     * it gets its success or failure, and dispose reports an error to any that remain.
     */
    ConcurrentHashMap<String, ActionCallback<Publication>> pubCallbacks;
    String sessionId;

    private final String TAG = "OWT-CPCC";
    /**
     * In pub/sub mode this publication supplies the client and session id for every later
     * Publication, so it must be non-null by the time a publish-add offer is answered.
     */
    Publication publication; // Used for publication complete
    /**
     * Plays the same role for subscriptions: onSetSuccess reads its client and session id, so it
     * must be set before a subscribe-add offer is answered.
     */
    Subscription subscription; // Used for subscription complete
    /**
     * The stream from the latest publish or subscribe call. The P2P branch of onAddStream casts it
     * to RemoteStream, and onSetSuccess applies bitrate limits only while it is a LocalStream.
     */
    Stream stream;
    /**
     * Holds one subject per remote stream in an add-subscribe batch. onAddStream emits into it
     * when the media shows up, and onSetSuccess zips it with the track-id subject, so a
     * subscription is reported only after both have arrived.
     */
    private final ConcurrentHashMap<String, BehaviorSubject<Integer>> addStreamPublishs = new ConcurrentHashMap<>();
    /**
     * Holds the five-second wait subscriptions created in onSetSuccess. dispose clears it so that
     * no wait fires after the connection is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    // mid index used for both publish and subscribe
    private int midIndex = 0;

    /**
     * Maps each local stream id to the ids returned by getTrackIds. removePublishStream and
     * clearLocalPublishStream pass each of these ids to removeTransceiver.
     */
    public final ConcurrentHashMap<String, List<String>> publishStreams ;
    /**
     * Maps each remote stream id to its stream, options and per-stream callback. An entry is
     * stored before the offer is sent so that onAddStream and onSetSuccess can look it up when the
     * answer and media come back.
     */
    final ConcurrentHashMap<String, SubscribeStream> subscribeStreams;
    /**
     * Maps a mid string to a remote stream id and is filled when a subscription's media types are
     * numbered. onAddStream uses it to tell which subscribed stream a new MediaStream belongs to.
     */
    private final ConcurrentHashMap<String, String> mid2remoteStreamId;

    /**
     * The reverse of mid2remoteStreamId. It lets every mid of one remote stream be dropped
     * together, which happens once media arrives or when an add offer fails.
     */
    private final ConcurrentHashMap<String, List<String>> remoteStreamId2mids;

    /**
     * Starts false, and onSetSuccess sets it to true under queuedLocalCandidatesLock once a
     * description is applied in the stable state. From then on local candidates skip the queue.
     */
    private boolean remoteSdpSet = false;
    /**
     * A plain LinkedList, so every read and write goes through queuedLocalCandidatesLock:
     * onIceCandidate appends on callbackExecutor, and onSetSuccess flushes the list.
     */
    private final List<IceCandidate> queuedLocalCandidates;
    private final Object queuedLocalCandidatesLock;

    /**
     * Only one publish removal is tracked at a time. A second removePublishStream call before the
     * first answer replaces both this id and the callback below.
     */
    private String removePublishStreamStreamId;
    /**
     * Receives the result of the latest remove-publish offer. Whichever handler reports it sets it
     * back to null, so it is notified at most once.
     */
    private ActionCallback<Publication> removePublishStreamCallback;

    /**
     * Per-stream callbacks for a remove-subscribe batch, keyed by remote stream id. They are
     * drained by onSetSuccess, onCreateFailure or onSetFailure, which then clear the map.
     */
    private final ConcurrentHashMap<String, ActionCallback<Subscription>> removeSubscribeStreamCallbacks;

    /**
     * Batch callback for the latest add or remove subscribe offer. It is stored only when an offer
     * is actually sent, and it is set back to null as soon as it is invoked.
     */
    private ActionCallback<Void> addRemoveSubscriptionCompleteCallback;

    // Used to indicate if needs to do ice restart after signaling state is stable
    private boolean iceRestartFlag;
    // Offer params deferred by iceRestart until the signaling state is stable
    private final ConcurrentLinkedQueue<OfferParam> pendingOfferParams = new ConcurrentLinkedQueue<>();


    /**
     * Every map and queue starts out empty, and no session id or pending publish removal is set
     * yet.
     */
    ConferencePeerConnectionChannel(String id, PeerConnection.RTCConfiguration configuration,
                                    boolean pubFlag, boolean subFlag, PeerConnectionChannelObserver observer){
        super(id, configuration, pubFlag, subFlag, observer);
        sessionId = null;
        publications = new ConcurrentHashMap<>();
        subscriptions = new ConcurrentHashMap<>();
        pubCallbacks = new ConcurrentHashMap<>();
        iceRestartFlag = false;
        // Not thread-safe on its own; every access is made inside queuedLocalCandidatesLock.
        queuedLocalCandidates = new LinkedList<>();
        queuedLocalCandidatesLock = new Object();

        publishStreams = new ConcurrentHashMap<>();
        subscribeStreams = new ConcurrentHashMap<>();
        mid2remoteStreamId = new ConcurrentHashMap<>();
        remoteStreamId2mids = new ConcurrentHashMap<>();
        removePublishStreamCallback = null;
        removePublishStreamStreamId = "";
        removeSubscribeStreamCallbacks = new ConcurrentHashMap<>();
    }

    /**
     * Builds one OfferStreamInfo for the local stream, numbering at most one audio and one video
     * mid, and copies the options into the channel's shared codec and bitrate fields. It then
     * attaches the media and sends a "new"/"publish" offer. Example on a fresh pub/sub channel:
     * the first transceiver spends index 0, so midIndex becomes 1; a stream with audio and video
     * then gets audioMid 1 and videoMid 2, and midIndex ends at 3.
     */
    void publish(final LocalStream stream, final PublishOptions options){
        Logger.info(TAG, "in publish, streamId: " + stream.id());
        // Stored for onSetSuccess, which calls setMaxBitrate with this stream's id once the answer
        // is applied.
        this.stream = stream;
        final OfferStreamInfo streamInfo = new OfferStreamInfo();
        if (pubPCFlag) {
            // Only the first stream on a shared connection creates the leading transceiver.
            // Because firstFlag is then cleared, later calls keep counting from the current
            // midIndex.
            if (firstFlag) {
                // Add the first transceiver before any stream
                addFirstTransceiver(true);
                firstFlag = false;
                midIndex++;
            }
        }

        // streamInfo should has streamId
        try {
            // If the id cannot be read, the method returns before any track mid is used, before
            // the media is attached and before an offer is made, and no callback is told.
            streamInfo.streamId = stream.getMediaStream().getId();
        } catch (Exception e) {
            Logger.warn(TAG, "mediaStream.getId() failed " + e.getMessage(), e);
            return;
        }

        // Extra tracks are only logged. The branches below count each media kind as 0 or 1, so a
        // second audio or video track never gets its own mid here.
        if (stream.getMediaStream().audioTracks.size() > 1) {
            Logger.warn(TAG, "audioTracks size >1, stream id:" + stream.id());
        }
        if (stream.getMediaStream().videoTracks.size() > 1) {
            Logger.warn(TAG, "videoTracks size >1, stream id:" + stream.id());
        }

        // With no audio track, audioNum is 0 and midIndex does not advance, so the video track, if
        // any, takes the next free index.
        if (stream.getMediaStream().audioTracks.isEmpty()) {
            streamInfo.audioNum = 0;
        } else {
            streamInfo.audioNum = 1;
            streamInfo.audioMid = midIndex;
            if (options != null) {
                streamInfo.audioDeviceId = options.audioDeviceId;
            }
            midIndex++;
        }

        if (stream.getMediaStream().videoTracks.isEmpty()) {
            streamInfo.videoNum = 0;
        } else {
            streamInfo.videoNum = 1;
            streamInfo.videoMid = midIndex;
            if (options != null) {
                streamInfo.videoDeviceId = options.videoDeviceId;
            }
            midIndex++;
        }

        // These codec names and limits live in channel-wide fields that every publish overwrites.
        // The bitrate is read from a static field of AudioEncodingParameters, not from any entry
        // in the list.
        if (options != null && options.audioEncodingParameters != null
                && options.audioEncodingParameters.size() != 0){
            audioCodecs = new ArrayList<>();
            for(AudioEncodingParameters parameter : options.audioEncodingParameters){
                audioCodecs.add(parameter.codec.name);
            }
            streamInfo.defaultMuteAudio = options.defaultMuteAudio;
            audioMaxBitrate = AudioEncodingParameters.maxBitrate;
            // The stream's source info must carry audio source info whenever audio encoding
            // parameters are given.
            streamInfo.audioSource = this.stream.getStreamSourceInfo().audioSourceInfo.type;
        }
        if(options != null && options.videoEncodingParameters != null
                && options.videoEncodingParameters.size() != 0) {
            videoCodecs = new ArrayList<>();
            for (VideoEncodingParameters parameter : options.videoEncodingParameters) {
                videoCodecs.add(parameter.codec.name);
            }
            // The bitrate and frame rate come from static fields of VideoEncodingParameters. Only
            // simulcast and the mute flag are taken from the options themselves.
            videoMaxBitrate = VideoEncodingParameters.maxBitrate;
            videoMaxFrameRate = VideoEncodingParameters.maxFrameRate;
            simulcast = options.simulcast;
            streamInfo.defaultMuteVideo = options.defaultMuteVideo;
            streamInfo.videoSource = this.stream.getStreamSourceInfo().videoSourceInfo.type;
        }
        // Both branches send the same kind of offer. Only the shared branch records track ids for
        // later transceiver removal.
        if (pubPCFlag) {
            // Use pub-sub peerconnection channel
            Logger.debug(TAG, "publish audioNum:" + streamInfo.audioNum + " ,videoNum: " + streamInfo.videoNum);
            // sendStreamInfo
            List<OfferStreamInfo> streamInfos = new LinkedList<>();
            streamInfos.add(streamInfo);
            OfferParam offerParam = new OfferParam("new", "publish");
            offerParam.streamInfos = streamInfos;
            // The media is attached before createOffer, so its tracks are part of the offer being
            // built.
            addStream(GetMediaStream(stream));

            // map localPublishStreamId to its track ids
            List<String> mids = getTrackIds(stream);
            // Keyed by stream.id(), while the offer's streamId above comes from the MediaStream
            // id. removePublishStream and clearLocalPublishStream look entries up by the former.
            publishStreams.put(stream.id(), mids);

            // The first publish calls createOffer directly and does not pass through iceRestart,
            // so it does not wait for the stable signaling state.
            createOffer(offerParam);

        } else {
            // Use P2P peerconnection channel
            List<OfferStreamInfo> streamInfos = new LinkedList<>();
            streamInfos.add(streamInfo);
            OfferParam offerParam = new OfferParam("new", "publish");
            offerParam.streamInfos = streamInfos;
            addStream(GetMediaStream(stream));
            createOffer(offerParam);
        }
    }

    /**
     * Builds a receive-only offer for one remote stream. A media kind is included only if the
     * options list codecs for it. Each included kind gets a mid that is mapped back to the stream
     * id for onAddStream, and on a shared connection it also gets a RECV_ONLY transceiver. Example
     * on a fresh sub channel asking for both kinds: the first transceiver spends index 0, audio
     * gets mid 1 and video gets mid 2, so mid2remoteStreamId becomes {"1": id, "2": id}.
     */
    void subscribe(final RemoteStream stream, SubscribeOptions options){
        Logger.info(TAG, "in subscribe, streamId: " + stream.id());
        // The P2P branch of onAddStream later attaches the arriving media to this stream.
        this.stream = stream;
        final OfferStreamInfo streamInfo = new OfferStreamInfo();
        if (subPCFlag) {
            if (firstFlag) {
                // Add the first transceiver before any stream
                addFirstTransceiver(false);
                firstFlag = false;
                midIndex++;
            }
        }

        // With null options neither media block runs, so no mid is used, no transceiver is added,
        // and the offer carries no media counts set here.
        if(options != null && options.audioOption != null
                && options.audioOption.codecs.size() != 0){
            // Has expected audio
            streamInfo.audioNum = 1;
            Logger.debug(TAG, "subscribe audioNum:" + streamInfo.audioNum
                    + ",remoteStream id: " + stream.id());
            streamInfo.audioMid = midIndex;
            // The mapping is registered before the offer is sent, so it is already in place when
            // onAddStream reports this mid.
            connectMidAndRemoteStreamId(Integer.toString(midIndex), stream.id());
            midIndex ++;


            streamInfo.defaultMuteAudio = options.audioOption.defaultMuteAudio;
            audioCodecs = new ArrayList<>();
            for(AudioCodecParameters parameter : options.audioOption.codecs){
                audioCodecs.add(parameter.name);
            }
            if(subPCFlag) {
                List<String> audioTrackIds = new ArrayList<>();
                // The transceiver's stream id is the remote id plus "-audio".
                // clearRemoteStreamTransceiver later removes the transceiver by that same string.
                audioTrackIds.add((stream.id()+ "-" + "audio"));
                RtpTransceiver.RtpTransceiverInit init = new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, audioTrackIds);
                addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, init);
            }
        }
        if (options != null && options.videoOption != null
                && options.videoOption.codecs.size() != 0) {
            // Has expected video
            streamInfo.videoNum = 1;
            Logger.debug(TAG, "subscribe videoNum: " + streamInfo.videoNum + "remoteStream id: " + stream.id());
            streamInfo.videoMid = midIndex;
            // Audio and video of one stream get two different mids, and both map to the same
            // remote stream id.
            connectMidAndRemoteStreamId(Integer.toString(midIndex), stream.id());
            midIndex ++;


            streamInfo.defaultMuteVideo = options.videoOption.defaultMuteVideo;
            videoCodecs = new ArrayList<>();
            for(VideoCodecParameters parameter : options.videoOption.codecs){
                videoCodecs.add(parameter.name);
            }
            if(subPCFlag) {
                List<String> videoTrackIds = new ArrayList<>();
                videoTrackIds.add((stream.id()+ "-" + "video"));
                RtpTransceiver.RtpTransceiverInit init = new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, videoTrackIds);
                addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, init);
            }

        }
        Logger.debug(TAG, "subscribe defaultMuteVideo:" + streamInfo.defaultMuteVideo
                + ",defaultMuteAudio:" + streamInfo.defaultMuteAudio);

        // On the shared connection the stream is stored with a callback whose bodies are empty, so
        // the per-stream success or error reports for this first subscription reach no caller.
        if (subPCFlag) {
            // Use pub-sub peerconnection channel
            // Add to receive stream offer
            subscribeStreams.put(stream.id(), new SubscribeStream(stream, options,
                    new ActionCallback<Subscription>() {
                        @Override
                        public void onSuccess(Subscription result) {
                        }

                        @Override
                        public void onFailure(OwtError error) {
                        }
                    }));
            // The offer's stream id is set only in this branch. The P2P branch calls the
            // no-argument createOffer instead.
            streamInfo.streamId = stream.id();
            // sendStreamInfo
            List<OfferStreamInfo> streamInfos = new LinkedList<>();
            streamInfos.add(streamInfo);
            OfferParam offerParam = new OfferParam("new", "subscribe");
            offerParam.streamInfos = streamInfos;
            createOffer(offerParam);

        } else {
            // Use P2P peerconnection channel
            createOffer();
        }
    }

    /**
     * Runs the superclass dispose first, then ends whichever side this channel holds. On a shared
     * connection it also ends every tracked Publication or Subscription and reports an error to
     * each pending callback. The DCHECKs assert that a channel never has both a publication and a
     * subscription.
     */
    @Override
    protected synchronized void dispose() {
        super.dispose();
        Logger.info(TAG, "pc dispose, id: " + key);
        if(publication != null) {
            CheckCondition.DCHECK(subscription == null);
            if (pubPCFlag) {
                for (Publication publication : publications.values()) {
                    Logger.debug(TAG, "dispose publication.onEnded, id: " + publication.id());
                    publication.onEnded();
                }
                publications.clear();
                publishStreams.clear();
                Logger.debug(TAG, "dispose callback, isEmpty: " + pubCallbacks.isEmpty());
                // The callbacks are reported and then cleared inside the same task on
                // callbackExecutor, so the map is emptied only after every pending callback has
                // been told.
                callbackExecutor.execute(() -> {
                    for (ActionCallback<Publication> callback : pubCallbacks.values()) {
                        observer.onCallbackError(callback, "the pc is disposed");
                    }
                    pubCallbacks.clear();
                });

            } else {
                // In single-stream mode only the one publication exists, so only it is ended.
                publication.onEnded();
            }
        }
        if(subscription != null){
            CheckCondition.DCHECK(publication == null);
            if (subPCFlag) {
                for (Subscription subscription : subscriptions.values()) {
                    Logger.debug(TAG, "dispose subscription.onEnded, id: " + subscription.id);
                    subscription.onEnded();
                }
                subscriptions.clear();
                // subscribeStreams is emptied only inside this task, after its callbacks are told.
                // The mid maps and pending subjects below are cleared right away.
                callbackExecutor.execute(() -> {
                    for (SubscribeStream subscribeStream : subscribeStreams.values()) {
                        if (subscribeStream.callback != null) {
                            observer.onCallbackError(subscribeStream.callback, "the pc is disposed");
                        }
                    }
                    subscribeStreams.clear();
                });
                remoteStreamId2mids.clear();
                mid2remoteStreamId.clear();
                removeSubscribeStreamCallbacks.clear();
                addStreamPublishs.clear();
                addRemoveSubscriptionCompleteCallback = null;
            } else {
                subscription.onEnded();
            }
        }
        // Cancels any five-second waits still running, so their handlers cannot create
        // publications or subscriptions after disposal.
        compositeDisposable.clear();
    }

    /**
     * Publishes several local streams in one "add" offer. The three maps must have the same size
     * and are all keyed by local stream id. Streams that are already published are rejected one by
     * one. Each remaining stream is attached, given mids and described in its own OfferStreamInfo,
     * and the batch goes through iceRestart. Success for each stream is reported later from
     * onSetSuccess.
     */
    public void addPublishStreams(Map<String, LocalStream> addStreams,
                                  Map<String, PublishOptions> publishOptionsMap,
                                  HashMap<String, ActionCallback<Publication>> pubCallbacks){
        Logger.debug(TAG, "in addPublishStreams");
        // With no streams, every supplied callback gets an error and no offer is sent.
        if (addStreams.isEmpty()){
            for (ActionCallback<Publication> callback : pubCallbacks.values()) {
                callbackExecutor.execute(() -> {
                    observer.onCallbackError(callback, "LocalStreamList is Empty.");
                });
            }
            Logger.warn(TAG, "LocalStreamList is Empty");
            return;
        }
        // Only the sizes are compared, not the keys, so a callback or option missing for some
        // stream id shows up later as a null lookup.
        if (addStreams.size() != publishOptionsMap.size() ||
                addStreams.size() != pubCallbacks.size()) {

            for (ActionCallback<Publication> callback : pubCallbacks.values()) {
                callbackExecutor.execute(() -> {
                    observer.onCallbackError(callback, "" +
                            "LocalStreamList,optionsMap,callbacks size is not equal");
                });
            }
            Logger.warn(TAG, "LocalStreamList,optionsMap,callbacks size is not equal");
            return;
        }
        // The callbacks are copied in before the loop, so the success and failure handlers can
        // find them by stream id whether or not the offer is deferred.
        this.pubCallbacks.putAll(pubCallbacks);
        List<OfferStreamInfo> streamInfos = new LinkedList<>();
        for(Map.Entry<String, LocalStream> entry : addStreams.entrySet()){
            LocalStream stream = entry.getValue();
            String localStreamId = entry.getKey();
            Logger.debug(TAG, "addPublishStreams, pubStream id = " + localStreamId);

            final ActionCallback<Publication> callback = pubCallbacks.get(localStreamId);

            // This check sees only publications that have completed. A stream whose add is still
            // waiting for an answer is not in publications yet.
            if(this.publications.containsKey(localStreamId)){
                // Pub stream already exists
                callbackExecutor.execute(() -> {
                    observer.onCallbackError(callback,
                            "The pubStream is already added.");
                });
                Logger.warn(TAG, "addPublishStreams The pubStream is already added, id =" + localStreamId);
                continue;
            }

            // A null options value leaves the codecs, device ids and mute defaults unset for this
            // stream.
            PublishOptions options = publishOptionsMap.get(localStreamId);

            OfferStreamInfo streamInfo = new OfferStreamInfo();
            if (options != null && options.audioEncodingParameters != null
                    && options.audioEncodingParameters.size() != 0){
                audioCodecs = new ArrayList<>();
                for(AudioEncodingParameters parameter : options.audioEncodingParameters){
                    audioCodecs.add(parameter.codec.name);
                }
                audioMaxBitrate = AudioEncodingParameters.maxBitrate;
                streamInfo.defaultMuteAudio = options.defaultMuteAudio;
                streamInfo.audioSource = stream.getStreamSourceInfo().audioSourceInfo.type;
            }
            if(options != null && options.videoEncodingParameters != null
                    && options.videoEncodingParameters.size() != 0) {
                videoCodecs = new ArrayList<>();
                for (VideoEncodingParameters parameter : options.videoEncodingParameters) {
                    videoCodecs.add(parameter.codec.name);
                }
                videoMaxBitrate = VideoEncodingParameters.maxBitrate;
                videoMaxFrameRate = VideoEncodingParameters.maxFrameRate;
                simulcast = options.simulcast;
                streamInfo.defaultMuteVideo = options.defaultMuteVideo;
                streamInfo.videoSource = stream.getStreamSourceInfo().videoSourceInfo.type;
            }

            // The media is attached before the offer so that its tracks are negotiated. It is
            // attached through getMediaStream here rather than through GetMediaStream.
            addStream(stream.getMediaStream());

            List<String>  mids = getTrackIds(stream);
            publishStreams.put(localStreamId, mids);

            // streamInfo should has streamId
            try {
                // If the id cannot be read, the whole method returns: no offer is sent for any
                // stream in this call, including streams already attached earlier in the loop.
                streamInfo.streamId = stream.getMediaStream().getId();
            } catch (Exception e) {
                Logger.warn(TAG, "mediaStream.getId() failed " + e.getMessage(), e);
                return;
            }

            // Unlike publish, the counts here are the real track counts. Each track still takes
            // one index, and streamInfo keeps the last one of each kind. Example: one audio and
            // one video track with midIndex at 3 give audioMid 3 and videoMid 4, leaving midIndex
            // at 5.
            streamInfo.audioNum = stream.getMediaStream().audioTracks.size();
            streamInfo.videoNum = stream.getMediaStream().videoTracks.size();
            if (stream.getMediaStream().audioTracks.size() > 1) {
                Logger.warn(TAG, "audioTracks size >1, stream id:" + stream.id());
            }
            if (stream.getMediaStream().videoTracks.size() > 1) {
                Logger.warn(TAG, "videoTracks size >1, stream id:" + stream.id());
            }
            for (AudioTrack audioTrack : stream.getMediaStream().audioTracks) {
                streamInfo.audioMid = midIndex;
                if (options != null) {
                    streamInfo.audioDeviceId = options.audioDeviceId;
                }
                midIndex++;
            }
            for (VideoTrack videoTrack : stream.getMediaStream().videoTracks) {
                streamInfo.videoMid = midIndex;
                if (options != null) {
                    streamInfo.videoDeviceId = options.videoDeviceId;
                }
                midIndex++;
            }
            streamInfos.add(streamInfo);
        }
        // do iceRestart
        if (streamInfos.isEmpty()) {
            Logger.debug(TAG, "addPublishStreams, no stream will be added");
            return;
        }
        OfferParam offerParam = new OfferParam("add", "publish");
        offerParam.streamInfos = streamInfos;
        // The add offer may be sent now or queued until the signaling state is stable again.
        iceRestart(offerParam);
    }

    /**
     * Subscribes several remote streams in one "add" offer. Each new stream is stored in
     * subscribeStreams, gets a mid and a RECV_ONLY transceiver for each wanted kind, and gets a
     * pending subject for onAddStream. The batch then goes through iceRestart. The batch callback
     * fires when the answer is applied, and each stream's own callback fires once its track id and
     * media have both arrived.
     */
    public void addSubscribeStreams(Map<String, SubscribeStream> addStreams,
                                    ActionCallback<Void> callback) {
        Logger.info(TAG, "addSubscribeStreams " + addStreams.size());

        // An empty map is reported to the batch callback as an error, and no offer is made.
        if (addStreams.isEmpty()) {
            Logger.warn(TAG, "addSubscribeStreams, addStreams is empty");

            callbackExecutor.execute(() -> {
                observer.onCallbackError(callback, "addStreams is empty");
            });
            return;
        }

        List<OfferStreamInfo> streamInfos = new LinkedList<>();
        //遍历已经存在的流,构造streamInfos
        for(Map.Entry<String, SubscribeStream> entry : addStreams.entrySet()){

            String remoteStreamId = entry.getKey();
            RemoteStream stream =  entry.getValue().stream;
            SubscribeOptions options = entry.getValue().options;
            ActionCallback<Subscription> errorCallback = entry.getValue().callback;

            OfferStreamInfo streamInfo = new OfferStreamInfo();
            streamInfo.streamId = remoteStreamId;
            // A stream that is already subscribed gets an error on its own callback and is neither
            // stored nor put in the offer.
            if(this.subscriptions.containsKey(remoteStreamId)){
                // Sub Stream already exists
                callbackExecutor.execute(() -> {
                    observer.onCallbackError(errorCallback,
                            "The subStream is already added.");
                });
                Logger.warn(TAG, "addSubscribeStreams, The subStream is already added, id =" + remoteStreamId);
                continue;
            }
            // The entry is stored before the offer so that onAddStream can attach the media to it
            // and onSetSuccess can report to its callback.
            subscribeStreams.put(remoteStreamId, entry.getValue());

            // Audio is requested only when the remote stream advertises an audio source and the
            // options list at least one audio codec.
            if((stream.getStreamSourceInfo().audioSourceInfo != null) && (options != null && options.audioOption != null
                    && options.audioOption.codecs.size() != 0)){
                // Has expected audio
                streamInfo.audioNum = 1;
                Logger.debug(TAG, "addSubscribeStreams audioNum:" + streamInfo.audioNum
                        + ",remoteStream id: " + remoteStreamId + options + stream.getStreamSourceInfo());
                streamInfo.audioMid = midIndex;
                connectMidAndRemoteStreamId(Integer.toString(midIndex), remoteStreamId);
                midIndex ++;


                streamInfo.defaultMuteAudio = options.audioOption.defaultMuteAudio;

                // 修改audio mediaConstraints
                for(MediaConstraints.KeyValuePair pair : this.sdpConstraints.mandatory){
                    if(pair.getKey().equals("OfferToReceiveAudio")) {
                        if (!pair.getValue().equals("true")) {
                            sdpConstraints.mandatory.remove(pair);
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                        }
                        Logger.debug(TAG, "addSubscribeStreams, " + pair.getKey() + " changed from  " + pair.getValue() + " to true");
                        break;
                    }
                }
                // add audioCodecs
                audioCodecs = new ArrayList<>();
                for(AudioCodecParameters parameter : options.audioOption.codecs){
                    audioCodecs.add(parameter.name);
                }

                // add transceiver
                List<String> audioTrackIds = new ArrayList<>();
                audioTrackIds.add((remoteStreamId+ "-" + "audio"));
                RtpTransceiver.RtpTransceiverInit init = new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, audioTrackIds);
                addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, init);

            }
            // Video follows the same rule as audio: the remote stream must advertise a video
            // source and the options must list at least one video codec.
            if ((stream.getStreamSourceInfo().videoSourceInfo != null) && (options != null && options.videoOption != null
                    && options.videoOption.codecs.size() != 0)) {
                // Has expected video
                streamInfo.videoNum = 1;
                Logger.debug(TAG, "addSubscribeStreams videoNum: " + streamInfo.videoNum
                        + "remoteStream id: " + remoteStreamId);
                streamInfo.videoMid = midIndex;
                connectMidAndRemoteStreamId(Integer.toString(midIndex), remoteStreamId);
                midIndex ++;

                streamInfo.defaultMuteVideo = options.videoOption.defaultMuteVideo;
                Logger.debug(TAG, "addSubscribeStreams, streamInfo.defaultMuteVideo:  " + streamInfo.defaultMuteVideo);


                // The same replacement as for audio, using OfferToReceiveVideo. The break again
                // keeps the loop from going on over the changed list.
                for(MediaConstraints.KeyValuePair pair : this.sdpConstraints.mandatory){
                    if(pair.getKey().equals("OfferToReceiveVideo")) {
                        if (!pair.getValue().equals("true")) {
                            sdpConstraints.mandatory.remove(pair);
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                        }
                Logger.debug(TAG, "addSubscribeStreams, " + pair.getKey() + " changed from  " + pair.getValue() + " to true");
                        break;
                    }
                }

                // add videoCodecs
                videoCodecs = new ArrayList<>();
                for(VideoCodecParameters parameter : options.videoOption.codecs){
                    videoCodecs.add(parameter.name);
                }

                List<String> videoTrackIds = new ArrayList<>();
                videoTrackIds.add((remoteStreamId+ "-" + "video"));
                RtpTransceiver.RtpTransceiverInit init = new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, videoTrackIds);
                addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, init);
            }
            // The stream joins the offer even when neither media block ran, in which case its
            // audio and video counts are not set here.
            streamInfos.add(streamInfo);
            // Created for each stream in the offer. onAddStream emits into it, and onSetSuccess
            // zips it with the track-id subject.
            addStreamPublishs.put(remoteStreamId, BehaviorSubject.create());
        }
        //If no stream will be add, no need to do createOffer, return
        if (streamInfos.isEmpty()){
            Logger.info(TAG, "addSubscribeStreams, no stream will be add");
            callbackExecutor.execute(() -> {
                observer.onCallbackError(callback,
                        "streamInfos is empty");
            });
            return;
        }
        // Stored only when an offer will be sent. An earlier batch callback that has not been
        // reported yet is replaced.
        this.addRemoveSubscriptionCompleteCallback = callback;
        Logger.info(TAG, "addSubscribeStreams, add stream size:  " + streamInfos.size());
        OfferParam offerParam = new OfferParam("add", "subscribe");
        offerParam.streamInfos = streamInfos;
        iceRestart(offerParam);
    }

    /**
     * Removes subscribed streams in one "remove" offer. For each stream it knows, it tears down
     * the receive transceivers, may turn off the receive constraints, stores the per-stream
     * callback and drops the stream from subscribeStreams. The Subscriptions themselves are ended
     * only when the answer is applied in onSetSuccess.
     */
    public void removeSubscribeStreams(Map<String, ActionCallback<Subscription>> removeStreams,
                                       ActionCallback<Void> removeSubscriptionCompleteCallback) {
        Logger.info(TAG, "removeSubscribeStreams " + removeStreams.size());
        if (removeStreams.isEmpty()) {
            Logger.warn(TAG, "removeStreams is null");
            callbackExecutor.execute(() -> {
                observer.onCallbackError(removeSubscriptionCompleteCallback, "removeStreams is null");
            });
            return;
        }

        List<OfferStreamInfo> streamInfos= new LinkedList<>();
        for (Map.Entry<String, ActionCallback<Subscription>> entry : removeStreams.entrySet()) {
            String streamId = entry.getKey();
            ActionCallback<Subscription> removeSubscribeStreamCallback = entry.getValue();
            SubscribeStream subscribeStream = subscribeStreams.get(streamId);

            OfferStreamInfo streamInfo = new OfferStreamInfo();
            streamInfo.streamId = streamId;

            // An unknown stream id is skipped, and its callback is not stored, so it gets no
            // report from this channel.
            if (subscribeStream == null) {
                Logger.warn(TAG, "removeSubscribeStreams, The subStream is can not be found but continue, id =" + streamId);
                continue;
            }
            MediaStream mediaStream = subscribeStream.stream.getMediaStream();
            if (this.stream.id().equals(streamId)) {
                Logger.debug(TAG, "removeSubscribeStreams, first subscribe stream to removeTransceiver");
            }
            // This runs while the stream is still in subscribeStreams. The scan inside skips
            // entries with the same id, so the order does not change which constraints are turned
            // off.
            clearRemoteStreamTransceiver(mediaStream, streamId);
            // The counts come from hasVideo and hasAudio, so each is either 0 or 1.
            streamInfo.videoNum = subscribeStream.stream.hasVideo() ? 1 : 0;
            streamInfo.audioNum = subscribeStream.stream.hasAudio() ? 1 : 0;
            this.removeSubscribeStreamCallbacks.put(streamId, removeSubscribeStreamCallback);
            // The entry is dropped before the answer arrives. The Subscription stays in
            // subscriptions until onSetSuccess ends it.
            this.subscribeStreams.remove(streamId);
            Logger.debug(TAG, "removeSubscribeStreams audioNum:" + streamInfo.audioNum
                    + ",videoNum:" + streamInfo.videoNum
                    + ",remoteStream id: " + streamInfo.streamId);
            streamInfos.add(streamInfo);

        }
        // do iceRestart
        if (streamInfos.isEmpty()) {
            Logger.warn(TAG, "removeSubscribeStreams, no stream need to remove");
            removeSubscriptionCompleteCallback.onSuccess(null);
            return;
        }

        this.addRemoveSubscriptionCompleteCallback = removeSubscriptionCompleteCallback;
        OfferParam offerParam = new OfferParam("remove", "subscribe");
        offerParam.streamInfos = streamInfos;
        iceRestart(offerParam);
    }

    /**
     * Tears down the transceivers of one published stream and sends a "remove"/"publish" offer
     * through iceRestart. The result is reported to the callback stored here once the answer is
     * applied, or by the failure handlers.
     */
    public void removePublishStream(String localStreamId, ActionCallback<Publication> callback){
        Logger.debug(TAG, "in RemovePublishStream localStreamId: " + localStreamId);

        // A null id is reported as an error, and nothing else changes.
        if (localStreamId == null) {
            callbackExecutor.execute(() -> {
                observer.onCallbackError(callback, "The localStreamId is null.");
            });
            Logger.warn(TAG, "RemovePublishStream, The localStreamId is null");
            return;
        }

        // A null callback is allowed. The removal still runs, and on success onSetSuccess only
        // logs that it is missing.
        if (callback == null) {
            Logger.warn(TAG, "The removePublishStreamCallback is null");
        }
        this.removePublishStreamCallback = callback;
        this.removePublishStreamStreamId = localStreamId;
        // An id that was never recorded still produces a remove offer, just without removing any
        // transceivers.
        List<String>  mids = publishStreams.get(localStreamId);
        if (mids == null){
            Logger.warn(TAG, "RemovePublishStream, The stream is can not be found but continue, localStreamId =" + localStreamId);
        } else {
            // remove transceiver with mids
            for (String mid : mids) {
                // Each id recorded by getTrackIds at publish time is passed here as the
                // transceiver key.
                removeTransceiver(mid);
            }
            publishStreams.remove(localStreamId);
        }
        // No streamInfos are assigned to this offer, and the success handler does not read them
        // for a publish removal.
        OfferParam offerParam = new OfferParam("remove", "publish");
        iceRestart(offerParam);
    }

    /**
     * Every renegotiation after the first offer comes through here: adding and removing published
     * or subscribed streams, and the plain restart from tryIceRestart. Queued params are replayed
     * in arrival order by onSignalingChange.
     */
    private void iceRestart(OfferParam param) {
        Logger.debug(TAG, "in iceRestart");
        // A new offer may only be created from the stable signaling state. Otherwise the param
        // is queued and a flag is set, and onSignalingChange later sends the queued offer.
        if (this.signalingState == PeerConnection.SignalingState.STABLE) {
            doIceRestart(param);
        } else {
            pendingOfferParams.add(param);
            iceRestartFlag = true;
        }
    }
    /**
     * The DCHECK asserts the precondition that iceRestart has already checked.
     */
    private void doIceRestart(OfferParam param){
        CheckCondition.DCHECK(this.signalingState == PeerConnection.SignalingState.STABLE);
        createOffer(param);
    }

    /**
     * Its operation is empty, so no publish or subscribe branch in onSetSuccess matches it. On
     * success it only releases queued candidates; on failure it reaches observer.onError.
     */
    public void tryIceRestart(){
        OfferParam param = new OfferParam("restart", "");
        iceRestart(param);
    }

    /**
     * Drops a remote stream locally without sending an offer: its transceivers, its
     * subscribeStreams entry and its Subscription. If only the Subscription is still known, just
     * that entry is removed.
     */
    public void clearRemovedSubscribeStream(String remoteStreamId){
        Logger.info(TAG, "clearRemovedSubscribeStream, streamId: " + remoteStreamId);

        if (!this.subscribeStreams.containsKey(remoteStreamId)) {
            Logger.warn(TAG, "clearRemovedSubscribeStream, can not find stream from subscribeStreams, streamId: " + remoteStreamId);
            if (this.subscriptions.containsKey(remoteStreamId)) {
                Logger.warn(TAG, "clearRemovedSubscribeStream, can not find stream from subscribeStreams, but subscriptions.contains the Key, streamId: " + remoteStreamId);
                this.subscriptions.remove(remoteStreamId);
            }
            return;
        }
        SubscribeStream subscribeStream = this.subscribeStreams.get(remoteStreamId);
        MediaStream mediaStream = subscribeStream != null ? subscribeStream.stream.getMediaStream() : null;
        if (this.stream.id().equals(remoteStreamId)) {
            Logger.debug(TAG, "clearRemovedSubscribeStream, it's first subscribed stream.");
        }
        // mediaStream is null when no media has been attached yet, and then no transceiver is
        // removed and no constraint is changed.
        clearRemoteStreamTransceiver(mediaStream, remoteStreamId);
        this.subscribeStreams.remove(remoteStreamId);
        this.subscriptions.remove(remoteStreamId);
    }

    /**
     * Drops a published stream locally without sending an offer and without calling any callback.
     * It removes its transceivers when the track ids are known, and removes the Publication in
     * every case.
     */
    public void clearLocalPublishStream(String localStreamId){
        Logger.info(TAG, "clearLocalPublishStream, streamId: " + localStreamId);

        List<String> mids = this.publishStreams.get(localStreamId);
        if (mids == null) {
            Logger.warn(TAG, "clearLocalPublishStream, can not find stream from publishStreams, streamId: " + localStreamId);
            if (this.publications.containsKey(localStreamId)) {
                Logger.warn(TAG, "clearLocalPublishStream, can not find stream from publishStreams, but publications.contains the Key, streamId: " + localStreamId);
                this.publications.remove(localStreamId);
            }
        } else {
            for (String mid : mids) {
                // remove transceiver with mids
                removeTransceiver(mid);
            }
            this.publishStreams.remove(localStreamId);
        }

        this.publications.remove(localStreamId);
    }

    /**
     * For each media kind the MediaStream actually carries, this removes the transceiver named
     * after the remote id and, when no other stored subscription has that kind, sets the matching
     * OfferToReceive constraint to "false". Example: A has audio and video, B has video only, and
     * A is removed; nothing else has audio, so audio is turned off, while B still has video, so
     * video stays as it is.
     */
    private void clearRemoteStreamTransceiver(
            MediaStream mediaStream, String remoteStreamId){

        // Remove Mediastream
        Boolean flag = false;
        // A null MediaStream, or one with no audio track, leaves the audio transceiver and the
        // audio constraint untouched.
        if(mediaStream != null && mediaStream.audioTracks != null && !mediaStream.audioTracks.isEmpty()){
            Logger.debug(TAG, "clearRemoteStreamTransceiver remoteStream has audio, " +
                    "remoteStreamId: " + remoteStreamId);

            removeTransceiver((remoteStreamId + "-" + "audio"));

            // The flag is reset before each scan, so the audio result does not carry over into the
            // video check.
            flag = false;
            for(SubscribeStream subscribeStream : subscribeStreams.values()){
                if(subscribeStream.stream.hasAudio() && !subscribeStream.stream.id().equals(remoteStreamId)){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                // The break right after the remove and add stops the loop from going on over the
                // changed list. If the key is absent, nothing is added.
                for(MediaConstraints.KeyValuePair pair : this.sdpConstraints.mandatory){
                    if(pair.getKey().equals("OfferToReceiveAudio")) {
                        sdpConstraints.mandatory.remove(pair);
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                Logger.debug(TAG, "clearRemoteStreamTransceiver, " + pair.getKey() + " changed from  " + pair.getValue() + " to false");
                        break;
                    }
                }

            }
        }
        // Video uses the same checks as audio, on videoTracks.
        if(mediaStream != null && mediaStream.videoTracks != null && !mediaStream.videoTracks.isEmpty()){
            Logger.debug(TAG, "clearRemoteStreamTransceiver remoteStream has video, " +
                    "remoteStreamId: " + remoteStreamId);

            removeTransceiver((remoteStreamId + "-" + "video"));

            flag = false;
            for(SubscribeStream subscribeStream : subscribeStreams.values()){
                if(subscribeStream.stream.hasVideo() && !subscribeStream.stream.id().equals(remoteStreamId)){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                for(MediaConstraints.KeyValuePair pair : this.sdpConstraints.mandatory){
                    if(pair.getKey().equals("OfferToReceiveVideo")) {
                        sdpConstraints.mandatory.remove(pair);
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                Logger.debug(TAG, "clearRemoteStreamTransceiver, " + pair.getKey() + " changed from  " + pair.getValue() + " to false");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Records the mid in both directions. The stream's list grows by one mid for each requested
     * media kind, so two kinds give two mids that point to one id.
     */
    private  void connectMidAndRemoteStreamId(String mid, String streamId){
        List<String> mids = remoteStreamId2mids.get(streamId);
        if(mids == null){
            mids = new LinkedList<>();
        }
        mids.add(mid);
        remoteStreamId2mids.put(streamId, mids);

        mid2remoteStreamId.put(mid, streamId);
    }

    /**
     * Drops every mid of a remote stream from both maps. Because onAddStream calls this on the
     * first media that resolves, the stream's other mids no longer resolve afterwards.
     */
    private void disconnectMidAndRemoteStreamId(String streamId){
        List<String> mids = remoteStreamId2mids.remove(streamId);
        if (mids != null) {
            for (String mid : mids) {
                Logger.warn(TAG, "remove mids through remoteStream id, stream id: " + streamId + " mid: " + mid);
                mid2remoteStreamId.remove(mid);
            }
        } else {
            Logger.warn(TAG, "cannot find mids through remoteStream id, id: " + streamId);
        }
    }


    /**
     * Handles an applied description. The work runs only in the STABLE state, which in WebRTC is
     * reached when the answer is set and not when the local offer is set. It picks the branch that
     * matches the param's operation and offer type, then releases the queued local candidates and
     * applies bitrate limits.
     */
    @Override
    public void onSetSuccess(OfferParam param) {
        Logger.debug(TAG, "onSetSuccess");
        if(this.signalingState == PeerConnection.SignalingState.STABLE) {
            if(pubPCFlag && param != null){
                if (param.operation.equals("publish") && param.offerType.equals("add")) {
                    // Reads the client from the channel's initial publication, which must be set
                    // by now.
                    ConferenceClient client = publication.getClient();

                    for (OfferStreamInfo streamInfo : param.streamInfos) {
                        String publicationStreamId = streamInfo.streamId;
                        // Each stream in the batch waits for at most one track id from the
                        // client's subject for that stream id. After five seconds the wait fails
                        // and onSetFailure reports an error for the batch.
                        BehaviorSubject<String> behaviorSubject = client.getTrackAddedPublishs().get(publicationStreamId);
                        Logger.debug(TAG, "onSetSuccess, add publish success, streamId: " + publicationStreamId);
                        if (behaviorSubject != null) {
                            Logger.debug(TAG, "add publish disposable");
                            Disposable disposable = behaviorSubject.take(1)
                                    .timeout(5, TimeUnit.SECONDS)
                                    .subscribe(trackId -> {
                                        Logger.debug(TAG, "add publish subscribe");
                                        // The check keeps a stream that already has a Publication
                                        // from getting a second one or a second success report.
                                        if (!publications.containsKey(publicationStreamId)) {
                                            final Publication publication = new Publication(trackId, this.publication.sessionId, this.publication.getClient());
                                            publications.put(publicationStreamId, publication);
                                            callbackExecutor.execute(() -> {
                                                ActionCallback<Publication> callback = pubCallbacks.get(publicationStreamId);
                                                if (callback != null) {
                                                    observer.onCallbackSuccess(callback, publication);
                                                    pubCallbacks.remove(publicationStreamId);
                                                } else {
                                                    Logger.warn(TAG, "onSetSuccess, add publish callback is null, id: " + publicationStreamId);
                                                }
                                            });
                                        }
                                    }, e -> {
                                        Logger.error(TAG, "onSetSuccess, add publish stream fail, id: " + publicationStreamId + " error: " + e.getMessage());
                                        onSetFailure(param, "add publish stream fail, id: " + publicationStreamId + " error: " + e.getMessage());
                                    });
                            // A subject that already holds a value can finish take(1) at once,
                            // leaving the disposable already disposed, so it is kept only if it is
                            // still running.
                            if (!disposable.isDisposed()) {
                                compositeDisposable.add(disposable);
                            }
                        } else {
                            Logger.error(TAG, "onSetSuccess, add publish stream fail, cannot find behaviorSubject, id: " + publicationStreamId);
                            onSetFailure(param, "add publish stream fail, cannot find behaviorSubject, id: " + publicationStreamId);
                            // onSetFailure reports the error to every stream in the batch whose
                            // callback is still waiting, so the loop stops here.
                            break;
                        }
                    }
                }
                // The stored removal callback is run on callbackExecutor and then set to null, so
                // it is told at most once.
                if (param.operation.equals("publish") && param.offerType.equals("remove")) {
                    Logger.debug(TAG, "onSetSuccess, remove publish success, remove id: " + this.removePublishStreamStreamId);

                    callbackExecutor.execute(() -> {
                        if (removePublishStreamCallback != null) {
                            removePublishStreamCallback.onSuccess(null);
                            removePublishStreamCallback = null;
                        } else {
                            Logger.error(TAG, "removePublishStreamCallback is null");
                        }
                    });
                }
            }
            if (subPCFlag && param != null) {
                if (param.operation.equals("subscribe") && param.offerType.equals("add")) {
                    ConferenceClient client = subscription.getClient();

                    // Each stream needs two signals: a track id from the client and an emission
                    // from onAddStream. The batch callback below fires right after these waits are
                    // set up, not after they finish.
                    for (OfferStreamInfo streamInfo : param.streamInfos) {
                        String subscriptionStreamId = streamInfo.streamId;
                        BehaviorSubject<String> stringBehaviorSubject = client.getTrackAddedPublishs().get(subscriptionStreamId);
                        BehaviorSubject<Integer> addStreamSubject = addStreamPublishs.get(subscriptionStreamId);
                        Logger.debug(TAG, "onSetSuccess, add subscribe success, streamId: " + subscriptionStreamId);
                        if (stringBehaviorSubject != null && addStreamSubject != null) {
                            Logger.debug(TAG, "set subscribe disposable");
                            // Wait until both the track id is known and the remote stream is added
                            Disposable disposable = Observable.zip(stringBehaviorSubject, addStreamSubject, (s1, a) -> s1)
                                    .take(1)
                                    .timeout(5, TimeUnit.SECONDS)
                                    .subscribe(trackId -> {
                                        Logger.debug(TAG, "add subscribe subscribe trackId: " + trackId);
                                        // The pending subject is removed on every outcome, whether
                                        // success, the missing-stream case or a timeout.
                                        addStreamPublishs.remove(subscriptionStreamId);
                                        ConferenceInfo infoEx = client.info();

                                        boolean remoteStreamFlag = false;
                                        if (infoEx != null) {
                                            // The conference's remote stream list is copied before
                                            // it is scanned. A stream that has left the conference
                                            // gets a failure instead of a Subscription.
                                            LinkedList<RemoteStream> remoteStreamLinkedList = new LinkedList<RemoteStream>(infoEx.remoteStreams);
                                            for (RemoteStream remoteStream1 : remoteStreamLinkedList) {
                                                if (remoteStream1.id().equals(subscriptionStreamId)) {
                                                    remoteStreamFlag = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(remoteStreamFlag) {
                                            callbackExecutor.execute(() -> {
                                                // The check runs inside the executor task, so only
                                                // one Subscription is created for each stream id.
                                                if (!subscriptions.containsKey(subscriptionStreamId)) {
                                                    final Subscription subscription = new Subscription(trackId,
                                                            this.subscription.sessionId, this.subscription.getClient());
                                                    subscriptions.put(subscriptionStreamId, subscription);
                                                    SubscribeStream subscribeStream = subscribeStreams.get(subscriptionStreamId);
                                                    if (subscribeStream != null && subscribeStream.callback != null) {
                                                        observer.onCallbackSuccess(subscribeStream.callback, subscription);
                                                        // Clearing the callback means it gets only one
                                                        // report, and the failure handlers then find nothing
                                                        // to notify for this stream.
                                                        subscribeStream.callback = null;
                                                    } else {
                                                        Logger.warn(TAG, "onSetSuccess, add subscribe callback is null, id: " + subscriptionStreamId);
                                                    }
                                                }
                                            });
                                        } else {
                                            Logger.error(TAG, "onSetSuccess, add subscribe failure, cannot find the remoteStream in conferenceInfo,  streamId = "+ subscriptionStreamId);
                                            // onSetFailure is given the whole batch param. It
                                            // reports an error to every stream in the batch whose
                                            // callback is still set and drops their mid mappings.
                                            onSetFailure(param, "add subscribe failure, cannot find the remoteStream in conferenceInfo,  streamId = "+ subscriptionStreamId);

                                        }
                                    }, e -> {
                                        addStreamPublishs.remove(subscriptionStreamId);
                                        Logger.error(TAG, "onSetSuccess, add subscribe stream fail, id: " + subscriptionStreamId + " error: " + e.getMessage());
                                        onSetFailure(param, "add subscribe stream fail, id: " + subscriptionStreamId + " error: " + e.getMessage());
                                    });
                            if (!disposable.isDisposed()) {
                                compositeDisposable.add(disposable);
                            }
                        } else {
                            // Without both subjects the stream can never complete, so it is failed
                            // at once and its pending subject is dropped.
                            addStreamPublishs.remove(subscriptionStreamId);
                            Logger.error(TAG, "onSetSuccess, add subscribe stream fail, cannot find stringBehaviorSubject, id: " + subscriptionStreamId);
                            onSetFailure(param, "add subscribe stream fail, cannot find stringBehaviorSubject, id: " + subscriptionStreamId);
                        }
                    }
                    // Called on the current thread, not on callbackExecutor. It tells the caller
                    // that negotiation is done; each stream's own result may come later.
                    ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
                    if (c != null) {
                        c.onSuccess(null);
                        this.addRemoveSubscriptionCompleteCallback = null;
                    } else {
                        Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
                    }

                }

                // On callbackExecutor, this ends each removed Subscription and passes it to its
                // callback. A stream without a Subscription still gets onSuccess, with null.
                if (param.operation.equals("subscribe") && param.offerType.equals("remove")) {
                    Logger.debug(TAG, "onSetSuccess,remove subscribe success, remove " + removeSubscribeStreamCallbacks);

                    callbackExecutor.execute(() -> {

                        for (Map.Entry<String, ActionCallback<Subscription>> entry : removeSubscribeStreamCallbacks.entrySet()) {
                            String sid = entry.getKey();
                            ActionCallback<Subscription> removeSubscribeStreamCallback = entry.getValue();
                            Subscription subscription = null;

                            if (subscriptions.containsKey(sid)) {
                                subscription = subscriptions.get(sid);
                                if (subscription != null) {
                                    this.subscriptions.remove(sid);
                                    subscription.onEnded();
                                } else {
                                    Logger.warn(TAG, "onSetSuccess,remove subscribe, subscription is null, id: " + sid);
                                }
                            } else {
                                Logger.warn(TAG, "subscriptions can not find the subscribe, id: " + sid);
                            }
                            if (removeSubscribeStreamCallback != null) {
                                removeSubscribeStreamCallback.onSuccess(subscription);
                            } else {
                                Logger.error(TAG, "removeSubscribeStreamCallback is null");
                            }
                        }
                        removeSubscribeStreamCallbacks.clear();

                        ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
                        if (c != null) {
                            c.onSuccess(null);
                            this.addRemoveSubscriptionCompleteCallback = null;
                        } else {
                            Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
                        }
                    });
                }
            }

            // Under the lock that guards the queue, the flag is set, so from here on onIceCandidate
            // forwards candidates directly (this class never sets it back to false), and the
            // candidates that onIceCandidate queued before the answer are flushed in order.
            synchronized (queuedLocalCandidatesLock) {
                this.remoteSdpSet = true;
                for(IceCandidate iceCandidate: queuedLocalCandidates) {
                    observer.onIceCandidate(this.key, iceCandidate);
                }
                queuedLocalCandidates.clear();
            }

            // After a subscribe, this.stream is a RemoteStream, so bitrate limits are applied only
            // on the publish side.
            if (this.stream instanceof LocalStream) {
                setMaxBitrate(this.stream.id());
            }
        }
    }

    /**
     * Routes an offer-creation failure to the callbacks named in the param. Publish-add and
     * subscribe-add failures notify their callbacks and then also fall through to
     * observer.onError. Remove failures notify only their callbacks. Any other param, such as
     * "restart" or "new", or a null param, goes to observer.onError alone.
     */
    @Override
    public void onCreateFailure(OfferParam param, String error) {
        Logger.debug(TAG, "in onCreateFailure, key: " + key);

        if (this.pubPCFlag && param != null && param.operation.equals("publish") && param.offerType.equals("add")) {
            for (OfferStreamInfo streamInfo : param.streamInfos) {
                // The callback is removed from the map now, before its error task runs, so a late
                // success cannot report to it again.
                ActionCallback<Publication> c = pubCallbacks.get(streamInfo.streamId);
                if (c != null) {
                    callbackExecutor.execute(() -> {
                        observer.onCallbackError(c, error);
                    });
                    pubCallbacks.remove(streamInfo.streamId);
                }
            }
        }

        if (this.subPCFlag && param != null && param.operation.equals("subscribe") && param.offerType.equals("add")) {
            for (OfferStreamInfo streamInfo : param.streamInfos) {
                // The mid mappings are dropped so that media arriving later for this failed stream
                // does not resolve.
                disconnectMidAndRemoteStreamId(streamInfo.streamId);
                // The entry is read now, while the null check and the report happen inside the
                // executor task.
                SubscribeStream subscribeStream = subscribeStreams.get(streamInfo.streamId);
                callbackExecutor.execute(() -> {
                    if (subscribeStream != null && subscribeStream.callback != null) {
                        observer.onCallbackError(subscribeStream.callback, error);
                        subscribeStream.callback = null;
                    } else {
                        Logger.warn(TAG, "onCreateFailure, add subscribe callback is null, id: " + streamInfo.streamId);
                    }
                });
            }
            ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
            if (c != null) {
                c.onFailure(new OwtError(error));
                this.addRemoveSubscriptionCompleteCallback = null;
            } else {
                Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
            }
        }

        // Set only in the two remove branches. The add branches leave it false, so
        // observer.onError is also called for them.
        boolean error_callbacked = false;
        if (this.pubPCFlag && param != null && param.operation.equals("publish") && param.offerType.equals("remove")) {
            error_callbacked = true;
            // The remove-publish callback is cleared once it has been told, so a later success
            // cannot report to it again.
            callbackExecutor.execute(() -> {
                if (removePublishStreamCallback != null) {
                    observer.onCallbackError(removePublishStreamCallback, error);
                    removePublishStreamCallback = null;
                }
            });
        }

        if (this.subPCFlag && param != null && param.operation.equals("subscribe") && param.offerType.equals("remove")) {
            // Every stored remove callback gets the error, then the map is cleared, inside one
            // executor task.
            callbackExecutor.execute(() -> {

                for (ActionCallback<Subscription> removeSubscribeStreamCallback : removeSubscribeStreamCallbacks.values()) {
                    observer.onCallbackError(removeSubscribeStreamCallback, error);
                }
                removeSubscribeStreamCallbacks.clear();

            });

            ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
            if (c != null) {
                c.onFailure(new OwtError(error));
                this.addRemoveSubscriptionCompleteCallback = null;
            } else {
                Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
            }
            error_callbacked = true;
        }

        if (error_callbacked == false) {
            callbackExecutor.execute(() -> {
                observer.onError(this.key, error, false);
            });
        }
    }

    /**
     * Mirrors onCreateFailure for a failure to apply a description. It is also called by
     * onSetSuccess when a track-id wait times out or the remote stream is gone, so it can run more
     * than once for the same batch. Each callback is nulled or removed after it is told.
     */
    @Override
    public void onSetFailure(OfferParam param, String error) {
        Logger.debug(TAG, "in onSetFailure, key: " + key);

        if(this.pubPCFlag && param != null && param.operation.equals("publish") && param.offerType.equals("add")){
            for(OfferStreamInfo streamInfo : param.streamInfos){
                ActionCallback<Publication> c = pubCallbacks.get(streamInfo.streamId);
                if(c != null) {
                    callbackExecutor.execute(() -> {
                        observer.onCallbackError(c, error);
                    });
                    pubCallbacks.remove(streamInfo.streamId);
                }
            }
        }

        if(this.subPCFlag && param != null && param.operation.equals("subscribe") && param.offerType.equals("add")){
            for(OfferStreamInfo streamInfo : param.streamInfos){
                // As on the create path, dropping the mids keeps media that arrives late for this
                // failed stream from resolving.
                disconnectMidAndRemoteStreamId(streamInfo.streamId);
                SubscribeStream subscribeStream = subscribeStreams.get(streamInfo.streamId);
                callbackExecutor.execute(() -> {
                    if(subscribeStream != null && subscribeStream.callback != null){
                        observer.onCallbackError(subscribeStream.callback, error);
                        subscribeStream.callback = null;
                    } else {
                        Logger.warn(TAG, "onSetFailure, add subscribe callback is null, id: " + streamInfo.streamId);
                    }
                });
            }
            ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
            if (c != null) {
                c.onFailure(new OwtError(error));
                this.addRemoveSubscriptionCompleteCallback = null;
            } else {
                Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
            }
        }


        boolean error_callbacked = false;
        if (this.pubPCFlag && param != null && param.operation.equals("publish") && param.offerType.equals("remove")) {
            error_callbacked = true;
            callbackExecutor.execute(() -> {
                if (removePublishStreamCallback != null) {
                    observer.onCallbackError(removePublishStreamCallback, error);
                    removePublishStreamCallback = null;
                }
            });
        }

        if (this.subPCFlag && param != null && param.operation.equals("subscribe") && param.offerType.equals("remove")) {
            callbackExecutor.execute(() -> {

                for (ActionCallback<Subscription> removeSubscribeStreamCallback : removeSubscribeStreamCallbacks.values()) {
                    observer.onCallbackError(removeSubscribeStreamCallback, error);
                }
                removeSubscribeStreamCallbacks.clear();

            });

            ActionCallback<Void> c = this.addRemoveSubscriptionCompleteCallback;
            if (c != null) {
                c.onFailure(new OwtError(error));
                this.addRemoveSubscriptionCompleteCallback = null;
            } else {
                Logger.warn(TAG, "addRemoveSubscriptionCompleteCallback is null");
            }
            error_callbacked = true;
        }

        // Failures with no matching callback, including restarts, reach the observer as connection
        // errors.
        if (error_callbacked == false) {
            callbackExecutor.execute(() -> {
                observer.onError(this.key, error, false);
            });
        }
    }

    /**
     * The new state is stored before the check, so the iceRestart call below sees STABLE and sends
     * at once. Example with two params queued: the first poll leaves one behind, so the flag stays
     * true and the first is sent; when the state is stable again, the second is polled and the
     * flag becomes false. If the flag is set but the queue is empty, a plain restart is sent.
     */
    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {
        Logger.info(TAG, "onSignalingChange, SignalingState from  " + this.signalingState + " to " + state + " key: " + this.key );
        this.signalingState = state;
        if (pubPCFlag || subPCFlag) {
            // Runs the next offer deferred by iceRestart as soon as negotiation is stable again.
            // The flag stays set while more deferred offers are queued.
            if(state == PeerConnection.SignalingState.STABLE && iceRestartFlag) {
                OfferParam pending = pendingOfferParams.poll();
                iceRestartFlag = !pendingOfferParams.isEmpty();
                if (pending != null) {
                    iceRestart(pending);
                } else {
                    tryIceRestart();
                }
            }
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        // Both reports run on callbackExecutor. CLOSED ends the channel through observer.onEnded,
        // and FAILED is reported as an error.
        callbackExecutor.execute(() -> {
            if (state == PeerConnection.IceConnectionState.CLOSED) {
                Logger.warn(TAG, "ICE connection closed.");
                observer.onEnded(this.key);
            }
            if (state == PeerConnection.IceConnectionState.FAILED) {
                observer.onError(this.key, "ICE connection failed.", false);
            }
        });
    }

    /**
     * The check runs inside the executor task under the same lock that onSetSuccess uses to set
     * remoteSdpSet and flush the queue. So each candidate is either queued and then flushed, or
     * forwarded directly, and none is lost or sent twice.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Logger.debug(TAG, "in onIceCandidate");
        callbackExecutor.execute(() -> {
            synchronized (queuedLocalCandidatesLock) {
                if(this.remoteSdpSet){
                    observer.onIceCandidate(this.key, candidate);
                }else {
                    this.queuedLocalCandidates.add(candidate);
                }
            }
        });
    }

    /**
     * Removals are passed straight to the observer on the calling thread, without the queueing
     * used for new candidates.
     */
    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        observer.onIceCandidatesRemoved(this.key, candidates);
    }
    /**
     * Attaches arriving remote media to the right stream. On a shared connection the mid is
     * resolved to a remote stream id, the media is set on its RemoteStream, the observer is told,
     * and the stream's pending subject is signalled so the zip in onSetSuccess can go on. In P2P
     * mode the media goes to this.stream. The DCHECK requires that publish or subscribe has set a
     * stream.
     */
    @Override
    public void onAddStream(MediaStream mediaStream) {
        CheckCondition.DCHECK(this.stream);
        if(this.subPCFlag) {
            // update stream.mediaStream
            String mid;
            String streamId;
            try {
                // Reading the mid can throw, and then the media is dropped with only a warning.
                mid = mediaStream.mid();

                // The mapping is removed as it is read, so the same mid cannot resolve a second
                // time.
                streamId = mid2remoteStreamId.remove(mid);

                Logger.info(TAG, "onAddStream mediaStream mid: " + mid + " mediaStream id: " + mediaStream.getId() + " stream id: " + streamId);

            } catch (Exception e) {
                Logger.warn(TAG, "mediaStream get id/sid failed " + e.getMessage(), e);
                return;
            }
            if (mediaStream.videoTracks != null) {
                Logger.debug(TAG, "onAddStream videoTracks.size: " + mediaStream.videoTracks.size());
            }
            if (mediaStream.audioTracks != null) {
                Logger.debug(TAG, "onAddStream audioTracks.size: " + mediaStream.audioTracks.size());
            }
            if(streamId != null) {
                disconnectMidAndRemoteStreamId(streamId);

                if(this.subscribeStreams.containsKey(streamId)){
                    SubscribeStream subscribeStream = subscribeStreams.get(streamId);
                    if(subscribeStream != null) {
                        subscribeStream.stream.setMediaStream(mediaStream);
                        callbackExecutor.execute(() -> {
                            observer.onAddStream(this.key, subscribeStream.stream);
                        });
                    }
                }
                BehaviorSubject<Integer> addStreamSubject = addStreamPublishs.get(streamId);
                if(addStreamSubject != null) {
                    Logger.debug(TAG, "onAddStream onNext");
                    // The value 0 is ignored: the zip combiner in onSetSuccess keeps only the
                    // track id.
                    addStreamSubject.onNext(0);
                }
            } else {
                Logger.warn(TAG, "cannot find remoteStream from mid2remoteStreamId, mid: " + mid);
            }
        } else {
            // Used for P2P
            ((RemoteStream) this.stream).setMediaStream(mediaStream);
            // In P2P mode no mid lookup is done, because the channel carries only the one stream
            // set by subscribe.
            callbackExecutor.execute(() -> {
                observer.onAddStream(this.key, (RemoteStream)this.stream);
            });
        }

    }

    /**
     * Returns the audio track id and then the video track id, each only if the stream has that
     * kind, or an empty list for a null stream. These ids are what removeTransceiver later
     * receives for a published stream.
     */
    private List<String> getTrackIds(Stream stream) {
        List<String> ids = new ArrayList<>();
        if (stream != null) {
            if (stream.hasAudio()) {
                ids.add(stream.audioTrackId());
            }
            if (stream.hasVideo()) {
                ids.add(stream.videoTrackId());
            }
        }
        return ids;
    }

    /**
     * Does nothing. Remote streams are removed only through the remove and clear methods above.
     */
    @Override
    public void onRemoveStream(MediaStream mediaStream) {
    }

    /**
     * Does nothing. In this class a new offer starts only from publish, subscribe or iceRestart.
     */
    @Override
    public void onRenegotiationNeeded() {

    }

    /**
     * Does nothing. Remote media reaches the observer through onAddStream.
     */
    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }

    /**
     * Bundles a remote stream with its subscribe options and per-stream callback. The callback
     * field is set to null after its single success or error report, so later handlers skip it.
     */
    static class SubscribeStream {
        RemoteStream stream;
        SubscribeOptions options;

        ActionCallback<Subscription> callback;
        public SubscribeStream(RemoteStream stream, SubscribeOptions options,
                               ActionCallback<Subscription> callback) {
            this.stream = stream;
            this.options = options;
            this.callback = callback;
        }
    }
}

/* Stand-in for the Open WebRTC Toolkit's peer connection channel (owt.base), which no Maven Central package serves: the
   peer connection belongs to the media engine, a device that is not rebuilt (see org.webrtc's stand-in). The channel
   keeps what its subclass hands it (the streams it sends, its transceivers, the offer's constraints, codecs and bit
   rates) and plays each offer round with no media: the offer takes the signalling state to have-local-offer, the answer
   comes at once and takes it back to stable, and the subclass hears onSetSuccess; a disposed channel fails the offer
   (onCreateFailure). */
package owt.base;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class PeerConnectionChannel implements PeerConnection.Observer {
    /** What a channel tells its client: candidates, remote streams, errors, its end and the callbacks to run. */
    public interface PeerConnectionChannelObserver {
        void onIceCandidate(String key, IceCandidate candidate);

        void onIceCandidatesRemoved(String key, IceCandidate[] candidates);

        void onAddStream(String key, RemoteStream remoteStream);

        void onError(String key, String errorMsg, boolean recoverable);

        void onEnded(String key);

        <T> void onCallbackSuccess(ActionCallback<T> callback, T result);

        void onCallbackError(ActionCallback<?> callback, String errorMsg);
    }

    /** An offer: its type (new, add, remove, restart), its operation (publish, subscribe) and the streams it carries. */
    public static class OfferParam {
        public final String offerType;
        public final String operation;
        public List<OfferStreamInfo> streamInfos = new ArrayList<>();

        public OfferParam(String offerType, String operation) {
            this.offerType = offerType;
            this.operation = operation;
        }
    }

    /** A stream of an offer: its id, the number and mids of its audio and video tracks, devices, mutes and sources. */
    public static class OfferStreamInfo {
        public String streamId;
        public int audioNum;
        public int videoNum;
        public int audioMid;
        public int videoMid;
        public String audioDeviceId;
        public String videoDeviceId;
        public boolean defaultMuteAudio;
        public boolean defaultMuteVideo;
        public String audioSource;
        public String videoSource;
    }

    public final String key;
    protected final boolean pubPCFlag;
    protected final boolean subPCFlag;
    /** Set until the first transceiver, which takes mid 0, is added. */
    protected boolean firstFlag = true;
    protected final PeerConnectionChannelObserver observer;
    /** The channel's callbacks run on the caller's thread here, as the stand-in client's do. */
    protected final Executor callbackExecutor = Runnable::run;
    protected PeerConnection.SignalingState signalingState = PeerConnection.SignalingState.STABLE;
    /** The offer's constraints: whether it asks to receive audio and video (false until a subscription asks). */
    protected final MediaConstraints sdpConstraints = new MediaConstraints();
    protected List<MediaCodecs.AudioCodec> audioCodecs = new ArrayList<>();
    protected List<MediaCodecs.VideoCodec> videoCodecs = new ArrayList<>();
    protected int audioMaxBitrate;
    protected int videoMaxBitrate;
    protected int videoMaxFrameRate;
    protected boolean simulcast;
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private final List<RtpTransceiver.RtpTransceiverInit> transceivers = new CopyOnWriteArrayList<>();
    private boolean disposed;

    protected PeerConnectionChannel(String key, PeerConnection.RTCConfiguration configuration, boolean pubFlag,
                                    boolean subFlag, PeerConnectionChannelObserver observer) {
        this.key = key;
        this.pubPCFlag = pubFlag;
        this.subPCFlag = subFlag;
        this.observer = observer;
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
    }

    /** The transceiver that takes mid 0 before any stream: it sends on a publishing channel, else receives. */
    protected void addFirstTransceiver(boolean publish) {
        transceivers.add(new RtpTransceiver.RtpTransceiverInit(publish ? RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                : RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, new ArrayList<String>()));
    }

    protected void addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        transceivers.add(init);
    }

    /** Removes the transceivers of that stream id. */
    protected void removeTransceiver(String streamId) {
        for (RtpTransceiver.RtpTransceiverInit init : transceivers) {
            if (init.getStreamIds().contains(streamId)) {
                transceivers.remove(init);
            }
        }
    }

    protected void addStream(MediaStream mediaStream) {
        localStreams.add(mediaStream);
    }

    protected MediaStream GetMediaStream(LocalStream stream) {
        return stream.getMediaStream();
    }

    /** Caps the senders of a stream at the channel's bit rates; the stand-in's senders send nothing. */
    protected void setMaxBitrate(String streamId) {
    }

    protected void createOffer() {
        createOffer(null);
    }

    protected void createOffer(OfferParam param) {
        if (disposed) {
            onCreateFailure(param, "the pc is disposed");
            return;
        }
        onSignalingChange(PeerConnection.SignalingState.HAVE_LOCAL_OFFER);
        onSignalingChange(PeerConnection.SignalingState.STABLE);
        onSetSuccess(param);
    }

    protected synchronized void dispose() {
        disposed = true;
        localStreams.clear();
        transceivers.clear();
        signalingState = PeerConnection.SignalingState.CLOSED;
    }

    public abstract void onSetSuccess(OfferParam param);

    public abstract void onSetFailure(OfferParam param, String error);

    public abstract void onCreateFailure(OfferParam param, String error);
}

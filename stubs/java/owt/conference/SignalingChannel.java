/* Stand-in for the Open WebRTC Toolkit's conference signalling channel (owt.conference), which no Maven Central package serves: the stand-in conference client keeps the portal in the process and opens no signalling channel, so only the observer type that SignalingChannelObserverProxy forwards to stands here. */
package owt.conference;

final class SignalingChannel {
    interface SignalingChannelObserver {
    }
}

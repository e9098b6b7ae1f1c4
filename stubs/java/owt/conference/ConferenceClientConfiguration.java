/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import org.webrtc.PeerConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class ConferenceClientConfiguration {
    final HostnameVerifier hostnameVerifier;
    final SSLContext sslContext;
    final PeerConnection.RTCConfiguration rtcConfiguration;

    private ConferenceClientConfiguration(Builder builder) {
        hostnameVerifier = builder.hostnameVerifier;
        sslContext = builder.sslContext;
        rtcConfiguration = builder.rtcConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HostnameVerifier hostnameVerifier;
        private SSLContext sslContext;
        private PeerConnection.RTCConfiguration rtcConfiguration;

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setSSLContext(SSLContext sslContext, X509TrustManager trustManager) {
            this.sslContext = sslContext;
            return this;
        }

        public Builder setRTCConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            this.rtcConfiguration = rtcConfiguration;
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration(this);
        }
    }
}

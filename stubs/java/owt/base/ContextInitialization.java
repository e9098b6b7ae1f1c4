/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;

import java.util.ArrayList;
import java.util.List;

/** Collects the settings of the engine start; the stand-in keeps them and starts no engine. */
public class ContextInitialization {
    public enum NetworkType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK }

    private static ContextInitialization instance;
    private Context applicationContext;
    private AudioDeviceModule audioDeviceModule;
    private VideoEncoderFactory videoEncoderFactory;
    private VideoDecoderFactory videoDecoderFactory;
    private final List<NetworkType> ignoreNetworkTypes = new ArrayList<>();
    private final List<String> fieldTrials = new ArrayList<>();
    private boolean initialized;

    public static synchronized ContextInitialization create() {
        if (instance == null) {
            instance = new ContextInitialization();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public ContextInitialization setApplicationContext(Context context) {
        applicationContext = context;
        org.webrtc.ContextUtils.initialize(context);
        return this;
    }

    public ContextInitialization setCustomizedAudioDeviceModule(AudioDeviceModule adm) {
        audioDeviceModule = adm;
        return this;
    }

    public ContextInitialization setCustomizedVideoEncoderFactory(VideoEncoderFactory factory) {
        videoEncoderFactory = factory;
        return this;
    }

    public ContextInitialization setCustomizedVideoDecoderFactory(VideoDecoderFactory factory) {
        videoDecoderFactory = factory;
        return this;
    }

    public ContextInitialization addIgnoreNetworkType(NetworkType type) {
        ignoreNetworkTypes.add(type);
        return this;
    }

    public ContextInitialization addFieldTrials(String fieldTrial) {
        fieldTrials.add(fieldTrial);
        return this;
    }

    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
        return this;
    }

    public void initialize() {
        initialized = true;
    }
}

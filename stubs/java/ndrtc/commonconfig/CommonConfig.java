/* Stand-in for the engine's common configuration (ndrtc.commonconfig), which no Maven Central package serves: the media engine is a device and is not rebuilt; it keeps the settings it is given. */
package ndrtc.commonconfig;

public class CommonConfig {
    public enum ScreenUsageType {
        DEFAULT(0), DOCUMENT(1), VIDEO(2);

        public final int type;

        ScreenUsageType(int type) {
            this.type = type;
        }

        public static ScreenUsageType fromType(int type) {
            for (ScreenUsageType value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            throw new IllegalArgumentException("unknown screen usage type " + type);
        }
    }

    private static ScreenUsageType screenUsageType = ScreenUsageType.DEFAULT;
    private static String audioDumpPath;

    public static synchronized void setScreenUsageType(ScreenUsageType type) {
        screenUsageType = type;
    }

    public static synchronized void startAudioDump(String filePath) {
        audioDumpPath = filePath;
    }

    public static synchronized void stopAudioDump() {
        audioDumpPath = null;
    }
}

/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class Const {
    public static final String userAgent = "{\"sdk\":{\"type\":\"Android\",\"version\":\"stand-in\"},\"os\":{\"name\":\"$osName\",\"version\":\"" + android.os.Build.VERSION.RELEASE + "\"},\"runtime\":{\"name\":\"WebRTC\",\"version\":\"stand-in\"}}";
}

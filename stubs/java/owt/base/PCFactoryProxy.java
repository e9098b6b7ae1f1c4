/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the peer connection factory of the media engine is not rebuilt; the stand-in makes no connection, so releasing it frees nothing. */
package owt.base;

public final class PCFactoryProxy {
    private PCFactoryProxy() {
    }

    public static void release() {
    }
}

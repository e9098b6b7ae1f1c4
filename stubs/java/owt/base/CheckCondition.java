/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public final class CheckCondition {
    private CheckCondition() {
    }

    public static void DCHECK(Object object) {
        if (object == null) {
            throw new IllegalStateException("null");
        }
    }

    public static void DCHECK(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("condition failed");
        }
    }

    public static void RCHECK(boolean condition) {
        DCHECK(condition);
    }
}

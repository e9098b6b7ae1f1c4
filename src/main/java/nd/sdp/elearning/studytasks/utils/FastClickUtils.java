/*
 * Flags a click as too fast when it comes within 600 ms of the last accepted click, timed by one
 * static field shared by all callers.
 */
package nd.sdp.elearning.studytasks.utils;

/**
 * 处理快速连续点击的问题
 *
 */
public class FastClickUtils {
    private static long mLastClickTime;

    /**
     * 是否快速点击
     * @return true 为快速点击
     */
    public static boolean isFastDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - mLastClickTime;
        if (0 < curClickTime && timeD < 600) {
            return true;
        }
        // Only accepted clicks move the timestamp: after 1000 ms, a call at 1500 returns true and
        // one at 1700 returns false.
        mLastClickTime = System.currentTimeMillis();
        return false;
    }
}

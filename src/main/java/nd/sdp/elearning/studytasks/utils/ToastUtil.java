/*
 * Shows short toasts from any thread by posting to the main looper, cancelling the previous toast
 * first so a new message replaces it instead of waiting in line.
 */
package nd.sdp.elearning.studytasks.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * 提供全局Toast显示
 */

public class ToastUtil {

    private static final Handler HANDLER =new  Handler(Looper.getMainLooper());
    /**
     * Only the latest toast is tracked, weakly, so it can be collected; once collected, cancel
     * finds nothing and leaves the reference in place.
     */
    private static WeakReference<Toast> sWeakToast;

    public static void cancel() {
        if (sWeakToast==null){
            return;
        }
        final Toast toast = sWeakToast.get();
        if (toast != null) {
            toast.cancel();
            sWeakToast = null;
        }
    }

    public static void showShort(@StringRes final int resId) {
        // The string is resolved on the calling thread; only the toast work is posted.
        showShort(AppContextUtils.getContext().getString(resId));
    }

    public static void showShort(final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.cancel();
                final Toast toast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
                sWeakToast = new WeakReference<>(toast);
                toast.show();
            }
        });
    }
}

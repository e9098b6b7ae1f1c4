package nd.erp.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void displayToastShort(final Context context, final String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** A short toast that replaces the one before it. */
    public static void displayToastWithQuickClose(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static Toast sLast;

    private static void show(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sLast != null) {
                    sLast.cancel();
                }
                sLast = Toast.makeText(context.getApplicationContext(), text, duration);
                sLast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}

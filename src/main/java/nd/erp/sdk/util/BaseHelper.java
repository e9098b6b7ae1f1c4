package nd.erp.sdk.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public final class BaseHelper {

    private BaseHelper() {
    }

    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}

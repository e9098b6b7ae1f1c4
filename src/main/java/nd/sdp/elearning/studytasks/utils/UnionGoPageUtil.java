/*
 * Forwards a page address to EleAppFactory's goPage with the given context, adding nothing of its
 * own.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

public class UnionGoPageUtil {

    public static void goPage(Context context, String goPage) {
        EleAppFactory.getInstance().goPage(context, goPage);
    }
}

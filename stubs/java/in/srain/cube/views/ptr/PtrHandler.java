// Stand-in for the pull-to-refresh library in.srain.cube.views.ptr, which no registry serves: whether a pull may
// start, and the refresh that a pull past the header starts.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

// Stand-in for the maker's permission library (permissioncheck), which no registry serves: what a
// permission request tells a caller that is not an activity.
package permissioncheck;

import android.content.Context;

public class BasePermissionClient {
    public void onSuccess(Context context) {
    }

    public void onFailure(Context context) {
    }
}

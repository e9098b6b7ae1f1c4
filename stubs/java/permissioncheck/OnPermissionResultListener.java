// Stand-in for the maker's permission library (permissioncheck), which no registry serves: a permission request's
// listener that is told of success or failure only.
package permissioncheck;

import android.app.Activity;

public abstract class OnPermissionResultListener extends BasePermissionResultListener {
    @Override
    public abstract void onSuccess(Activity activity);

    @Override
    public abstract void onFailure(Activity activity);
}

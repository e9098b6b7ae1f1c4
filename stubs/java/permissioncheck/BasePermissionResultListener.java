// Stand-in for the maker's permission library (permissioncheck), which no registry serves: what a
// permission request tells an activity.
package permissioncheck;

import android.app.Activity;

public class BasePermissionResultListener {
    public void onSuccess(Activity activity) {
    }

    public void onFailure(Activity activity) {
    }

    public void toSettingActivity() {
    }

    public void onCancel() {
    }
}

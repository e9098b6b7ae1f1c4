// Stand-in for the maker's permission library (permissioncheck), which no registry serves. It asks
// the system whether the app holds the permissions: held, the caller goes on (onSuccess); not held,
// it is told of the refusal (onFailure). The library's own dialogs are not rebuilt.
package permissioncheck;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Activity activity, BasePermissionResultListener listener, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            listener.onSuccess(activity);
        } else {
            listener.onFailure(activity);
        }
    }

    public static void request(Context context, BasePermissionClient client, String... permissions) {
        if (hasPermissions(context, permissions)) {
            client.onSuccess(context);
        } else {
            client.onFailure(context);
        }
    }
}

// Stand-in for the maker's permission library (permissioncheck), which no registry serves. Permissions that the app
// holds let the caller go on at once (onSuccess); others are asked of the person through the system's permission
// request, from a page (an activity, or the activity that a context stands for), and the caller is told the answer:
// all allowed, onSuccess; else onFailure. The library's own dialogs are not rebuilt.
package permissioncheck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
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

    public static void request(final Activity activity, final BasePermissionResultListener listener, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            listener.onSuccess(activity);
        } else {
            ask(activity, permissions, new Runnable() {
                @Override
                public void run() {
                    if (hasPermissions(activity, permissions)) {
                        listener.onSuccess(activity);
                    } else {
                        listener.onFailure(activity);
                    }
                }
            });
        }
    }

    public static void request(final Context context, final BasePermissionClient client, String... permissions) {
        Context page = context;
        while (page instanceof ContextWrapper && !(page instanceof Activity)) {
            page = ((ContextWrapper) page).getBaseContext();
        }
        if (hasPermissions(context, permissions)) {
            client.onSuccess(context);
        } else if (page instanceof Activity) {
            ask((Activity) page, permissions, new Runnable() {
                @Override
                public void run() {
                    if (hasPermissions(context, permissions)) {
                        client.onSuccess(context);
                    } else {
                        client.onFailure(context);
                    }
                }
            });
        } else {
            // no page to ask from
            client.onFailure(context);
        }
    }

    /** Asks the system for the permissions from a page of its own on the activity, and runs the answer once it comes. */
    private static void ask(Activity activity, String[] permissions, Runnable answer) {
        Request request = new Request();
        request.permissions = permissions;
        request.answer = answer;
        activity.getFragmentManager().beginTransaction().add(request, Request.class.getName()).commitAllowingStateLoss();
    }

    /** A page without a view on the activity: it makes the system's request and hands on its answer. */
    public static class Request extends Fragment {
        private String[] permissions;
        private Runnable answer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (answer == null) {
                // made anew by the system without its caller: nothing waits for the answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.run();
        }
    }
}

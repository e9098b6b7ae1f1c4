/*
 * Gives an activity a full-screen FrameLayout with the id el_task_vw_container and puts fragments
 * into it; generateContainerForActivity must run first, since addFragmentToContentView adds into
 * that id.
 */
package nd.sdp.elearning.studytasks.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nd.sdp.elearning.studytasks.R;

public class FragmentUtil {

    public static void generateContainerForActivity(Activity host) {

        FrameLayout container = new FrameLayout(host);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.setId(R.id.el_task_vw_container);
        host.setContentView(container);
    }


    public static void addFragmentToContentView(FragmentActivity host, Fragment fragment, String tag) {
        FragmentManager fm = host.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A fragment that is already added is shown instead, since FragmentManager rejects adding
        // the same fragment twice.
        if (!fragment.isAdded()) {
            ft.add(R.id.el_task_vw_container, fragment, tag);
        } else {
            ft.show(fragment);
        }

        // The transaction is scheduled, not run at once, so the fragment is not yet attached when
        // this method returns.
        ft.commit();

    }

}

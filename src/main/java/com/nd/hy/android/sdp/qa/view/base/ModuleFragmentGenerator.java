/*
 * Maps a MenuFragmentTag to a new fragment and attaches the caller's bundle as its arguments. The
 * detail and module-selection pages are built directly by their factories. The main page's class
 * is found at runtime instead: a synchronous app event returns a class name, which is loaded by
 * reflection and created with its no-argument constructor.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.sdp.qa.view.qa.ModuleSelectionFragment;
import com.nd.hy.android.sdp.qa.view.qa.QaDetailFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ModuleFragmentGenerator {
    public static Fragment getTargetFragment(MenuFragmentTag targetFragmentName, Bundle bundle) {
        Fragment targetFragment = null;
        switch (targetFragmentName) {
            case QaMainFragment:
                targetFragment = getQaMainFragment();
                break;
            case QaDetailFragment:
                targetFragment = QaDetailFragment.newInstance();
                break;
            case ModuleFilterFragment:
                targetFragment = ModuleSelectionFragment.newInstance();
                break;
            default:
                targetFragment = null;
                break;
        }
        // A non-null bundle replaces any arguments the factory set. A null fragment, for example
        // when the main page cannot be resolved, is logged and then returned to the caller as
        // null.
        if (targetFragment != null) {
            if (bundle != null) {
                targetFragment.setArguments(bundle);
            }
        } else {
            Log.e("ModuleFragmentGeneraotr", "you should define a target fragment for you module");
        }
        return targetFragment;
    }

    public static Fragment getQaMainFragment(){
        // Only the "className" entry of the first returned map is read. A null event result, or
        // any of the three reflection exceptions, makes the method return null.
        MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(), "ele_qa_get_qa_main_fragment", null);
        if (result != null) {
            try {
                String className = (String) result[0].get("className");
                return (Fragment) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}

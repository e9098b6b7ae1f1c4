/*
 * Base activity that restores its state from the saved bundle or, on first launch, from a copy of
 * the intent extras. It then shows the transition layout and makes its window fully transparent
 * while keeping the screen on; subclasses may override setupViews to change that window set-up.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.nd.ele.android.note.R;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public abstract class BaseTransitionActivity extends CommonBaseCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RestoreUtil reads this bundle, so fields load from extras on a fresh start and from
        // saved state after recreation.
        Bundle bundle = getBundle(savedInstanceState);
        RestoreUtil.loadState(bundle, this);
        setContentView(R.layout.ele_note_activity_transition);
        setupViews();
    }

    private Bundle getBundle(Bundle savedInstanceState) {
        Bundle bundle;
        if(savedInstanceState==null){
            // Starting from a new bundle means absent extras still give an empty, non-null bundle.
            bundle = new Bundle();
            Bundle extras = getIntent().getExtras();
            if(extras!=null){
                bundle.putAll(extras);
            }
        }else {
            bundle = savedInstanceState;
        }
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setupViews(){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Assigning replaces all existing window flags with FLAG_KEEP_SCREEN_ON alone instead of
        // adding it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Alpha 0 makes the whole window invisible.
        layoutParams.alpha = 0.0f;
        window.setAttributes(layoutParams);
    }


}

package com.erp.android.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.erp.android.R;

/**
 * The page of a work bench tab that the app has no page for.
 */
public class TabNotFragment extends Fragment {

    public static TabNotFragment newInstance() {
        return new TabNotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.erp_main_tab_not_available);
        return text;
    }
}

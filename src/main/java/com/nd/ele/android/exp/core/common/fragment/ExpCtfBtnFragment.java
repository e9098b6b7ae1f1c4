package com.nd.ele.android.exp.core.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.core.R;

/**
 * The certificate button of a prepare page's bottom bar:
 * once it has its button, the page hands it to the certificate component.
 */
public class ExpCtfBtnFragment extends Fragment {

    public interface OnAfterCreateListener {
        void onAfterCreate();
    }

    private OnAfterCreateListener mListener;
    private Button mBtnCtf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_exp_core_fragment_ctf_btn, container, false);
        mBtnCtf = view.findViewById(R.id.btn_ctf);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            mListener.onAfterCreate();
        }
    }

    public void setOnAfterCreateListener(OnAfterCreateListener listener) {
        mListener = listener;
    }

    public Button getBtnCtf() {
        return mBtnCtf;
    }
}

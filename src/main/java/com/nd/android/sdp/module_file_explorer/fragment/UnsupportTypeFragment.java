package com.nd.android.sdp.module_file_explorer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.module_file_explorer.R;

/**
 * Shown in place of a document that the reader can't show: the file's name and that its kind can't be shown here.
 */
public class UnsupportTypeFragment extends Fragment {
    private static final String KEY_URI = "uri";

    public static UnsupportTypeFragment newInstance(Uri uri) {
        UnsupportTypeFragment fragment = new UnsupportTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_explorer_fragment_unsupported, container, false);
        Uri uri = getArguments().getParcelable(KEY_URI);
        ((TextView) view.findViewById(R.id.tv_file_name)).setText(uri == null ? "" : IMFileUtils.getFileName(requireContext(), uri));
        return view;
    }
}

package com.nd.sdp.uc.nduc.view.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.databinding.NducRecyclerViewBinding;
import com.nd.sdp.uc.nduc.model.RecyclerViewModel;

/**
 * Shows the page of the view model named in its arguments and, below it, the list of rows that
 * the view model makes at run time (an IDynamicList); the list is shown again each time the view
 * model replaces it.
 */
public class DynamicRecycleViewFragment extends ContainerFragment {

    /** A view model whose rows are made at run time. */
    public interface IDynamicList {
        ObservableField<RecyclerViewModel> getRecyclerViewModelOb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = super.onCreateView(inflater, container, savedInstanceState);
        if (!(mViewModel instanceof IDynamicList)) {
            return page;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final NducRecyclerViewBinding list = DataBindingUtil.inflate(inflater, R.layout.nduc_recycler_view, root, false);
        root.addView(list.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        final ObservableField<RecyclerViewModel> rows = ((IDynamicList) mViewModel).getRecyclerViewModelOb();
        list.setBinding(rows.get());
        rows.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                list.setBinding(rows.get());
            }
        });
        return root;
    }
}

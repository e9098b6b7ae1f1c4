package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.provider.HistorySectionProvider;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A portal's search page before anything is searched: its page sections (the search history, and those that the
 * service loader names for the portal), the highest priority first, each shown once its data has come.
 */
public class DefaultFragment extends Fragment {

    public interface IDefaultFragmentCallback {
        void onSearchViewFocusClear();
    }

    private final List<IPageSectionProvider> mLoaded = new ArrayList<>();
    private final List<Object> mData = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private LinearLayout mSections;

    public static DefaultFragment newInstance(SearchPortal portal) {
        DefaultFragment fragment = new DefaultFragment();
        Bundle args = new Bundle();
        args.putSerializable("portal", portal);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_default, container, false);
        mSections = (LinearLayout) view.findViewById(R.id.search_widget_ll_sections);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() instanceof IDefaultFragmentCallback) {
                    ((IDefaultFragmentCallback) getActivity()).onSearchViewFocusClear();
                }
                return false;
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchPortal portal = (SearchPortal) requireArguments().getSerializable("portal");
        mSubscriptions.clear();
        mLoaded.clear();
        mData.clear();
        List<IPageSectionProvider> providers = new ArrayList<>();
        providers.add(new HistorySectionProvider());
        for (IPageSectionProvider provider : AnnotationServiceLoader.load(IPageSectionProvider.class)) {
            if (portal != null && portal.getPortalCode() != null && portal.getPortalCode().equals(provider.getPortalCode())) {
                providers.add(provider);
            }
        }
        Collections.sort(providers, new Comparator<IPageSectionProvider>() {
            @Override
            public int compare(IPageSectionProvider a, IPageSectionProvider b) {
                return b.getPriority() - a.getPriority();
            }
        });
        for (final IPageSectionProvider provider : providers) {
            mSubscriptions.add(provider.getDataObservable(requireContext(), (ISearchHandler) requireActivity())
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object data) {
                            show(provider, data);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // a section whose data can't be had is not shown
                        }
                    }));
        }
    }

    private void show(IPageSectionProvider provider, Object data) {
        int index = 0;
        while (index < mLoaded.size() && mLoaded.get(index).getPriority() >= provider.getPriority()) {
            index++;
        }
        mLoaded.add(index, provider);
        mData.add(index, data);
        showSections();
    }

    @SuppressWarnings("unchecked")
    private void showSections() {
        mSections.removeAllViews();
        for (int i = 0; i < mLoaded.size(); i++) {
            RecyclerView.ViewHolder holder = mLoaded.get(i).onCreateViewHolder(mSections);
            mLoaded.get(i).onBindViewHolder(holder, mData.get(i), (ISearchHandler) getActivity());
            mSections.addView(holder.itemView);
        }
    }

    /** Takes the sections of the provider's class away (the history, once it is cleared). */
    public void removePageSection(Class<? extends IPageSectionProvider> provider) {
        for (int i = mLoaded.size() - 1; i >= 0; i--) {
            if (provider.isInstance(mLoaded.get(i))) {
                mLoaded.remove(i);
                mData.remove(i);
            }
        }
        showSections();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}

package com.nd.hy.ele.channel.view.main.viewpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.view.main.AppViewAddapter;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.main.newIcon.AppHomeNewViewAddapterNewIcon;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a plate's pager: its entries (icons or apps) in a grid, as many columns as the page shows (5 where the
 * plate gives no page size), each opening its page.
 */
public abstract class EntranceGridFragment extends Fragment {
    private static final String KEY_ITEMS = "items", KEY_DISPLAY_TYPE = "display_type", KEY_SHOW_PAGE = "show_page";
    protected OnGoPageClickListener mOnGoPageClickListener;

    protected static <F extends EntranceGridFragment> F withArguments(F fragment, List<?> items, long displayType, Display.ShowPage showPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEMS, (Serializable) items);
        bundle.putLong(KEY_DISPLAY_TYPE, displayType);
        bundle.putSerializable(KEY_SHOW_PAGE, showPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        mOnGoPageClickListener = onGoPageClickListener;
    }

    /** The adapter of the page's entries. */
    protected abstract RecyclerView.Adapter createAdapter(List items, int displayType);

    /** Apps (categories' items). */
    @SuppressWarnings("unchecked")
    protected RecyclerView.Adapter createAppAdapter(List items, int displayType) {
        AppViewAddapter adapter = new AppViewAddapter(requireContext());
        adapter.setOnGoPageClickListener(mOnGoPageClickListener);
        adapter.setDisplayType(displayType);
        adapter.setData(items);
        return adapter;
    }

    /** Icons (a plate's items). */
    @SuppressWarnings("unchecked")
    protected RecyclerView.Adapter createIconAdapter(List items, int displayType) {
        AppHomeNewViewAddapterNewIcon adapter = new AppHomeNewViewAddapterNewIcon(requireContext());
        adapter.setOnGoPageClickListener(mOnGoPageClickListener);
        adapter.setDisplayType(displayType);
        adapter.setData(items);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Display.ShowPage showPage = (Display.ShowPage) args.getSerializable(KEY_SHOW_PAGE);
        int columns = showPage == null || showPage.getPageSize() <= 0 ? 5 : Math.min(5, showPage.getPageSize());
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        grid.setNestedScrollingEnabled(false);
        grid.setAdapter(createAdapter((List) args.getSerializable(KEY_ITEMS), (int) args.getLong(KEY_DISPLAY_TYPE)));
        return grid;
    }
}

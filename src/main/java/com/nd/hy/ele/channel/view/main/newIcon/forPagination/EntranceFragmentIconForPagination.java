package com.nd.hy.ele.channel.view.main.newIcon.forPagination;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.module.Category;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.view.main.viewpage.EntranceGridFragment;

import java.util.ArrayList;
import java.util.List;

/** A page of a home page's two-page pager: the plate's icons (newInstance) or the categories' apps (cnewInstance). */
public class EntranceFragmentIconForPagination extends EntranceGridFragment {

    public static EntranceFragmentIconForPagination newInstance(ArrayList<SectionDataList> items, long displayType, Display.ShowPage showPage) {
        return withArguments(new EntranceFragmentIconForPagination(), items, displayType, showPage);
    }

    public static EntranceFragmentIconForPagination cnewInstance(List<Category.Item> items, long displayType, Display.ShowPage showPage) {
        EntranceFragmentIconForPagination fragment = withArguments(new EntranceFragmentIconForPagination(), new ArrayList<>(items), displayType, showPage);
        fragment.requireArguments().putBoolean("apps", true);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items, int displayType) {
        return requireArguments().getBoolean("apps") ? createAppAdapter(items, displayType) : createIconAdapter(items, displayType);
    }
}

package com.nd.hy.ele.channel.view.main.viewpage;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.module.Category;
import com.nd.hy.ele.channel.module.Display;

import java.util.ArrayList;
import java.util.List;

/** A page of an app plate's pager: its apps. */
public class EntranceFragment extends EntranceGridFragment {

    public static EntranceFragment newInstance(ArrayList<Category.Item> items, long displayType, Display.ShowPage showPage) {
        return withArguments(new EntranceFragment(), items, displayType, showPage);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items, int displayType) {
        return createAppAdapter(items, displayType);
    }
}

package com.nd.hy.ele.channel.view.main.newIcon;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.view.main.viewpage.EntranceGridFragment;

import java.util.ArrayList;
import java.util.List;

/** A page of an icon plate's pager: its icons. */
public class EntranceFragmentNewIcon extends EntranceGridFragment {

    public static EntranceFragmentNewIcon newInstance(ArrayList<SectionDataList> items, long displayType, Display.ShowPage showPage) {
        return withArguments(new EntranceFragmentNewIcon(), items, displayType, showPage);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items, int displayType) {
        return createIconAdapter(items, displayType);
    }
}

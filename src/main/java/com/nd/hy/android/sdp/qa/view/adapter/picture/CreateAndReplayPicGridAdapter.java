/*
 * Picture grid for creating and replying. It only supplies the item layout, and all data handling
 * and binding come from the base adapter.
 */
package com.nd.hy.android.sdp.qa.view.adapter.picture;

import android.content.Context;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;

import java.util.List;

public class CreateAndReplayPicGridAdapter extends CreateQuestionPicGridBaseAdapter {

    /**
     * canDelete becomes the base adapter's editable flag, which controls both the delete icons and
     * the trailing add cell.
     */
    public CreateAndReplayPicGridAdapter(Context context,int itemWidth, List<AttachImageUrl> pics,int mColumns,boolean canDelete) {
        super(context, itemWidth, pics,mColumns,canDelete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_pic_item;
    }


}

package com.nd.sdp.uc.nduc.model;

import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.base.BaseModel;

import java.util.List;

/**
 * The list of a page: the items that its RecyclerView shows, each bound to its own layout.
 */
public class RecyclerViewModel extends BaseModel {

    private final List<IDataBindingAdapterItem> mData;

    private RecyclerViewModel(MldController mldController, List<IDataBindingAdapterItem> data) {
        super(mldController);
        mData = data;
    }

    public List<IDataBindingAdapterItem> getData() {
        return mData;
    }

    public static final class Builder {

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public RecyclerViewModel build(MldController mldController, List<IDataBindingAdapterItem> data) {
            return new RecyclerViewModel(mldController, data);
        }
    }
}

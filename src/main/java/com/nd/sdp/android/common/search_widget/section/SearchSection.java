/*
 * Turns one ISearchProvider and its result list into a section of header, items and footer on top
 * of StatelessSection. It does not build or bind rows itself; it hands both to the provider. Each
 * item view type is encoded as the section's offset plus the provider's own type.
 * getSectionItemType stores that offset, and getItemViewHolder later uses it to get the provider's
 * type back. Header and footer text come from ProviderUtil. The footer is shown only after
 * setFooterItemEnabled(true), and only when the provider has footer text.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchListViewConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.ProviderUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchActionCallbackHandler;

import java.util.List;

public class SearchSection<T> extends StatelessSection {

    /**
     * Receives the tapped footer view and the provider's search source code.
     */
    public static interface OnFooterViewClickListener {
        public void onFooterClicked(View view, String serviceCode);
    }

    private List<T> mData;

    private ISearchProvider<T> mSearchProvider;

    private OnFooterViewClickListener mOnFooterViewClickListener;

    // 使用Section 提供 type的 offset
    private int mItemTypeOffset;

    /**
     * Providers that do not implement ISearchListViewConfig always get both a header and a footer.
     * Config providers decide each one for themselves.
     */
    public SearchSection(ISearchProvider<T> provider, List<T> list) {
        super();

        mSearchProvider = provider;

        headerResourceId = R.layout.search_widget_header_section;
        footerResourceId = R.layout.search_widget_footer_section;

        if (provider instanceof ISearchListViewConfig) {
            ISearchListViewConfig listViewConfig = (ISearchListViewConfig) provider;

            hasHeader = listViewConfig.isHeaderItemEnabled();
            hasFooter = listViewConfig.isFooterItemEnabled();
        } else {
            hasHeader = true;
            hasFooter = true;
        }

        mData = list;
    }

    /**
     * Starts false, so the footer container stays hidden until setFooterItemEnabled(true) is
     * called.
     */
    private boolean mFooterContainerEnabled;

    public void setFooterItemEnabled(boolean enabled) {
        mFooterContainerEnabled = enabled;
    }

    @Override
    public int getContentItemsTotal() {
        // mData must not be null, since its size is the item count of this section.
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.mOnFooterViewClickListener = onFooterViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {

        // getSectionItemType must run before this, so that mItemTypeOffset is not zero; otherwise
        // the modulo throws ArithmeticException. The modulo gives back the provider's type when
        // that type is below the offset. For example, with offset 20000 and type 3, viewType 20003
        // % 20000 gives 3.
        int superViewType = viewType % mItemTypeOffset;
        return mSearchProvider.onCreateViewHolder(parent, superViewType);
    }

    @Override
    public int getSectionItemType(int position, int offset) {

        int superViewType = mSearchProvider.getItemViewType(mData.get(position));
        // Provider types must lie in [0, 9999]. This is the range the offset encoding relies on;
        // any other value throws.
        if (superViewType < 0 || superViewType >= 1_0000) {
            throw new IllegalStateException("section item type illegal, should locate [0, 10000)");
        }
        // viewType应该是 offset + superViewType
        mItemTypeOffset = offset;

        return offset + superViewType;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        T t = mData.get(position);

        // Binding is left to the provider, which gets this row's element from the list.
        mSearchProvider.onBindViewHolder(holder, t);

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public HeaderViewHolder(View view) {
            super(view);
            this.mTitle = (TextView) view.findViewById(R.id.tv_title);
        }

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The base class binds first. The title is then shown or set to GONE each time, so a
        // reused header never keeps text from an earlier section.
        super.onBindHeaderViewHolder(holder);

        HeaderViewHolder headerVH = (HeaderViewHolder) holder;

        if (ProviderUtil.hasHeaderString(mSearchProvider, holder.itemView.getContext())) {
            headerVH.mTitle.setVisibility(View.VISIBLE);
            headerVH.mTitle.setText(ProviderUtil.getHeaderString(headerVH.itemView.getContext(), mSearchProvider));
        } else {
            headerVH.mTitle.setVisibility(View.GONE);
        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup mFooterContainer;
        private TextView mTitle;

        public FooterViewHolder(View view) {
            super(view);

            this.mTitle = (TextView) view.findViewById(R.id.tv_title);

            this.mFooterContainer = (ViewGroup) view.findViewById(R.id.ll_footer_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindFooterViewHolder(holder);
        FooterViewHolder footerVH = (FooterViewHolder) holder;

        boolean footerStringExist = ProviderUtil.hasFooterString(mSearchProvider, holder.itemView.getContext());

        // The container is hidden when the footer is not enabled or the provider has no footer
        // text. Both must hold to show it. Hiding the container still leaves the footer row in the
        // list.
        if (!mFooterContainerEnabled || !footerStringExist) {
            footerVH.mFooterContainer.setVisibility(View.GONE);
        } else {
            footerVH.mFooterContainer.setVisibility(View.VISIBLE);
            footerVH.mTitle.setText(ProviderUtil.getFooterString(footerVH.itemView.getContext(), mSearchProvider));
            footerVH.mFooterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener is set, tapping the footer does nothing, and the host
                    // callback is not told either.
                    if (null != mOnFooterViewClickListener) {

                        if (v.getContext() instanceof ISearchActionCallbackHandler) {
                            ((ISearchActionCallbackHandler) v.getContext())
                                    .getISearchActionCallback().onSearchSectionClick(v.getContext());
                        }


                        mOnFooterViewClickListener.onFooterClicked(v, mSearchProvider.getSearchSourceCode());
                    }

                }
            });
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Recycling is passed on to the provider so it can release whatever it bound to the
        // holder.
        mSearchProvider.onViewRecycled(holder);
    }

}

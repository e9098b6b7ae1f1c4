/*
 * Icon plate binder that inflates the icon layout and supplies a holder implementing the view
 * hooks declared by AbsIconPlateView. The holder sets visibility across its title, content and
 * spacer views and shows or hides the title text. It installs a layout manager and builds a fresh
 * RefactorIconViewAdapter from the outer instance's listener, UI type, org id, site code and
 * channel id. The more-view and right-title hooks have empty bodies.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;

import java.util.List;

/**
 * Description :  Icon
 */

public class IconPlateView extends AbsIconPlateView {

    public IconPlateView(OnGoPageClickListener onGoPageClickListener, String channelId) {
        super(onGoPageClickListener, channelId, "", "", "");
    }

    @Override
    public AbsIconViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_refactor_channel_icon_view, parent, false);
        // Created as an inner-class instance, so the holder can read the outer binder's listener,
        // UI type and ids.
        IconPlateView.IconViewHolder iconViewHolder = new IconPlateView.IconViewHolder(convertView);
        return iconViewHolder;
    }


    public class IconViewHolder extends AbsIconViewHolder {

        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        View mSpView;
        LinearLayout mLlRvConcent;

        public IconViewHolder(View itemView) {
            // The UI type comes from the outer binder, so every holder of this binder shares it.
            super(itemView, IconPlateView.this.mUiType);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_channel_icon);
            mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mSpView = itemView.findViewById(R.id.sp_view);
            mLlRvConcent = (LinearLayout) itemView.findViewById(R.id.ll_rv_concent);
            // Nested scrolling is off so the inner icon list does not take scroll gestures that
            // the enclosing list should handle; it also cannot take focus in touch mode.
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public void setAllVisibility(int visibility) {
            mRecyclerView.setVisibility(visibility);
            mLlTitle.setVisibility(visibility);
            mLlRvConcent.setVisibility(visibility);
            mSpView.setVisibility(visibility);
        }

        @Override
        public void setTitle(boolean hasTitleView, CharSequence title, String icon) {
            // The icon argument is not used; only the title text is shown or removed.
            if (hasTitleView) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void setRvLayoutManager(RecyclerView.LayoutManager layout) {
            mRecyclerView.setLayoutManager(layout);
        }

        @Override
        public void setRvAdapter(List<SectionDataList> sectionDataList, boolean isHorizontal, int displayType) {
            // A new adapter is built on every call and configured before it is attached, so it
            // never displays an unconfigured state.
            RefactorIconViewAdapter mAdapter = new RefactorIconViewAdapter(IconPlateView.this.mOnGoPageClickListener, IconPlateView.this.mUiType, IconPlateView.this.sdpOrgId, IconPlateView.this.siteCode, IconPlateView.this.channelId);
            mAdapter.setData(sectionDataList);
            mAdapter.setIsHorizontal(isHorizontal);
            mAdapter.setDisplayType(displayType);
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void setMoreView(ChannelSectionVo channelSectionVo) {

        }

        @Override
        public void setTitleRightView(SectionDataList sectionDataList) {

        }


    }
}

/*
 * Binds a list row that hosts a Fragment supplied by a key-value data provider. bindViewHolder
 * checks the row data and stores the page data, section and setting data in the holder. It stamps
 * the org id and site code onto the section and fills in missing provider parameters for rows
 * whose type was changed. It then asks FragmentExpandUtil for a fragment only to decide whether
 * the row is shown. The fragment is actually placed when the row attaches to the window, using the
 * holder's layout id as the container, and is marked invisible on detach under the same tag.
 * Binding must therefore run before attach, or the holder has no setting data to show.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.wighet.ChildViewHeightLayout;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinderEx;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.utils.PlateProviderUtil;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Map;

public class FragmentExpandPlate extends ChannelStickyViewBinderEx {
    public static final String TAG = FragmentExpandPlate.class.getSimpleName();
    public static final int FRAGMENT_EXPAND_PLATE_ID = 20;
    /**
     * One manager is shared by every holder this binder creates, so fragment tags must be unique
     * across rows to avoid holders finding each other's fragments.
     */
    private FragmentManager mFragmentManager;
    private Context mContext;
    private String sdpOrgId;
    private String siteCode;

    public FragmentExpandPlate(Context mContext, FragmentManager fragmentManager, String sdpOrgId, String siteCode) {
        this.mFragmentManager = fragmentManager;
        this.mContext = mContext;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
    }

    @Override
    public FragmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.el_channel_list_item_fragment_expand_ui, viewGroup, false);

        // The view type is passed on so the holder can use it as the id of its fragment container.
        FragmentViewHolder holder = new FragmentViewHolder(convertView, i);
        return holder;
    }

    @Override
    public long getHeaderId() {
        // Together with the null header holder below, this plate supplies no sticky header view of
        // its own.
        return -1;
    }

    @Override
    public boolean isUniqueProviderType() {
        return true;
    }

    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup parent, int i) {
        return null;
    }

    public class FragmentViewHolder extends ChannelStickyViewHolder {

        private ChildViewHeightLayout mChildViewHeightLayout;
        private ChanelPageData mChanelPageData;
        private Setting.Data mFragmentData;
        private ChannelSectionVo mChannelSectionVo;


        public FragmentViewHolder(View itemView, int i) {
            super(itemView);
            mChildViewHeightLayout = (ChildViewHeightLayout) itemView.findViewById(R.id.ff_view);
            // The container's id becomes the view type; onViewAttachedToWindow reads it back as
            // the container for fragment transactions, and showExpandFragment reuses a tagged
            // fragment only when its id still equals it.
            mChildViewHeightLayout.setId(i);
        }

        @Override
        public void bindViewHolder(final int position, Object data) {
            // Wrong or missing data returns before any field or visibility changes, so the row
            // keeps the state from its last binding.
            if (data == null || !(data instanceof ChanelPageData)) return;
            final ChanelPageData chanelPageData = (ChanelPageData) data;
            Ln.d(TAG + ":bindViewHolder position = " + position + ", chanelPageData = " + chanelPageData);
            if (!(chanelPageData.getData() instanceof ChannelSectionVo)) {
                Ln.e(TAG + ":bindViewHolder position = " + position + ", channelSectionVo instanceof ChannelSectionVo is false");
                return;
            }
            final ChannelSectionVo channelSectionVo = (ChannelSectionVo) chanelPageData.getData();
            Ln.d(TAG + ":bindViewHolder position = " + position + ", channelSectionVo instanceof ChannelSectionVo");
            Setting setting = channelSectionVo.getSetting();
            // Without setting data there is no provider to ask, so the whole row collapses.
            if (setting == null || setting.getData() == null) {
                Ln.e(TAG + ":bindViewHolder position = " + position + ", channelSectionVo.getSetting() is null");
                showConentView(View.GONE);
                return;
            }
            this.mChanelPageData = chanelPageData;
            this.mChannelSectionVo = channelSectionVo;
            mFragmentData = setting.getData();
            // These values reach the provider as the SDP_ORG_ID and EL_CHANNEL_AREA_CODE
            // arguments, which createExpandFragment adds only when they are not blank.
            mChannelSectionVo.setSdpOrgId(FragmentExpandPlate.this.sdpOrgId);
            mChannelSectionVo.setSiteCode(FragmentExpandPlate.this.siteCode);
            if (chanelPageData.getOriginalType() != chanelPageData.getType()) {
                // Provider values already present in the setting win; only a blank name is filled.
                // The section's Setting.Data object is changed in place, so later binds of the
                // same section see the filled values.
                if (StringUtil.isBlank(mFragmentData.getProviderName())) {
                    //当原始类型，与现有修复类型不一致时，说明非原始数据
                    Map<String, String> providerParams = PlateProviderUtil.getPlateProviderParam((int) mChannelSectionVo.getType());
                    mFragmentData.setProviderName(PlateProviderUtil.getProviderName(providerParams));
                    mFragmentData.setProviderObjectKey(PlateProviderUtil.getProviderObjectKey(providerParams));
                    mFragmentData.setExtParam(PlateProviderUtil.getProviderExtParam(providerParams));
                }
            }
            // The fragment made here is not added to any manager; it only tests whether the
            // provider can produce one. A null result comes from blank name or key, an unknown
            // provider, or a non-success reply.
            Fragment fragment = FragmentExpandUtil.createExpandFragment(mFragmentData.getProviderName(), mFragmentData.getProviderObjectKey(), mFragmentData.getExtParam(), chanelPageData.getChannelId(), channelSectionVo);
            if (fragment == null) {
                Ln.d(TAG + ":bindViewHolder position = " + position + ", showConentView(View.GONE)");
                showConentView(View.GONE);
            } else {
                Ln.d(TAG + ":bindViewHolder position = " + position + ", showConentView(View.VISIBLE)");
                showConentView(View.VISIBLE);
            }
        }

        private void showConentView(int visible) {
            itemView.setVisibility(visible);
            mChildViewHeightLayout.setVisibility(visible);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            int containerViewId = mChildViewHeightLayout.getId();
            // Setting data stays null until a bind gets past the setting check, so a row that was
            // never fully bound shows nothing.
            if (mFragmentData != null) {
                FragmentExpandUtil.showExpandFragment(containerViewId, mFragmentData.getProviderName(), mFragmentData.getProviderObjectKey(), mFragmentData.getExtParam(), FragmentExpandUtil.getExpandFragmentTag(mFragmentData, mChannelSectionVo), FragmentExpandPlate.this.mFragmentManager, getChannelId(), mChannelSectionVo);
            }
        }

        private String getChannelId() {
            // Falls back to an empty channel id when no page data has been bound yet.
            return mChanelPageData != null ? mChanelPageData.getChannelId() : "";
        }

        private String getPalteId() {
            return mChannelSectionVo != null ? mChannelSectionVo.getId() : "";
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // With null data or a blank name or key, attach showed nothing under this tag, so
            // there is nothing to hide.
            if (FragmentExpandUtil.isErrParam(mFragmentData)) {
                LogHandler.w(TAG, "onViewDetachedFromWindow: isErrParam");
                return;
            }
            // Built exactly as in onViewAttachedToWindow, so it finds the fragment placed there.
            String tag = FragmentExpandUtil.getExpandFragmentTag(mFragmentData, mChannelSectionVo);
            Fragment childFragment = FragmentExpandPlate.this.mFragmentManager.findFragmentByTag(tag);
            if (childFragment != null) {
                // The fragment stays added; it is only marked hidden from the user, and
                // showExpandFragment sets both flags back to true on the next attach.
                childFragment.setUserVisibleHint(false);
                childFragment.setMenuVisibility(false);
            }
        }
    }
}

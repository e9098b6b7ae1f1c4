/*
 * Hosts a provider-built fragment inside a list row. bindData gives the row's container a unique
 * generated id, reads the section's Setting.Data, and fills in provider details from plate
 * injection when no provider name is set. It builds a fragment only to decide whether the row is
 * shown. The fragment is actually shown when the row is attached, via showExpandFragment into the
 * container id under a tag derived from the data and section. On detach, the fragment found by
 * that tag is marked not user-visible and its menu is hidden. The bound data and section, stored
 * on the holder, are shared across these callbacks.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.wighet.ChildViewHeightLayout;
import com.nd.sdp.channel.utils.FragmentExpandUtils;
import com.nd.sdp.channel.utils.PlateProviderUtil;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Map;

public class ExpandBinder extends ItemViewBinder<ChannelSectionVoV2, ExpandBinder.ViewHolder> {

    private final String TAG = getClass().getSimpleName();

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_expand, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // The holder shows its fragment before the superclass attach handling runs.
        holder.onViewAttachedToWindow();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.onViewDetachedFromWindow();
        super.onViewDetachedFromWindow(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private FragmentManager     mFragmentManager;
        private ChildViewHeightLayout mChildViewHeightLayout;
        private ChannelSectionVoV2 mChannelSectionVo;

        private Setting.Data mFragmentData;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            mChildViewHeightLayout = itemView.findViewById(R.id.ff_view);
            // Uses getAdapter() from within the constructor, so the binder must already have its
            // adapter when holders are created.
            mFragmentManager = getAdapter().getFragmentManager();
        }

        private void bindData(ChannelSectionVoV2 item) {
            // Only the inflated default id is replaced, so a holder keeps the same generated id
            // across later rebinds.
            int id = mChildViewHeightLayout.getId() == R.id.ff_view ? View.generateViewId() : mChildViewHeightLayout.getId();
            // Gives each holder its own container id, so fragments are placed into this container
            // by id.
            mChildViewHeightLayout.setId(id);
            mChannelSectionVo = item;
            Setting setting = mChannelSectionVo.getSetting();
            // Clearing mFragmentData here makes a later attach skip showing a stale fragment for
            // this row.
            if (setting == null ||  setting.getData() == null) {
                Ln.e(TAG + ":bindViewHolder position = " + getAdapterPosition() + ", sectionVo.getSetting() is null");
                mFragmentData = null;
                showConentView(View.GONE);
                return;
            }
            mFragmentData = setting.getData();
            //获取版块注入的p代码
            if (PlateProviderUtil.checkPlateInjection((int) item.getType()) && StringUtil.isBlank(mFragmentData.getProviderName())) {
                Map<String,String> params = PlateProviderUtil.getPlateProviderParam((int) item.getType());
                mFragmentData.setProviderName(PlateProviderUtil.getProviderName(params));
                mFragmentData.setProviderObjectKey(PlateProviderUtil.getProviderObjectKey(params));
                mFragmentData.setExtParam(PlateProviderUtil.getProviderExtParam(params));
            }

            String sdpOrgId = getSdpOrgId();
            String siteCode = getSiteCode();

            // The returned fragment is not added here; it only decides whether the row is shown.
            Fragment fragment = FragmentExpandUtils.createExpandFragment(
                    mFragmentData.getProviderName(),
                    mFragmentData.getProviderObjectKey(),
                    mFragmentData.getExtParam(),
                    item.getChannelId(),
                    item,
                    sdpOrgId,
                    siteCode);
            if (fragment == null) {
                Ln.d(TAG + ":bindViewHolder position = " + getAdapterPosition() + ", showConentView(View.GONE)");
                showConentView(View.GONE);
            } else {
                Ln.d(TAG + ":bindViewHolder position = " + getAdapterPosition() + ", showConentView(View.VISIBLE)");
                showConentView(View.VISIBLE);
            }
        }

        private void showConentView(int visibility) {
            // Hides the whole row as well as the container, so an empty section takes no visible
            // space.
            itemView.setVisibility(visibility);
            mChildViewHeightLayout.setVisibility(visibility);
        }

        public void onViewAttachedToWindow() {
            int containerId = mChildViewHeightLayout.getId();
            // With no bound data nothing is shown; otherwise the fragment goes into this holder's
            // own container under a tag built from the data and section.
            if (mFragmentData != null) {
                FragmentExpandUtils.showExpandFragment(containerId,
                        mFragmentData.getProviderName(),
                        mFragmentData.getProviderObjectKey(),
                        mFragmentData.getExtParam(),
                        FragmentExpandUtils.getExpandFragmentTag(mFragmentData, mChannelSectionVo),
                        mFragmentManager,
                        mChannelSectionVo.getChannelId(),
                        mChannelSectionVo,
                        getSdpOrgId(),
                        getSiteCode());
            }

        }

        public void onViewDetachedFromWindow() {
            // Skips the tag lookup when isErrParam reports the bound data unusable.
            if (FragmentExpandUtils.isErrParam(mFragmentData)) {
                LogHandler.w(TAG, "onViewDetachedFromWindow: isErrParam");
                return;
            }
            String tag = FragmentExpandUtils.getExpandFragmentTag(mFragmentData, mChannelSectionVo);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                // The detached fragment stays in the manager; it is only flagged as hidden from
                // the user and its menu.
                fragment.setUserVisibleHint(false);
                fragment.setMenuVisibility(false);
            }
        }

        /**
         * Read from the adapter on each call, so the attach path uses the adapter's current org id
         * and site code.
         */
        private String getSdpOrgId() {
            return getAdapter().getSdpOrgId();
        }

        private String getSiteCode() {
            return getAdapter().getSiteCode();
        }

    }
}

/*
 * Shows the people who sent flowers in a staggered grid and builds the request bodies for
 * returning flowers to them. A header with a summary tip sits at position 0 and a loading footer
 * at the last position. setData, addData and clearListByUids change the list, and the first two
 * keep the header offset of one in their change notifications. Each bound row fetches the user's
 * profile, replaces the uid with a display name and fills in a missing birthday, which the per-day
 * caps in the amount methods depend on. Department names arrive later through addUserOrgNames and
 * are painted onto visible rows by refreshDepartText.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.CommonUtils;
import com.nd.android.flower.utils.UserUtils;
import com.nd.android.flower.widget.roundedimage.RoundedImageView;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 花朵返花适配器
 */
public class FlowerRebateAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Most items sent in one request body; getPostData splits larger lists into several bodies.
     */
    private static final int MAX_POST_DATA = 300;

    /**
     * Holds only sender rows; adapter position p maps to index p - 1 because the header takes
     * position 0.
     */
    private final List<SendFlowerData> mData = new ArrayList<>();
    private final Context mContext;
    /**
     * Kept from onCreateViewHolder so showFooter, hideFooter and updateTip can reach the header
     * and footer. These stay null until the RecyclerView creates them, and until then those calls
     * leave the views alone.
     */
    private FooterHolder mFooterHolder;
    private HeaderHolder mHeaderHolder;
    private int mDayPerReceiveFlowerCountBirth;// 每天每人最多可以领花数量（生日当天）
    private int mDayPerReceiveFlowerCount;// 每天每人最多可以领花数量
    private boolean mShowTip;
    private OnHeadClickListener mOnHeadClickListener;
    private OnTipClickListener mOnTipClickListener;

    /**
     * 用户部门名称
     */
    private Map<Long, String> mUserDeptNames;

    public interface OnTipClickListener {
        void onTipClick();
    }

    public FlowerRebateAdapter(Context context, List<SendFlowerData> data, int dayPerReceiveFlowerCountBirth, int dayPerReceiveFlowerCount) {
        mContext = context;
        mDayPerReceiveFlowerCountBirth = dayPerReceiveFlowerCountBirth;
        mDayPerReceiveFlowerCount = dayPerReceiveFlowerCount;
        // A null list leaves the adapter empty, so getItemCount is 0 and no header or footer is
        // shown.
        if (data != null) initData(data);
    }

    public void setShowTip(boolean showTip) {
        mShowTip = showTip;
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        mOnHeadClickListener = listener;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void showFooter() {
        if (mFooterHolder != null) mFooterHolder.showLoading();
    }

    public void hideFooter() {
        if (mFooterHolder != null) mFooterHolder.hideLoading();
    }

    public void setData(List<SendFlowerData> sendFlowerDatas) {
        if (sendFlowerDatas == null) {
            mData.clear();
            notifyDataSetChanged();
        } else {
            // The counts include the header and footer, which exist only while the list is
            // non-empty. Removal is announced only if rows were shown before, and insertion only
            // if rows are shown after.
            if (!mData.isEmpty()) notifyItemRangeRemoved(0, mData.size() + 2);
            initData(sendFlowerDatas);
            if (!mData.isEmpty()) notifyItemRangeInserted(0, mData.size() + 2);
        }
        // Refreshes the header summary for the new list; before the header exists this only builds
        // the text.
        updateTip();
    }

    private void initData(List<SendFlowerData> sendFlowerDatas) {
        mData.clear();
        mData.addAll(sendFlowerDatas);
        // A replaced list drops the cached department names, which refill through addUserOrgNames.
        if (mUserDeptNames != null) {
            mUserDeptNames.clear();
        }
    }

    public void addData(List<SendFlowerData> sendFlowerDatas) {
        if (sendFlowerDatas == null) return;
        int lastSize = mData.size();
        mData.addAll(sendFlowerDatas);
        // Going from empty to non-empty also adds the header and footer, hence size + 2 from
        // position 0. Otherwise new rows land after the header and old rows at lastSize + 1, e.g.
        // 10 old rows and 5 new insert positions 11-15, ahead of the footer.
        if (lastSize == 0) {
            if (!mData.isEmpty()) notifyItemRangeInserted(0, mData.size() + 2);
        } else {
            notifyItemRangeInserted(lastSize + 1, sendFlowerDatas.size());
        }
        updateTip();
    }

    public void clearListByUids(List<String> uids) {
        if (uids != null && !uids.isEmpty()) {
            List<SendFlowerData> tmpList = new ArrayList<>();

            // 获取待返花人列表中没有在uids里的人
            for (SendFlowerData sendFlowerData : mData) {
                // Matches on the string uid, so every entry from a listed sender is dropped and
                // the rest keep their order.
                if (!uids.contains(sendFlowerData.getFromUid()))
                    tmpList.add(sendFlowerData);
            }
            mData.clear();
            mData.addAll(tmpList);
            notifyDataSetChanged();
        }

    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * 获取可返花数量。如果每天限制返花数量大于0 的话，则不能超过最大值
     */
    public int getRebateFlowerAmount() {
        if (mData == null || mData.isEmpty()) return 0;

        int sum = 0;
        for(int i = 0,dataSize = getDataSize(); i < dataSize; i++){
            SendFlowerData sendFlowerData = mData.get(i);
            int flowerAmount = sendFlowerData.getMount();
            // 如果有限制返花数量，则判断花朵数量是否大于限制值
            if(UserUtils.isBirthToday(sendFlowerData.getBirth())){
                if (mDayPerReceiveFlowerCountBirth > 0 && flowerAmount > mDayPerReceiveFlowerCountBirth) flowerAmount =  mDayPerReceiveFlowerCountBirth;
            }else{
                if (mDayPerReceiveFlowerCount > 0 && flowerAmount > mDayPerReceiveFlowerCount)  flowerAmount = mDayPerReceiveFlowerCount;
            }
            sum += flowerAmount;
        }

        return sum;
    }

    /**
     * 获取花朵数量（不考虑单日返花上限）
     */
    private int getFlowerAmount() {
        if (mData == null || mData.isEmpty()) return 0;

        int sum = 0;
        for (int i = 0, dataSize = getDataSize(); i < dataSize; i++) {
            // Raw sum for the header tip, with no cap applied.
            sum += mData.get(i).getMount();
        }

        return sum;
    }

    /**
     * 获取请求返花接口的参数数据
     *
     * @param defaultNum 如果大于0，则表明指定返花数量，如果小于等于0，则采用数据内花朵数量
     */
    public List<SendFlowerPostData> getPostData(int defaultNum) {
        // Returns null rather than an empty list when there is nothing to send.
        if (mData == null || mData.isEmpty()) return null;

        List<SendFlowerPostData> postDatas = new ArrayList<>();
        // Ceiling division: 650 senders give 2 + 1 = 3 bodies with 300, 300 and 50 items.
        int times = getDataSize() / MAX_POST_DATA + (getDataSize() % MAX_POST_DATA == 0 ? 0 : 1);
        for (int postTime = 0; postTime < times; postTime++) {

            SendFlowerPostData postData = new SendFlowerPostData();
            postData.setPlatFrom("android");
            String lang = AppFactory.instance().getAppLanguageType();
            // An empty or "default" app language falls back to the device locale's language code.
            if (TextUtils.isEmpty(lang) || "default".equals(lang)) {
                lang = AppFactory.instance().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
            }
            postData.setLanguage(lang);

            List<SendFlowerPostData.SendFlowerPostDataItem> items = new ArrayList<>();
            int start = postTime * MAX_POST_DATA;
            // End is clamped to the list size, so the third body for 650 senders covers indexes
            // 600-649.
            int end = (postTime + 1) * MAX_POST_DATA > getDataSize() ? getDataSize() : (postTime + 1) * MAX_POST_DATA;

            int rebateFlowerAmount = 0;
            for (int i = start; i < end; i++) {
                SendFlowerData sendFlowerData = mData.get(i);
                SendFlowerPostData.SendFlowerPostDataItem item = new SendFlowerPostData.SendFlowerPostDataItem();
                item.setUid(sendFlowerData.getFromUid());
                item.setLastTime(sendFlowerData.getLastTime());
                // A positive defaultNum sends that fixed amount for every sender and ignores both
                // caps. Otherwise the capped mount is used, with the same rule as
                // getRebateFlowerAmount.
                if (defaultNum > 0) {
                    rebateFlowerAmount += defaultNum;
                    item.setAmount(defaultNum);
                } else {
                    int flowerAmount = sendFlowerData.getMount();
                    // 如果有限制返花数量，则判断花朵数量是否大于限制值
                    if (UserUtils.isBirthToday(sendFlowerData.getBirth())) {
                        if (mDayPerReceiveFlowerCountBirth > 0 && flowerAmount > mDayPerReceiveFlowerCountBirth) {
                            flowerAmount =  mDayPerReceiveFlowerCountBirth;
                        }
                    } else {
                        if (mDayPerReceiveFlowerCount > 0 && flowerAmount > mDayPerReceiveFlowerCount) {
                            flowerAmount = mDayPerReceiveFlowerCount;
                        }
                    }
                    rebateFlowerAmount += flowerAmount;
                    item.setAmount(flowerAmount);
                }
                items.add(item);
            }

            postData.setItems(items);
            // Each body carries the total of its own items only, not of the whole list.
            postData.setRebateFlowerAmount(rebateFlowerAmount);
            postDatas.add(postData);
        }

        return postDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer; this presumes a non-empty
        // list, since an empty one has no positions.
        if (position == 0) return TYPE_HEADER;
        if (position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;

        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flower_rebate_head_view, viewGroup, false);
                vh = new HeaderHolder(view);
                // Holders are cached as they are created so code outside binding can update the
                // tip text and the footer loading state.
                mHeaderHolder = (HeaderHolder) vh;
                break;
            case TYPE_NORMAL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flower_rebate_item, viewGroup, false);
                vh = new ContentHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flower_rebate_footer_view, viewGroup, false);
                vh = new FooterHolder(view);
                mFooterHolder = (FooterHolder) vh;
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_HEADER == holder.getItemViewType()) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // 使头部跨越所有列显示
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) headerHolder.mLayout.getLayoutParams();
            // Full span stretches the header across all grid columns; the footer branch below does
            // the same.
            layoutParams.setFullSpan(true);

            // Binding the header is where the cached header holder first receives its tip text.
            updateTip();
            // The tip icon is shown only when the host asked for it and at least one daily cap is
            // set.
            if (mShowTip && (mDayPerReceiveFlowerCountBirth > 0 || mDayPerReceiveFlowerCount > 0)) {
                headerHolder.mIvTip.setVisibility(View.VISIBLE);
                headerHolder.mIvTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTipClickListener != null) mOnTipClickListener.onTipClick();
                    }
                });
            }
        } else if (holder.getItemViewType() == TYPE_NORMAL) {
            final ContentHolder contentHolder = (ContentHolder) holder;

            // 根据屏幕宽度计算宽高
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentHolder.mHead.getLayoutParams();
            // One third of the screen width scaled by 170/250: a 1080-pixel screen gives 1079 / 3
            // * 0.68 ≈ 244 pixels, used for both width and height.
            layoutParams.width = (int) ((getScreenWidth(mContext) - 1) / 3.0f * 170f / 250f);
            layoutParams.height = layoutParams.width;
            contentHolder.mHead.setLayoutParams(layoutParams);

            // Shifts past the header row.
            final SendFlowerData sendFlowerData = mData.get(position - 1);
            if (sendFlowerData != null) {
                final String fromUid = sendFlowerData.getFromUid();

                // 用户头像
                if (!TextUtils.isEmpty(fromUid)) {
                    NDAvatarLoader.with(mContext).uid(fromUid).forceSize(CsManager.CS_FILE_SIZE.SIZE_160.getSize()).into(contentHolder.mHead);
                }
                contentHolder.mHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnHeadClickListener != null) {
                            mOnHeadClickListener.onHeadClick(sendFlowerData.getFromUid());
                        }
                    }
                });

                // 用户昵称
                contentHolder.mName.setText(sendFlowerData.getFromUid());

                // 花朵数量
                contentHolder.mFlower.setText(String.format(mContext.getString(R.string.flower_rebate_receive_flower_amount), sendFlowerData.getMount()));

                // 完整获取用户信息
                long fromUidLong = 0;
                // A uid that isn't a number leaves 0, which is then used for the profile lookup
                // and as the department key.
                try {
                    fromUidLong = Long.valueOf(fromUid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FlowerService.getUser(fromUidLong, new FlowerService.GetUserCallBack() {
                    @Override
                    public void result(UserInfo userInfo) {
                        if(userInfo == null) return;
                        // 更新用户生日信息
                        if (TextUtils.isEmpty(sendFlowerData.getBirth())) {
                            Date date = userInfo.getBirthday();
                            String birth = date != null ? date.toString() : "";
                            if (!TextUtils.isEmpty(birth)) {
                                sendFlowerData.setBirth(birth);
                                FlowerService.updateBirth(sendFlowerData);
                            }
                        }
                        contentHolder.mName.setText(UserAdapterHelper.getDisplayName(userInfo));
                    }
                });

                //部门信息
                if (FlowerComponent.showTaskDepartment()) {
                    contentHolder.mPart.setVisibility(View.VISIBLE);
                    // Uses a cached name if addUserOrgNames already supplied one; otherwise the
                    // row stays blank until refreshDepartText fills it.
                    if (mUserDeptNames != null && !TextUtils.isEmpty(mUserDeptNames.get(fromUidLong))) {
                        contentHolder.mPart.setText(mUserDeptNames.get(fromUidLong));
                    } else {
                        contentHolder.mPart.setText("");
                    }
                    // The Long uid tag is the key refreshDepartText later uses to look up the name
                    // for whatever row this view now shows.
                    contentHolder.mPart.setTag(fromUidLong);
                } else {
                    contentHolder.mPart.setVisibility(View.GONE);
                }
            }
        } else {
            FooterHolder footerHolder = (FooterHolder) holder;
            // 使尾布局跨越所有列显示
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) footerHolder.mLayout.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer exist only when there is at least one row, so n senders give n + 2
        // positions and none give 0.
        return mData.isEmpty() ? 0 : mData.size() + 2;
    }

    private static class ContentHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView mHead;
        private final TextView mName;
        private final TextView mPart;
        private final TextView mFlower;

        ContentHolder(View itemView) {
            super(itemView);
            mHead = (RoundedImageView) itemView.findViewById(R.id.iv_flower_rebate_item_head);
            mName = (TextView) itemView.findViewById(R.id.tv_flower_rebate_item_name);
            mPart = (TextView) itemView.findViewById(R.id.tv_flower_rebate_item_part);
            mFlower = (TextView) itemView.findViewById(R.id.tv_flower_rebate_item_flower);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mLayout;
        private final ImageView mIvTip;
        private final TextView mTvTip;

        HeaderHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rebate_head);
            mIvTip = (ImageView) itemView.findViewById(R.id.iv_rebate_tip);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_rebate_tip);
        }
    }

    /**
     * Non-static so it can read mContext for the loading height.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLayout;

        FooterHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.ll_rebate_footer_layout);
            // Starts hidden with zero height, so the footer takes no space until showFooter is
            // called.
            hideLoading();
        }

        void showLoading() {
            if (mLayout != null) {
                // Restores a real height, since hideLoading had set it to 0.
                mLayout.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(R.dimen.flower_rebate_bottom_button_height);
                mLayout.setVisibility(View.VISIBLE);
            }
        }

        final void hideLoading() {
            if (mLayout != null) {
                mLayout.getLayoutParams().height = 0;
                mLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateTip() {
        int amount = getFlowerAmount();
        // Puts the sender count and the raw flower total into the tip, then colours the first
        // place the total's digits appear, e.g. a total of 30 colours "30".
        String text = String.format(mContext.getString(R.string.flower_rebate_receive_flower_tip), getDataSize(), amount);
        String focus = String.valueOf(amount);
        int start = text.indexOf(focus);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.flower_rebate_receive_flower_tip_focus_color));
        spannable.setSpan(foregroundColorSpan, start, start + focus.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without a header holder the text is built but not shown; binding the header calls this
        // again.
        if (mHeaderHolder != null) mHeaderHolder.mTvTip.setText(spannable);
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Converts string uids to numbers for DeptGetPresenter, skipping any that don't parse; returns
     * null for a null or empty list.
     */
    public List<Long> getUids(List<SendFlowerData> sendFlowerList) {
        if (sendFlowerList != null && !sendFlowerList.isEmpty()) {
            List<Long> uids = new ArrayList<>();
            for (SendFlowerData sendFlowerData : sendFlowerList) {
                try {
                    uids.add(Long.valueOf(sendFlowerData.getFromUid()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return uids;
        }
        return null;
    }

    /**
     * 添加用户机构数据
     */
    public void addUserOrgNames(Map<Long, String> longStringMap) {
        if (longStringMap != null && !longStringMap.isEmpty()) {
            if (mUserDeptNames == null) {
                // The first non-empty map is kept as the cache itself; later maps are merged into
                // it, and initData clears it.
                mUserDeptNames = longStringMap;
            } else {
                mUserDeptNames.putAll(longStringMap);
            }
        }
    }

    /**
     * 刷新列表中可见项的部门数据
     */
    public void refreshDepartText(RecyclerView rvData) {
        // Nothing to paint without rows or cached names.
        if (mData == null || mData.isEmpty() || mUserDeptNames == null || mUserDeptNames.isEmpty())
            return;

        StaggeredGridLayoutManager manager = null;
        // Only a staggered grid layout manager is handled; any other manager makes this a no-op.
        if (rvData.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            manager = (StaggeredGridLayoutManager) rvData.getLayoutManager();
        }
        if (manager == null) return;

        int spanCount = manager.getSpanCount();
        int[] firstSpan = new int[spanCount];
        manager.findFirstVisibleItemPositions(firstSpan);
        // Each span reports its own first and last visible positions, and CommonUtils reduces them
        // to one range to walk. That range may include the header and footer, which the
        // ContentHolder check skips.
        int mFirstPosition = CommonUtils.findMin(firstSpan);

        int[] lastSpan = new int[spanCount];
        manager.findLastVisibleItemPositions(lastSpan);
        int mLastPosition = CommonUtils.findMax(lastSpan);

        Logger.d(FlowerRebateAdapter.class.getSimpleName(), "mFirstPosition: " + mFirstPosition + "mLastPosition: " + mLastPosition);

        for (int i = mFirstPosition; i <= mLastPosition; i++) {
            RecyclerView.ViewHolder viewHolder = rvData.findViewHolderForLayoutPosition(i);
            if (viewHolder != null && viewHolder instanceof ContentHolder) {
                ContentHolder holder = (ContentHolder) viewHolder;
                // A row without a tag was bound while departments were hidden, so it is blanked.
                if (holder.mPart.getTag() != null) {
                    // The tag is the Long set in onBindViewHolder, so it matches the map's Long
                    // keys.
                    if (!TextUtils.isEmpty(mUserDeptNames.get(holder.mPart.getTag()))) {
                        holder.mPart.setText(mUserDeptNames.get(holder.mPart.getTag()));
                    } else {
                        holder.mPart.setText("");
                    }
                } else {
                    holder.mPart.setText("");
                }
            }
        }
    }

    public interface OnHeadClickListener {
        void onHeadClick(String uid);
    }
}

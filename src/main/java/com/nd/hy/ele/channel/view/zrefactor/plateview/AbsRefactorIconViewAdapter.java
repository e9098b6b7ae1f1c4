/*
 * A base RecyclerView adapter that binds a list of SectionDataList entries into icon holders,
 * showing a title, an image or both, depending on the display type. The setters only store state,
 * and onBindViewHolder reads that state on every bind. On a click, the page URL is resolved on an
 * io thread through RefactorCommUtils.onSectionDataClick. The URL is then passed to the go-page
 * listener on the main thread, and a click statistic is recorded. For the "xstudy" ui type the
 * statistic waits for a second io lookup of the channel type and then goes to BuryPointUtils;
 * otherwise it goes to CloudAtlasUtils.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.module.DataSessionBase;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.view.main.IconViewInterface;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.smartcan.core.restful.LogHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class AbsRefactorIconViewAdapter extends RecyclerView.Adapter<AbsRefactorIconViewHolder>
        implements IconViewInterface {

    public static final String IconView = "IconView";
    /**
     * Display type constants checked in onBindViewHolder: 1 hides the name, 3 hides the icon, and
     * 2 shows both. Any other value, such as the default 0, also shows both, because neither check
     * matches it.
     */
    public static final int DISPLAY_TYPE_IMAGE = 1;
    public static final int DISPLAY_TYPE_TEXT_IMAGE = 2;
    public static final int DISPLAY_TYPE_TEXT = 3;
    /**
     * Called from the click chain with no null check, so it must be set before any item is
     * clicked.
     */
    OnGoPageClickListener mOnGoPageClickListener;
    protected String sdpOrgId;
    protected String siteCode;
    protected String channelId;
    public String mUiType;
    protected boolean padStyle;
    private static final String TAG = "AbsRefactorIconViewAdapter";
    /**
     * Null counts as an empty list, so the adapter reports zero items.
     */
    private List<SectionDataList> mSectionDataLists;
    private int mDisplayType;
    private boolean isHorizontal;

    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        this.mOnGoPageClickListener = onGoPageClickListener;
    }

    public AbsRefactorIconViewAdapter(OnGoPageClickListener onGoPageClickListener, String uiType, String sdpOrgId,
            String siteCode, String channelId) {
        this.mOnGoPageClickListener = onGoPageClickListener;
        this.mUiType = uiType;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
        this.channelId = channelId;
    }

    @Override
    public void setData(List<SectionDataList> sectionDataLists) {
        this.mSectionDataLists = sectionDataLists;
    }

    @Override
    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setPadStyle(boolean padStyle) {
        this.padStyle = padStyle;
    }


    @Override
    public void setDisplayType(int displayType) {
        mDisplayType = displayType;
    }

    @Override
    public int getItemCount() {
        return mSectionDataLists == null ? 0 : mSectionDataLists.size();
    }

    @Override
    public void onBindViewHolder(AbsRefactorIconViewHolder holder, int position) {
        // Binding is skipped with a warning when there is no holder or no data; the click listener
        // from any earlier bind stays in place.
        if (null == holder || mSectionDataLists == null || mSectionDataLists.size() == 0) {
            LogHandler.w(TAG, "onBindViewHolder, holder is null or" +
                    " mSectionDataLists is null or mSectionDataLists is empty");
            return;
        }
        // Held final because the click callbacks below capture this bind's entry, not whatever the
        // position holds later.
        final SectionDataList sectionData = mSectionDataLists.get(position);
        if (sectionData == null) {
            LogHandler.w(TAG, "onBindViewHolder, mSectionData is null");
            return;
        }
        // With mDisplayType 1, this branch hides the name and the next one shows the picture; with
        // 3, the name shows and the icon is hidden.
        if (mDisplayType == DISPLAY_TYPE_IMAGE) {
            holder.setName(false, null, mDisplayType);
        } else {
            holder.setName(true, sectionData.getTitle(), mDisplayType);
        }

        if (mDisplayType == DISPLAY_TYPE_TEXT) {
            holder.setIcon(false, null, mDisplayType);
        } else {
            holder.setIcon(true, sectionData.getMobilePictureUrl(), mDisplayType);
        }

        // Layout depends on the orientation flag set before binding.
        holder.setLayoutParams(isHorizontal);

        // The listener is replaced on every bind, so a recycled holder always acts on the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is ignored, so one touch does not start navigation twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }

                // Resolving the URL runs on an io thread and needs the item view's Context.
                // Navigation and statistics happen only after it emits on the main thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String pageUrl = RefactorCommUtils.onSectionDataClick(holder.itemView.getContext(),
                                sectionData, mUiType, sdpOrgId, siteCode);
                        emitter.onNext(pageUrl);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String pageUrl) throws Exception {

                                // Only the page URL is passed; the other three arguments are null.
                                mOnGoPageClickListener.GoPage(holder.itemView.getContext(), pageUrl, null, null, null);
                                // Written as a constant-first comparison, so a null mUiType safely
                                // takes the cloud-atlas branch.
                                if ("xstudy".equals(mUiType)) {
                                    Observable.create(new ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<String> emitter)
                                                throws Exception {

                                            // The channel type lookup is also moved off the main
                                            // thread, so the bury point fires after navigation has
                                            // already started.
                                            String channelType = XstChannelManager.INSTANCE
                                                    .getChannelType(sectionData.getChannelId(), null);

                                            emitter.onNext(channelType);
                                            emitter.onComplete();
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String channelType)
                                                        throws Exception {

                                                    // The event gets both the looked-up channel type and
                                                    // the pageUrl resolved in the outer step.
                                                    BuryPointUtils.triggerCollect(
                                                            "edu_Platform_iconNavigation_click",
                                                            BizPoint.collectIconNavigateClick(channelType,
                                                                    siteCode, sectionData.getChannelId(),
                                                                    sectionData,
                                                                    true, pageUrl));
                                                }
                                            });

                                } else {
                                    // 云图点击统计  坑位点击
                                    CloudAtlasUtils.clickIcon(sectionData.getResourceId(),
                                            String.valueOf(sectionData.getDataType()), sectionData.getTitle());

                                }

                            }
                        });

            }
        });
    }

    /**
     * A deliberate no-op; this adapter ignores the page type.
     */
    @Override
    public void seIconViewType(DataSessionBase.pageType pageType) {

    }
}

/*
 * Specialises the generic note detail page for the "vod_hd" theme: it inflates its own binding,
 * uses VodHDNoteItemViewModel, fades the root layout in, and narrows the list panel on wide
 * landscape windows. newInstance stores every option in the fragment's arguments under the same
 * keys the activity uses. Add and cancel taps in the view model are posted as named events on the
 * event bus and arrive back in receiveViewClickEvent, which maps them to save or back actions
 * according to mNoteDetailAction. The panel width is recomputed on every configuration change.
 */
package com.nd.ele.android.note.customize.vod.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDNoteItemViewModel;
import com.nd.ele.android.note.databinding.EleNoteVodHdFragmentNoteDetailBinding;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.detail.NoteDetailFragment;
import com.nd.ele.android.note.util.DimenUtils;
import com.nd.ele.android.note.util.anim.EleNoteAnimationBuilder;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

public class VodHDNoteDetailFragment extends NoteDetailFragment {

    private View mRootLayout;

    private String mDisplayTheme = "vod_hd";

    /**
     * Unlike the activity's launchers, this always writes is_for_result, taking whatever value the
     * caller passes.
     */
    public static VodHDNoteDetailFragment newInstance(NoteVo data,
                                                      String customType, String bizUrl, String contextId, String otherData, String triggerEventName,
                                                      boolean onlyContainsNoteId, boolean isUserNoteLimit, boolean isFromOutside, boolean isForResult, boolean isInnerShowTargetName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("notevo", data);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("context_id", contextId);
        bundle.putString("other_data", otherData);
        bundle.putString("trigger_event_name", triggerEventName);
        bundle.putBoolean("only_contains_note_id", onlyContainsNoteId);

        bundle.putBoolean("is_user_note_limit", isUserNoteLimit);

        bundle.putBoolean("is_from_outside", isFromOutside);
        bundle.putBoolean("is_for_result", isForResult);
        bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);

        VodHDNoteDetailFragment fragment = new VodHDNoteDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding is set before returning so that setupViewBinding's instanceof check finds this
        // binding type; with any other binding that check fails and nothing is bound.
        EleNoteVodHdFragmentNoteDetailBinding binding = EleNoteVodHdFragmentNoteDetailBinding.inflate(inflater, container, false);

        mBinding = binding;

        return binding.getRoot();
    }


    @Override
    protected void initContentAndStateView() {
        super.initContentAndStateView();
        // Looked up only after the base class has set up the content; a null result simply skips
        // the fade.
        mRootLayout = (View) findView(R.id.root_layout);
        startRootLayoutAnimation();
    }

    private void startRootLayoutAnimation() {
        if (null != mRootLayout) {
            // Made visible before the alpha-in animation starts so the fade is actually drawn.
            mRootLayout.setVisibility(View.VISIBLE);
            mRootLayout.startAnimation(EleNoteAnimationBuilder.buildAlphaInAnimation(getContext()));
        }
    }

    @Override
    protected NoteItemViewModel initViewModel() {
        // Its postTriggerAddNote and postTriggerCancel post the two events handled in
        // receiveViewClickEvent.
        return new VodHDNoteItemViewModel();
    }

    @Override
    protected void setupViewBinding() {
        // Both checks are needed before the casts; only this pairing provides setNoteItem and
        // setActionHandler, and mPresenter becomes the layout's click handler.
        if (mBinding instanceof EleNoteVodHdFragmentNoteDetailBinding && mViewModel instanceof VodHDNoteItemViewModel) {
            EleNoteVodHdFragmentNoteDetailBinding binding = (EleNoteVodHdFragmentNoteDetailBinding) mBinding;
            binding.setNoteItem((VodHDNoteItemViewModel) mViewModel);
            binding.setActionHandler(mPresenter);
        }
    }

    @Override
    protected void setupRefreshLayout() {
        super.setupRefreshLayout();

        setupRefreshLayoutWidth();
    }

    /**
     * Example: on a 2560x1600 window with a 1000 px maximum, the width exceeds both the maximum
     * and the height, so the panel gets 1000 px and aligns to the parent's end; on a 1600x2560
     * portrait window, or any window no wider than the maximum, it fills the parent. Nothing
     * happens unless the params are RelativeLayout.LayoutParams.
     */
    private void setupRefreshLayoutWidth() {
        Context context = getContext();

        if ((null != mRefreshLayout) && (mRefreshLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();

            int screenWidth = DimenUtils.getWindowWidth(context);
            int screenHeight = DimenUtils.getWindowHeight(context);
            // getDimensionPixelOffset turns the dimension resource into a whole pixel count for
            // the comparison below.
            int noteDetailMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.ele_note_vod_hd_note_detail_page_max_width);

            boolean isHD = screenWidth > noteDetailMaxWidth && (screenWidth > screenHeight);
            if (isHD) {
                params.width = noteDetailMaxWidth;
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

            } else {
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            // Setting the params again makes the view apply the new width and rule.
            mRefreshLayout.setLayoutParams(params);
        }

    }


    /**
     * Registered by name on the event bus, so only these two event names arrive here; an empty
     * type is ignored.
     */
    @ReceiveEvents(name = {"event_view_click_add_note", "event_view_click_cancel"})
    private void receiveViewClickEvent(String eventType, Object object) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        switch (eventType) {
            case "event_view_click_add_note":
                dispatchViewClickAddNote();
                break;

            case "event_view_click_cancel":
                triggerBackClick();
                break;

            default:
        }
    }

    protected void dispatchViewClickAddNote() {
        // mNoteDetailAction comes from the base class; any value other than 1 or 2 ignores the
        // tap.
        switch (mNoteDetailAction) {
            case 1: // 添加笔记
                triggerSaveByAddNote();
                break;

            case 2: // 查看或编辑我的笔记
                triggerSaveByViewOrEditMyNote();
                break;

            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation swaps width and height, which can flip the isHD test, so the width is worked
        // out again.
        setupRefreshLayoutWidth();
    }

}

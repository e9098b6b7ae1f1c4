/*
 * Shows a course's notes in two tabs, current chapter and all course notes, backed by a ViewPager.
 * afterCreate builds the views with a loading layout, styles the first tab and asks
 * ConfigCenterHelper for the configuration. The pager gets its adapter only in onConfigObtain, and
 * only when notes are enabled. Tab clicks and page swipes both end in dispatchViewPagerByTab,
 * which keeps the button styles and the shown page in step. A bus receiver is registered in
 * afterCreate and removed in onDestroyView; it keeps the studied flag current.
 */
package com.nd.ele.android.note.customize.vod.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.customize.vod.adapter.VodHDCourseNoteTabAdapter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 点播高清版课程笔记Fragment
 */

public class VodHDCourseNoteFragment2 extends BaseFragment implements ConfigCenterHelper.Callback {

    private static final String LOG_TAG = "CourseNoteFragment";

    @Restore("APIVersion")
    private String mApiVersion;
    /**
     * Passed to BuryPointUtils and CloudAltasManager each time the fragment becomes visible to the
     * user.
     */
    @Restore("from")
    private String mFrom = "unkonwn";
    @Restore("biz_url")
    private String mBizUrl;
    /**
     * 笔记类型,对应用户选择的课程,自定义参数所对应的id
     * (如："书"-->图书id,课程-->课程id)
     */
    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("course_study_yet")
    private boolean mHasStudyYet;
    //是否显示添加笔记按钮(默认显示)
    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn = true;
    /**
     * Filled from newInstance's courseAllNoteTitle, which the activity sets to the target name;
     * addNote uses it as the new note's target name.
     */
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;

    /**
     * Handed to both the tab adapter and the note-detail route.
     */
    private String mDisplayTheme = "vod_hd";

    /**
     * 当前选中的tab
     */
    private String mCurrentTab = Tab.TAB_CURRENT_CHAPTER_NOTE;
    /**
     * Decides in addNote whether the note's target id is mTargetId or mCustomId.
     */
    private String mCurrentNoteListType = "ALL_NOTE_LIST_BY_TARGET_ID";

    private View mLayoutTabHeader;
    private TextView mBtnCurrentChapterNote;
    private TextView mBtnCourseAllNote;
    private CompoundButton mCbViewMine;
    private View mViewAddNote;
    private ViewGroup mStateViewContent;

    private ViewPager mViewPager;
    private VodHDCourseNoteTabAdapter mAdapter;
    /**
     * Set by the hosting activity both when the fragment is created and when it is reused;
     * forwarded unchanged to the note-detail route.
     */
    private boolean isInnerShowTargetName;

    public static VodHDCourseNoteFragment2 newInstance(String customId, String targetId, String customType,
                                                       boolean hasStudyYet, String bizUrl, String courseAllNoteTitle,
                                                       String contextId, String bizParam, String bizView,
                                                       boolean isShowInteriorAddBtn) {
        VodHDCourseNoteFragment2 fragment = new VodHDCourseNoteFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_param", bizParam);
        bundle.putString("biz_view", bizView);
        bundle.putBoolean("is_show_interior_add_btn", isShowInteriorAddBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_vod_hd_fragment_course_note;
    }

    /**
     * The values must be compile-time constants so they can serve as switch case labels in
     * dispatchViewPagerByTab.
     */
    private static final class Tab {
        static final String TAB_CURRENT_CHAPTER_NOTE = "TAB_CURRENT_CHAPTER_NOTE";
        static final String TAB_COURSE_ALL_NOTE = "TAB_COURSE_ALL_NOTE";
    }

    @Override
    public void onDestroyView() {
        // Balances the registration done in afterCreate, so no events reach a fragment whose views
        // are gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        // Defaults to "v1" when the arguments carry no APIVersion.
        if (mApiVersion == null) {
            mApiVersion = "v1";
        }
        // Missing ids are only logged; the page still builds and asks for its configuration.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(mTargetId)) {
                sb.append("target_id is Empty. ");
            }
            if (TextUtils.isEmpty(mBizUrl)) {
                sb.append("biz_url is Empty. ");
            }
            Log.d("CourseNote", sb.toString());
        }
        // initViews must run first so the tab buttons exist when the first tab's styles are
        // applied. The pager has no adapter until the configuration arrives.
        initViews();
        //默认选择第一个tab
        dispatchViewPagerByTab(true);
        // The answer comes back through onConfigObtain, which decides between the disabled view
        // and the tabs.
        ConfigCenterHelper.INSTANCE().getConfig(this);

        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on every change to visible, not only the first one.
        if (isVisibleToUser) {
            BuryPointUtils.myNote(getContext(), mFrom);
            CloudAltasManager.homepageEnteringLoad(mFrom);
        }
    }

    private void initViews() {
        mLayoutTabHeader = findView(R.id.layout_tab_header);
        mBtnCurrentChapterNote = findView(R.id.btn_current_chapter_note);
        mBtnCurrentChapterNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCurrentChapterNoteTab(true);
            }
        });
        mBtnCourseAllNote = findView(R.id.btn_course_all_note);
        mBtnCourseAllNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCourseAllNoteTab(true);
            }
        });
        mCbViewMine = findView(R.id.cb_view_mine);
        mCbViewMine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles before the configuration arrives are ignored because no adapter exists
                // yet.
                if (mAdapter != null) {
                    mAdapter.switchFragmentListTypeOfMineAndReload(isChecked);
                }
            }
        });

        mStateViewContent = findView(R.id.layout_state_view_content);
        mViewPager = findView(R.id.note_view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passing false stops the pager from being moved again from inside its own
                // page-change callback. Only the button styles follow the swipe.
                switch (position) {
                    case 0:
                        selectCurrentChapterNoteTab(false);
                        break;
                    case 1:
                        selectCourseAllNoteTab(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewAddNote = findView(R.id.view_add_note);
        mViewAddNote.setVisibility(isShowInteriorAddBtn ? View.VISIBLE : View.GONE);
        // throttleFirst keeps the first tap and drops any further taps for the next 500 ms. For
        // taps at 0, 300 and 600 ms, addNote runs for 0 and 600.
        RxView.clicks(mViewAddNote)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        addNote();
                    }
                });

        // This loading layout fills the state container until onConfigObtain either hides the
        // container or shows the disabled view in it.
        View.inflate(getContext(), R.layout.ele_note_vod_hd_state_view_loading, mStateViewContent);
    }


    private void selectCurrentChapterNoteTab(boolean dispatchViewPager) {
        mCurrentTab = Tab.TAB_CURRENT_CHAPTER_NOTE;
        dispatchViewPagerByTab(dispatchViewPager);
    }

    private void selectCourseAllNoteTab(boolean dispatchViewPager) {
        mCurrentTab = Tab.TAB_COURSE_ALL_NOTE;
        dispatchViewPagerByTab(dispatchViewPager);
    }

    public void setInnerShowTargetName(boolean innerShowTargetName) {
        isInnerShowTargetName = innerShowTargetName;
    }

    @Override
    public void onConfigObtain(Map<String, Boolean> stringBooleanEntry) {
        // Both keys must be present, because each Boolean is unboxed straight into a primitive.
        boolean noteViable = stringBooleanEntry.get("note_viable");
        boolean userNoteLimit = stringBooleanEntry.get("user_note_limit");
        if (!noteViable) {
            // When notes are disabled, the empty layout replaces the loading view. No adapter is
            // created, so the pager stays empty.
            StateViewManager
                    .with(getView().findViewById(R.id.layout_state_view_content))
                    .empty(R.layout.ele_note_vod_hd_view_viable)
                    .showModel(StateViewManager.SHOW_MODE_NORMAL)
                    .build()
                    .showEmpty();
        } else {
            mStateViewContent.setVisibility(View.GONE);
            mLayoutTabHeader.setVisibility(View.VISIBLE);
            // Applies the add-button visibility again together with the tab header once notes are
            // confirmed enabled.
            mViewAddNote.setVisibility(isShowInteriorAddBtn ? View.VISIBLE : View.GONE);
            initFragments(noteViable, userNoteLimit);
        }
    }

    private void initFragments(boolean noteViable, boolean userNoteLimit) {
        mAdapter = new VodHDCourseNoteTabAdapter(getChildFragmentManager(), getContext(), mCustomId, mTargetId, mCustomType,
                mHasStudyYet, mBizUrl, mCourseAllNoteTitle, mContextId, mBizParam, mBizView, mDisplayTheme);
        // A limit of the page count minus one keeps every page alive; with two pages the limit is
        // 1, so swiping never recreates a tab.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.setAdapter(mAdapter);
    }

    private void addNote() {
        NoteVo noteVo = new NoteVo();
        noteVo.setOpen(true);
        noteVo.setTargetName(mCourseAllNoteTitle);
        noteVo.setBizData(mBizParam);
        noteVo.setBizView(mBizView);

        // When the list type matches no case, the ids stay as mTargetId and mCustomId.
        String targetId = mTargetId;
        String customId = mCustomId;
        switch (mCurrentNoteListType) {
            case "ALL_NOTE_LIST_BY_TARGET_ID":
            case "MY_NOTE_LIST_BY_TARGET_ID":
                customId = mCustomId;
                targetId = mTargetId;
                break;
            case "ALL_NOTE_LIST_BY_CUSTOM_ID":
            case "MY_NOTE_LIST_BY_CUSTOM_ID":
                // For custom-id lists, both ids sent to the route are the custom id.
                customId = targetId = mCustomId;
                break;
        }
        noteVo.setTargetId(targetId);
        noteVo.setCustomId(customId);

        // The course and business context go to the note-detail route together with the display
        // theme and the target-name flag received from the activity.
        NoteRoute.jumpToNoteDetail(getContext(), noteVo, mCustomType,
                mBizUrl, mContextId,
                null, null,
                false,
                false,
                true,
                isInnerShowTargetName,
                mDisplayTheme);
    }


    private void dispatchViewPagerByTab(boolean dispatchViewPager) {
        // Null checks below cover calls made before initViews has found the buttons or the pager.
        if (TextUtils.isEmpty(mCurrentTab)) {
            return;
        }

        switch (mCurrentTab) {
            case Tab.TAB_CURRENT_CHAPTER_NOTE:
                //切换(选择)当前章节笔记Tab
                if (mBtnCurrentChapterNote != null) {
                    mBtnCurrentChapterNote.setTextColor(getResources().getColor(R.color.color7));
                    mBtnCurrentChapterNote.setBackgroundResource(R.drawable.el_note_btn_round_rect_deep_blue_start);
                }
                if (mBtnCourseAllNote != null) {
                    mBtnCourseAllNote.setTextColor(getResources().getColor(R.color.color2));
                    mBtnCourseAllNote.setBackgroundResource(R.drawable.el_note_btn_round_rect_white_end);
                }
                // A swipe passes false because the pager already shows page 0.
                if (dispatchViewPager && mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case Tab.TAB_COURSE_ALL_NOTE:
                //切换(选择)课程所有笔记Tab
                if (mBtnCurrentChapterNote != null) {
                    mBtnCurrentChapterNote.setTextColor(getResources().getColor(R.color.color2));
                    mBtnCurrentChapterNote.setBackgroundResource(R.drawable.el_note_btn_round_rect_white_start);
                }
                if (mBtnCourseAllNote != null) {
                    mBtnCourseAllNote.setTextColor(getResources().getColor(R.color.color7));
                    mBtnCourseAllNote.setBackgroundResource(R.drawable.el_note_btn_round_rect_deep_blue_end);
                }
                // Page 1 is the all-notes page, matching the position handled in onPageSelected.
                if (dispatchViewPager && mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Keeps mHasStudyYet current when the course-study event is posted while the view exists.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(s)) {
                if (o != null) {
                    Boolean aBoolean = (Boolean) o;
                    // A missing payload or a null Boolean counts as studied; only an explicit
                    // false clears the flag.
                    mHasStudyYet = aBoolean == null || aBoolean;
                } else {
                    mHasStudyYet = true;
                }
                // Writing the value into the arguments means a later read under course_study_yet
                // sees the new value rather than the launch value.
                getArguments().putBoolean("course_study_yet", mHasStudyYet);
            }
        }
    };

}

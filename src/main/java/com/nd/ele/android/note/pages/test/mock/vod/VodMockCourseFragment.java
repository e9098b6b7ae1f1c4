/*
 * Shows a mock course screen for the themed vod layout. Like the plain mock fragment, it posts
 * study-state booleans on the event bus and shows one page in a pager, but that page is
 * VodHDCourseNoteFragment2. newInstance stores eight strings under fixed keys, including a theme,
 * and the tagged fields use those same keys. afterCreate wires the buttons and the pager, and the
 * page is built from the fields when the pager asks for it.
 */
package com.nd.ele.android.note.pages.test.mock.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.customize.vod.course.VodHDCourseNoteFragment2;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 课程模拟(带主题)
 */
public class VodMockCourseFragment extends BaseFragment {

    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("biz_view")
    private String mBizView;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("biz_param")
    private String mBizParam;
    /**
     * Holds the value newInstance writes under "theme", which is "vod_hd" when opened from
     * VodHDMockCourseActivity.
     */
    @Restore("theme")
    private String mDisplayTheme;

    private NoteViewPager vp;
    private Button btnNotStudy;
    private Button btnStudyYet;
    private FragmentStatePagerAdapter pagerAdapter;


    /**
     * This stores eight strings under the keys the fields are tagged with. Any of them may be
     * null.
     */
    public static VodMockCourseFragment newInstance(String customId, String targetId, String customType,
                                                 String bizView, String contextId, String bizUrl,
                                                 String bizParam, String theme) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("biz_param", bizParam);
        bundle.putString("theme", theme);
        VodMockCourseFragment fragment = new VodMockCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This shares its layout with MockCourseFragment, so both fragments look up the same
        // button and pager ids.
        return R.layout.ele_note_fragment_course_mock;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        btnNotStudy = findView(R.id.btn_not_start_study);
        btnNotStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons post on one event key, false here and true below. Listeners can
                // tell the two states apart only by the boolean.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", false);
            }
        });

        btnStudyYet = findView(R.id.btn_start_study_yet);
        btnStudyYet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        });

        vp = findView(R.id.vp);
        // The child fragment manager scopes the page to this fragment. A getCount of 1 gives
        // exactly one page, at position 0.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Besides the fields, this passes a literal false, the fixed label "技能测试" and a
                // trailing true. The fields appear in a different order from newInstance, so the
                // positions must match VodHDCourseNoteFragment2.newInstance.
                return VodHDCourseNoteFragment2.newInstance(mCustomId, mTargetId, mCustomType, false, mBizUrl,
                        "技能测试", mContextId, mBizParam, mBizView,true);
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        vp.setAdapter(pagerAdapter);
    }
}

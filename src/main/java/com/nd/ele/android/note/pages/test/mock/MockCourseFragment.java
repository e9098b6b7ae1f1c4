/*
 * Shows a mock course screen with two buttons and a pager. The buttons broadcast the course's
 * study state on the event bus, and the pager shows a single course note page built from this
 * fragment's arguments. newInstance stores seven strings under fixed keys, and the tagged fields
 * use those same keys. afterCreate wires both buttons and the pager, and the pager reads the
 * fields only when it asks for its page.
 */
package com.nd.ele.android.note.pages.test.mock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * mock课程笔记页面
 */
public class MockCourseFragment extends BaseFragment {

    /**
     * Each key matches one written by newInstance, and a null argument stays null here.
     */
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

    private NoteViewPager vp;
    private Button btnNotStudy;
    private Button btnStudyYet;
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * This bundles the seven strings under the keys the fields are tagged with. Any of them may be
     * null.
     */
    public static MockCourseFragment newInstance(String customId, String targetId, String customType, String bizView, String contextId, String bizUrl, String bizParam) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("biz_param", bizParam);
        MockCourseFragment fragment = new MockCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_mock;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        btnNotStudy = findView(R.id.btn_not_start_study);
        btnNotStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons post on the same event key, this one with false and the other with
                // true. Listeners can tell the two states apart only by the boolean.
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
        // The child fragment manager ties the page's lifecycle to this fragment rather than to the
        // activity. A getCount of 1 gives exactly one page, at position 0.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fourth argument is a literal false and the sixth is a fixed literal string;
                // the rest come from the fields. Their order differs from newInstance (biz view
                // goes last here), and all are strings, so a swap would still compile.
                return CourseNoteFragment.newInstance(mCustomId, mTargetId, mCustomType, false, mBizUrl, "AA\u0645\u0631\u062d\u0628\u0627\u064b \u0645\u0639 \u0633\u0651\u0644\u0627\u0645\u0629\u0623\u062a\u0645\u0646\u0649 \u0644\u0643\u0645 \u0633\u0639\u0627\u062f\u0629UUUUUUUUUUUUUUUUU", mContextId, mBizParam, mBizView);
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        vp.setAdapter(pagerAdapter);
    }
}

/*
 * Builds the question-asking screen on top of CreateQuestionBaseFragment, adding a class selector
 * for the school-qa flow and sizing the picture grid from its measured width. afterCreate runs
 * initView, initEvent and showTargetName in that order, because the last two use views that
 * initView looks up. The grid adapter is created only after the first layout pass has measured the
 * grid, and a configuration change re-measures and resizes the items of that same adapter. A class
 * is chosen in AcademicTargetSelectActivity, launched with request code 300. onActivityResult
 * writes the chosen target into createQuestionVo and the selector, and beforePostQuestion and
 * isCanPostQuestion check that target before a post.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.core.util.Pair;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.academic.AcademicTargetSelectActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.academicSelectors.AcademicClassSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 创建问答问题界面
 */
public class CreateQuestionFragment extends CreateQuestionBaseFragment {

    /**
     * Class picker used only in the school-qa flow; it shows the target name and opens the class
     * selection screen when clicked.
     */
    private AcademicClassSelector mAcademicClassSelector;
    /**
     * initView sets this layer visible only when the flow is school-qa and the user has at least
     * one class.
     */
    private ViewGroup mAcademicClassSelectoLayer;//班级选择悬浮框整层
    /**
     * Add-picture entry outside the grid; it stays visible only when the grid has no add button of
     * its own and pictures are editable.
     */
    private View mViewAddPic;
    /**
     * Read once in initView from AcademicRepo; isCanPostQuestion uses it to require a class choice
     * before posting.
     */
    private boolean hasAnyAcademicClass = false; //是否拥有班级，如果拥有班级，在创建学科问答时需要选择班级

    /**
     * Variant that also records a platform string; all four factories pass their values to the
     * base class's getBundle as fragment arguments.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from, boolean noTitle,
                                                     String picGalleryMode, boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable, String platform) {
        CreateQuestionFragment fragment = new CreateQuestionFragment();
        fragment.setArguments(getBundle( createQuestionVo,  isAlterQuestion,  from,  noTitle,  picGalleryMode,  picEditable,  isUserQaLimit,  isDegradationPlanEnable,  platform));
        return fragment;
    }

    /**
     * Same as above, without the platform value.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from, boolean noTitle,
                                                     String picGalleryMode, boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        CreateQuestionFragment fragment = new CreateQuestionFragment();
        fragment.setArguments(getBundle( createQuestionVo,  isAlterQuestion,  from,  noTitle,  picGalleryMode,  picEditable,  isUserQaLimit,  isDegradationPlanEnable));
        return fragment;
    }

    /**
     * Builds through the platform variant, then adds is_for_result to that fragment's argument
     * Bundle.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from,
            boolean noTitle, String picGalleryMode, boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable,
            String platform, boolean isForResult) {
        CreateQuestionFragment fragment = newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable , isUserQaLimit, isDegradationPlanEnable, platform);
        Bundle arguments = fragment.getArguments();
        arguments.putBoolean("is_for_result", isForResult);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as the overload above, but built through the variant without a platform.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion, String from,
                                                     boolean noTitle, String picGalleryMode, boolean picEditable, boolean isUserQaLimit, boolean isDegradationPlanEnable,
                                                     boolean isForResult) {
        CreateQuestionFragment fragment = newInstance(createQuestionVo, isAlterQuestion, from, noTitle, picGalleryMode, picEditable , isUserQaLimit, isDegradationPlanEnable);
        Bundle arguments = fragment.getArguments();
        arguments.putBoolean("is_for_result", isForResult);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, since initEvent uses mViewAddPic and showTargetName uses
        // mAcademicClassSelector, and both are looked up there.
        super.afterCreate(savedInstanceState);
        initView();
        initEvent();
        showTargetName();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A rotation or resize changes the grid width, so item width and column count are
        // recomputed once the new layout has been measured.
        initViewWidth();
    }

    private void initViewWidth() {
        // There is nothing to resize while the grid view is not bound.
        if (null == fsgvQuestionPics) {
            return;
        }

        fsgvQuestionPics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null == fsgvQuestionPics) {
                    return;
                }
                // Removing the listener makes it run for one layout pass only; left in place, it
                // would fire on every layout and call notifyDataSetChanged each time.
                fsgvQuestionPics.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Pair<Integer, Integer> pair = getWidthAndColumns();

                // Reuses the adapter built in initPicsGridView instead of creating a new one, so
                // the attached pictures stay in place.
                mAdapter.resetItemWidth(pair.first, pair.second);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * init pictures grid
     */
    @Override
    protected void initPicsGridView() {
        if (null == fsgvQuestionPics) {
            return;
        }
        // Before layout the grid's measured width is 0, so the adapter is built in the first
        // global layout callback, when getWidthAndColumns can read a real width.
        fsgvQuestionPics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null == fsgvQuestionPics) {
                    return;
                }

                fsgvQuestionPics.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Pair<Integer, Integer> pair = getWidthAndColumns();
                //可添加的图片的 adapter
                mAdapter = getAdapterInstance(getContext(),pair.first, null,pair.second, picEditable);
                // addBtnInGrid decides whether the adapter always keeps an add button in the grid;
                // it is the counterpart of hiding mViewAddPic in initView.
                mAdapter.setAlwaysShowAddButton(addBtnInGrid);
                fsgvQuestionPics.setAdapter(mAdapter);
                fsgvQuestionPics.setNumColumns(pair.second);
            }
        });
    }

    /**
     * 根据配置获得图片列数和每列宽度
     * @return  Pair.first//width  Pair.second//columns
     */
    private Pair<Integer, Integer> getWidthAndColumns() {
        Context context = getContext();

        // By default each item is the grid width minus 28dp, in 3 columns, and modes other than
        // single_column and grid keep this. With dpToPx at 3px per dp, a 1080px grid gives 1080 -
        // 84 = 996px in one column for single_column, or (1080 - 90) / 3 = 330px per item for
        // grid.
        int width = fsgvQuestionPics.getMeasuredWidth() - ViewUtil.dpToPx(context, 28);
        int columns = 3;
        // equals is called on picGalleryMode, so the field must hold a value by the time the grid
        // is laid out.
        if (picGalleryMode.equals("single_column")) {
            columns = 1;
        } else if (picGalleryMode.equals("grid")) {
            width = (fsgvQuestionPics.getMeasuredWidth() - ViewUtil.dpToPx(context, 30)) / 3;
            columns = 3;
        }

        return new Pair<>(width, columns);
    }

    /**
     * 是否为学科问答
     */
    private boolean isSchoolQa() {
        // True when either the launch source or the question's custom type is school-qa; a null
        // createQuestionVo only drops the second test.
        return "school-qa".equals(from) || (createQuestionVo != null && "school-qa".equals(createQuestionVo.getCustomType()));
    }

    @Override
    protected void showTargetName() {
        final boolean isAcademicBranch = isSchoolQa();
        // Case by case: a known target name goes to the class selector in school-qa and to the
        // source label otherwise. With no name while creating, the source label is hidden. With no
        // name while altering a school-qa question, an empty name switches the selector to its
        // other prompt. Altering a non-school-qa question with no name changes nothing.
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            if (isAcademicBranch) {
                mAcademicClassSelector.setTargetName(createQuestionVo.getTargetName());
            } else {
                mTvSource.setText(createQuestionVo.getTargetName());
            }
        } else if (!isAlterQuestion) {
            mTvSource.setVisibility(View.GONE);
        } else if (isAcademicBranch) { //学科问答修改时，对应专栏为空时， AcademicClassSelector 里面改另外一种提示
            mAcademicClassSelector.setTargetName("");
        }
    }

    private void initEvent() {
        mViewAddPic.setOnClickListener(this);
    }

    private void initView() {
        mAcademicClassSelectoLayer = (ViewGroup) getViewWithoutButterKnife(R.id.layout_selector_class);
        mAcademicClassSelector = (AcademicClassSelector) getViewWithoutButterKnife(R.id.selector_class);
        // The value is cached in the field, so a class added later is not seen until initView runs
        // again.
        hasAnyAcademicClass = AcademicRepo.INSTANCE().hasAnyClass();
        final boolean isAcademicBranch = isSchoolQa();
        if (isAcademicBranch) {
            //学科问答隐藏原来的来源显示区域
            mTvSource.setVisibility(View.GONE);
            // With no class there is nothing to pick, so the layer is not made visible and
            // isCanPostQuestion skips the class check.
            if (hasAnyAcademicClass) {
                mAcademicClassSelectoLayer.setVisibility(View.VISIBLE);
            }

            // throttleFirst keeps only the first click in each 800 ms window, so a quick double
            // tap opens the selection screen once. Request code 300 is the code onActivityResult
            // matches.
            RxView.clicks(mAcademicClassSelector)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            String targetId = createQuestionVo != null ? createQuestionVo.getTargetId() : null;
                            AcademicTargetSelectActivity.launch(CreateQuestionFragment.this, targetId, 300);
                        }
                    });
        }
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        // Hidden when the grid has its own add button. The check below also hides it when pictures
        // are not editable, which wins over addBtnInGrid.
        mViewAddPic.setVisibility(addBtnInGrid ? View.GONE : View.VISIBLE);

        // Gives the add-picture label Button's class name as its accessibility type.
        AccessibilityUtils.changeAccessibilityType(getViewWithoutButterKnife(R.id.tv_add_pic), Button.class.getName());

        if (!picEditable) {
            mViewAddPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int flag = view.getId();
        if (flag == R.id.layout_pic_add) {
            // Collects the paths of attached images whose resource id is empty and hands them to
            // the photo picker; entries that already have a resource id are left out. When the
            // adapter has no data, the picker gets an empty list.
            ArrayList<String> paths = new ArrayList<>();
            if (mAdapter.getDatas() != null) {
                for (AttachImageUrl url : mAdapter.getDatas()) {
                    if (TextUtils.isEmpty(url.getResourceId())) {
                        paths.add(url.getResourcePath());
                    }
                }
            }
            startPhotoPicker(paths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("CreateQBaseFragment", requestCode + "   " + resultCode);
        // A result without an Intent carries no target, so it is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 300) {
            final boolean isAcademicBranch = isSchoolQa();
            // Only the school-qa flow takes this result, and only when the selection screen sent a
            // question_target extra. Both createQuestionVo and the selector are updated, so the
            // target that is posted matches the one shown.
            if (isAcademicBranch && data.hasExtra("question_target")) {
                QuestionTarget target = data.getParcelableExtra("question_target");
                if (createQuestionVo != null) {
                    createQuestionVo.setTargetId(target.getTargetId());
                    createQuestionVo.setTargetName(target.getTargetName());
                }
                if (mAcademicClassSelector != null) {
                    mAcademicClassSelector.setTargetName(target.getTargetName());
                }
            }
        }
    }

    @Override
    public void onGetQuestionDetailFinish(QuestionList.QuestionItem questionItem) {
        super.onGetQuestionDetailFinish(questionItem);
        // Refreshes the displayed target from the loaded question: in school-qa the name goes to
        // the selector and to createQuestionVo, otherwise it goes only to the source label. An
        // empty name leaves the current display unchanged.
        if (questionItem != null) {
            final boolean isAcademicBranch = isSchoolQa();
            if (!TextUtils.isEmpty(questionItem.getTargetName())) {
                if (isAcademicBranch) {
                    if (!TextUtils.isEmpty(questionItem.getTargetName())) {
                        mAcademicClassSelector.setTargetName(questionItem.getTargetName());
                        if (createQuestionVo != null) {
                            createQuestionVo.setTargetName(questionItem.getTargetName());
                        }
                    } else { //为空时返回默认为空的提示
                        mAcademicClassSelector.resetTargetNameToNotice();
                    }
                } else {
                    mTvSource.setText(questionItem.getTargetName());
                }
            }
            // The target id is copied into createQuestionVo only in school-qa, so
            // beforePostQuestion and isCanPostQuestion see the class of the loaded question.
            if (!TextUtils.isEmpty(questionItem.getTargetId()) && isAcademicBranch) {
                if (createQuestionVo != null) {
                    createQuestionVo.setTargetId(questionItem.getTargetId());
                }
            }
        }
    }

    @Override
    public void onAlterQuestionFinish(CreateQuestionVo createQuestionVo) {
        super.onAlterQuestionFinish(createQuestionVo);
        // Altering and creating show the same success message after the base class has handled the
        // result.
        showMessage(getString(R.string.ele_qa_submit_success));
    }

    @Override
    public void onCreateQuestionFinish(CreateQuestionVo createQuestionVo) {
        super.onCreateQuestionFinish(createQuestionVo);
        showMessage(getString(R.string.ele_qa_submit_success));
    }

    @Override
    protected void onQaTitleClick() {
        // The tag passed to ViewUtil.safeShowDialogFragment is the dialog's class name; the dialog
        // itself comes from the builder.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<QuestionSearchDialogFragment>() {
            @Override
            public QuestionSearchDialogFragment build() {
                QuestionSearchDialogFragment questionSearchDialogFragment;

                // Outside school-qa the search gets null custom id and type; in school-qa it gets
                // the question's custom id and type, which needs createQuestionVo to be non-null.
                if (!isSchoolQa()) {
                    questionSearchDialogFragment = QuestionSearchDialogFragment.newInstance(questionTitle, null,
                            null, from,isUserQaLimit,isDegradationPlanEnable);
                } else {
                    questionSearchDialogFragment = QuestionSearchDialogFragment.newInstance(questionTitle,
                            createQuestionVo.getCustomId(),
                            createQuestionVo.getCustomType(),
                            from,isUserQaLimit,isDegradationPlanEnable);
                }
                // This fragment receives the dialog's confirm callback.
                questionSearchDialogFragment.setConfirmListener(CreateQuestionFragment.this);
                return questionSearchDialogFragment;
            }
        }, "QuestionSearchDialogFragment");
    }

    @Override
    protected void beforePostQuestion() {
        // In school-qa with no class chosen, the custom id is used as the target id. Example:
        // customId c1 with an empty targetId becomes targetId c1, while a targetId that is already
        // set is left alone.
        if (isSchoolQa() && !TextUtils.isEmpty(createQuestionVo.getCustomId()) && TextUtils.isEmpty(createQuestionVo.getTargetId())) {
            createQuestionVo.setTargetId(createQuestionVo.getCustomId());
        }
    }

    @Override
    protected boolean isCanPostQuestion() {
        // Blocks the post with a toast only when the flow is school-qa, the user has at least one
        // class and no target id is set; users without any class can post without a target.
        if (isSchoolQa() && hasAnyAcademicClass && TextUtils.isEmpty(createQuestionVo.getTargetId())) {
            String notice = getResources().getString(R.string.ele_qa_academic_notice_plz_select_class_first);
            ToastUtil.toast(getContext(), notice);
            return false;
        }
        return true;
    }

    @Override
    protected void setPostButtonEnabled(boolean isEnabled) {
        // Does nothing while mTvPost is not bound; otherwise the text color follows the enabled
        // state.
        if (null != mTvPost) {
            mTvPost.setEnabled(isEnabled);
            mTvPost.setTextColor(getResources().getColor(
                        isEnabled ? R.color.navigation_title_rt_color:R.color.navigation_title_rt_unenable_color
                    )
            );
        }
    }

    @Override
    protected CreateQuestionPicGridBaseAdapter getAdapterInstance(Context context, int itemWidth, List<AttachImageUrl> datas, int numColumns, boolean showFixedBtn) {
        return new CreateQuestionPicGridAdapter(context, itemWidth, null,numColumns,showFixedBtn);
    }
}

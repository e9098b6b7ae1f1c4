/*
 * Drives a RecyclerView of notes held in one PageResult and maps adapter rows to five numeric view
 * types: note rows, a footer after the last page when more than ten notes are loaded, a course
 * header for the not-started or started environment, and an empty row for a started course with no
 * notes. In the inside-header mode, an environment equal to either course constant puts the header
 * at row 0, and binding and the change and remove notifiers shift note positions by one whenever
 * the environment equals either constant. Callers configure the adapter through setters, load
 * notes through replaceData, addData or addNoteAtFirtIndex and then notify, while
 * notifyItemChanged and notifyItemRemoved patch single notes in place. The no-note row owns the
 * StateViewManager that showLoading, showEmpty and showLoadFail drive.
 */
package com.nd.ele.android.note.pages.myAndAll.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteVodHdListItemNoteBinding;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.adapter.viewType.NoteAdapterViewTypeDispatcher;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.uc.UcManagerUtil;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Implements the dispatcher's per-view-type create and bind hooks, which onCreateViewHolder and
 * onBindViewHolder call by numeric type, so each row kind can be overridden on its own.
 */
public class NoteAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> implements NoteAdapterViewTypeDispatcher {

    private static final String LOG_TAG = "NoteAdapter";

    /**
     * The two environment values are distinct bits but are only compared with ==, so a combined
     * value such as 3 behaves like 0: no header row and no index shift.
     */
    public static final int ENV_COURSE_NOT_START = 1;// 课程未开始
    public static final int ENV_COURSE_START_YET = 1 << 1;// 课程已开始
    /**
     * 通用的ApiVersion
     */
    protected String mApiVersion;
    /**
     * Loaded notes plus a separate count; rows index into the item list, while getCount feeds the
     * header's number and is moved by one on single adds and removes.
     */
    protected PageResult<NoteVo> mData;

    /**
     * 环境: 0 / ENV_COURSE_NOT_START / ENV_COURSE_START_YET
     */
    protected int mEnvironment = 0;

    /**
     * 进入笔记列表的类型
     */
    protected String mNoteListType;

    protected LayoutInflater mInflater;
    protected Fragment mFragment;

    /**
     * 业务方ID
     */
    protected String mTargetId;
    protected String mCustomId;
    protected String mCustomType;
    protected String mBizUrl;
    protected String mBizParam;
    protected String mBizView;
    protected String mContextId;
    protected NotePresenter mPresenter;
    protected String mCurrentUserAvatar = "";
    protected String mCurrentUserDisplayName;
    protected int couseNotStartNoteCount;

    protected boolean isFromAllNote = false;
    protected boolean isInnerStartAddNote;
    protected boolean isInnerShowTargetName;
    protected boolean isUserNoteLimit;
    protected String mTriggerEventNamePrefix;

    // 表示课程tab中的笔记列表
    protected boolean isCourseTabNoteList = false;
    // 表示列表内部是否有header view,以便adapter做相应的调整
    protected boolean mHasInsideListHeader = true;
    //全部笔记bar 的title
    protected String mCourseAllNoteTitle;
    //是否在笔记列表上方出现“写笔记” Bar
    protected boolean isShowInteriorAddNoteBtn;

    protected RetryListener mRetryListener;
    /**
     * Adapter-wide, set by whichever NoNotesViewHolder was built last; the show methods do nothing
     * until one exists.
     */
    protected StateViewManager mStateViewManager;

    /**
     * User ids whose avatars fill the header's avatar slots; only the first three are used.
     */
    protected List<String> noteListUserId;

    protected class NoNotesViewHolder extends RecyclerView.ViewHolder {

        public NoNotesViewHolder(View itemView) {
            super(itemView);
            // Building this holder replaces the adapter-wide state manager and starts it in
            // loading state, so setRetryListener must be called before this row is first created
            // for retry to be wired.
            initStateViewManager(itemView);
        }
    }

    public class NoteDataViewHolder extends RecyclerView.ViewHolder {
        public Object binding;
        public TextView tvUserName;
        public TextView tvFromUserName;
        public TextView targetName;
        public ImageView ivUserAvatar;
        public TextView tvPraise;
        public TextView tvPraiseMyNote;
        public TextView tvConcerpt;
        public View llItemBottom;
        public TextView tvContent;
        public View btnShrink;
        public BlockTouchLayer bizView;
        public View dividerBottom;
        public View dividerBottomLine;

        public Object getBinding() {
            return binding;
        }

        public void setBinding(Object binding) {
            this.binding = binding;
        }

        public BlockTouchLayer getBizView() {
            return bizView;
        }

        public TextView getTvPraise() {
            return tvPraise;
        }

        public TextView getTvPraiseMyNote() {
            return tvPraiseMyNote;
        }


        public NoteDataViewHolder(View itemView) {
            super(itemView);
            // findViews must run before setupViews, which reads the looked-up views; the data
            // binding is attached only after construction by the creating method.
            findViews();
            setupViews();
        }

        protected void findViews() {
            bizView = (BlockTouchLayer) itemView.findViewById(R.id.rl_biz_view);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvFromUserName = (TextView) itemView.findViewById(R.id.tv_from_user);
            targetName = (TextView) itemView.findViewById(R.id.tv_target_name);
            ivUserAvatar = (ImageView) itemView.findViewById(R.id.iv_note_list_user_avatar);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            tvPraiseMyNote = (TextView) itemView.findViewById(R.id.tv_praise_my_note);
            tvConcerpt = (TextView) itemView.findViewById(R.id.tv_concerpt);
            llItemBottom = itemView.findViewById(R.id.ll_item_bottom);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            btnShrink = itemView.findViewById(R.id.tv_shrink);
            dividerBottom = itemView.findViewById(R.id.divider_bottom);
            dividerBottomLine = itemView.findViewById(R.id.divider_bottom_line);
        }

        protected void setupViews() {
            // Makes accessibility services announce the praise and excerpt labels as buttons.
            AccessibilityUtils.changeAccessibilityType(tvPraise, Button.class.getName());
            AccessibilityUtils.changeAccessibilityType(tvConcerpt, Button.class.getName());

            // On ink displays the bottom divider is swapped for the line variant; findViewById
            // returns null when the inflated layout lacks an id, hence the null checks.
            if (isInkDisplay) {
                if (dividerBottom != null) {
                    dividerBottom.setVisibility(View.GONE);
                }
                if (dividerBottomLine != null) {
                    dividerBottomLine.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    protected class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
        public IncludeEleNoteCourseTabListHeaderBinding binding;

        public IncludeEleNoteCourseTabListHeaderBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteCourseTabListHeaderBinding binding) {
            this.binding = binding;
        }

        public NoteHeaderViewHolder(View itemView) {
            super(itemView);
            // Lets accessibility services announce the header's right-hand label as a button.
            AccessibilityUtils.changeAccessibilityType( itemView.findViewById(R.id.tv_right), Button.class.getName());
        }

    }

    /**
     * Read once in the constructor, then read by every NoteDataViewHolder in setupViews.
     */
    protected boolean isInkDisplay;

    public NoteAdapter(Fragment fragment) {
        this.mFragment = fragment;
        // The inflater uses the fragment's context; the view creation methods below inflate with
        // the parent's context instead.
        this.mInflater = LayoutInflater.from(mFragment.getContext());
        isInkDisplay = CommonUtil.isInkDisplay();
    }

    /**
     * Selects the counting and typing scheme only; the binding and notifier offsets still depend
     * on the environment alone.
     */
    public void setHasInsideListHeader(boolean hasInsideListHeader) {
        mHasInsideListHeader = hasInsideListHeader;
    }

    public void setCourseTabNoteList(boolean courseTabNoteList) {
        isCourseTabNoteList = courseTabNoteList;
    }

    public String getCourseAllNoteTitle() {
        return mCourseAllNoteTitle;
    }

    public void setCourseAllNoteTitle(String courseAllNoteTitle) {
        mCourseAllNoteTitle = courseAllNoteTitle;
    }

    public boolean isShowInteriorAddNoteBtn() {
        return isShowInteriorAddNoteBtn;
    }

    public void setShowInteriorAddNoteBtn(boolean showInteriorAddNoteBtn) {
        isShowInteriorAddNoteBtn = showInteriorAddNoteBtn;
    }

    public void setCourseNotStartNoteCount(int course) {
        couseNotStartNoteCount = course;
    }

    public void setNoteListUserId(List<String> idList) {
        noteListUserId = idList;
    }

    public void setFromAllNote(boolean fromAllNote) {
        isFromAllNote = fromAllNote;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        mCurrentUserAvatar = currentUserAvatar;
    }

    public void setCurrentUserDisplayName(String currentUserDisplayName) {
        mCurrentUserDisplayName = currentUserDisplayName;
    }

    public void setTriggerEventNamePrefix(String triggerEventNamePrefix) {
        mTriggerEventNamePrefix = triggerEventNamePrefix;
    }

    public void setPresenter(NotePresenter presenter) {
        mPresenter = presenter;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public void setApiVersion(String apiVersion) {
        mApiVersion = apiVersion;
    }

    public void setNoteListType(String noteListType) {
        mNoteListType = noteListType;
    }

    /**
     * Loaded note count, 0 without data, unlike getItemCount, which also counts header, footer and
     * empty rows.
     */
    public int getDataSize() {
        if (mData == null || mData.getItems() == null) {
            return 0;
        }
        return mData.getItems().size();
    }

    /**
     * The footer appears only on the last page with more than ten loaded notes: 11 notes adds one
     * row, 10 notes adds none. isNoMorePage comes from the base adapter.
     */
    private boolean shouldShowNoMore() {
        return isNoMorePage()
                && mData != null
                && mData.getItems() != null
                && mData.getItems().size() > 10;
    }

    @Override
    public int getItemCount() {
        // Picks the scheme that matches whether the list holds its own header row.
        if (mHasInsideListHeader) {
            return getItemCountNormal();
        } else {
            return getItemCountNoInsideListHeader();
        }
    }

    protected int getItemCountNormal() {
        // Empty data yields no rows except for a started course, which gets the header plus the
        // no-note row; a not-started course with no notes shows nothing, not even its header.
        if (mData == null || mData.getItems() == null || mData.getItems().isEmpty()) {
            //课程已开始但没有笔记: header + 暂无笔记
            if (ENV_COURSE_START_YET == getEnvironment()){
                return 2;
            }
            return 0;
        }
        int size = mData.getItems().size();
        if (shouldShowNoMore()) {
            size++;
        }
        // Both course environments add one header row. Example: started course, 12 notes on the
        // last page: 12 + footer 1 + header 1 = 14 rows.
        if (ENV_COURSE_NOT_START == getEnvironment()) {
            return ++size;
        } else if (ENV_COURSE_START_YET == getEnvironment()) {
            return ++size;
        } else {
            return size;
        }
    }

    protected int getItemCountNoInsideListHeader() {
        // Counts notes and the optional footer only; this mode has no header or empty row.
        int size = mData != null && mData.getItems() != null ? mData.getItems().size() : 0;
        if (shouldShowNoMore()) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHasInsideListHeader) {
            return getItemViewTypeNormal(position);
        } else {
            return getItemViewTypeNoInsideListHeader(position);
        }
    }

    // 1: 普通笔记数据, 2: 没有更多, 3: 课程未开始header, 4: 课程已开始header, 5: 课程已开始但是没有笔记
    protected int getItemViewTypeNormal(int position) {
        // Without a course environment the row index equals the list index and the row just past
        // the last note is the footer, a row that exists only when shouldShowNoMore added it to
        // the count.
        if (ENV_COURSE_START_YET != getEnvironment() && ENV_COURSE_NOT_START != getEnvironment()) {
            return (mData != null && mData.getItems() != null && position == mData.getItems().size()) ? 2
                    : 1;
        }
        if (position == 0 && ENV_COURSE_NOT_START == getEnvironment()) {
            return 3;
        }
        if (position == 0 && ENV_COURSE_START_YET == getEnvironment()) {
            return 4;
        }
        // Reached only with empty data, where getItemCountNormal reports exactly 2 rows: header
        // and this row.
        if (position == 1 && ENV_COURSE_START_YET == getEnvironment()
                && (mData == null || (mData.getItems() == null || mData.getItems().size() == 0))) {
            return 5;
        } // 课程已开始  但是没有笔记
        // With a header, notes occupy rows 1 to size and row size+1 is the footer. Continuing the
        // 12-note example, row 13 gives type 2 and rows 1 to 12 give type 1.
        return (mData != null && mData.getItems() != null && position == mData.getItems().size() + 1) ? 2
                : 1;
    }

    protected int getItemViewTypeNoInsideListHeader(int position) {
        // shouldShowNoMore being true guarantees that mData and its list are non-null, so the size
        // read here cannot fail.
        if (shouldShowNoMore() && position == mData.getItems().size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type numbers match getItemViewType; each case delegates to an overridable dispatcher
        // hook.
        switch (viewType) {
            case 1:
                // 普通笔记数据
                holder = onCreateForViewTypeNormalData(parent, viewType);
                break;
            case 2:
                // 没有更多笔记
                holder = onCreateForViewTypeNoMore(parent, viewType);
                break;
            case 3:
            case 4:
                // 未开始上课 / 已开始上课
                holder = onCreateForViewTypeCourseStartOrNot(parent, viewType);
                break;
            case 5:
                // 已开始上课但是没有笔记
                holder = onCreateForViewTypeCourseStartButNoNote(parent, viewType);
                break;
            default:
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeNormalData(ViewGroup parent, int viewType) {
        View itemView = null;

        // Inflated with attachToParent false because RecyclerView attaches item views itself; the
        // holder looks up its views in its constructor and receives the binding afterwards.
        IncludeEleNoteListItemNoteBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.include_ele_note_list_item_note, parent, false);
        itemView = binding.getRoot();
        NoteDataViewHolder holder = new NoteDataViewHolder(itemView);
        holder.setBinding(binding);

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeNoMore(ViewGroup parent, int viewType) {
        View itemView = CommonUtil.getNoMoreView(parent.getContext(), parent);
        // Padding is cleared on the no-more view. RecyclerView.ViewHolder is abstract, hence the
        // empty anonymous subclass.
        itemView.setPadding( 0, 0, 0, 0);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeCourseStartOrNot(ViewGroup parent, int viewType) {
        View itemView = null;
        IncludeEleNoteCourseTabListHeaderBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.include_ele_note_course_tab_list_header, parent, false);
        itemView = binding.getRoot();

        // viewType 4, the started course, becomes the view model's started flag; this first view
        // model carries only the count, and binding replaces it with a fuller one.
        CourseTabHeaderViewModel vm = new CourseTabHeaderViewModel(parent.getContext(), mCustomId, mTargetId, mBizUrl, viewType == 4, mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);
        vm.setNum(getPageResultCount());
        binding.setCoureTab(vm);
        NoteHeaderViewHolder holder = new NoteHeaderViewHolder(itemView);


        holder.setBinding(binding);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeCourseStartButNoNote(ViewGroup parent, int viewType) {
        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_ele_note_not_record_notes, parent, false);
        // The holder's constructor builds the adapter's state manager from this view.
        NoNotesViewHolder holder = new NoNotesViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type the holder was created with, not on a fresh lookup by position.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                // 普通笔记数据
                onBindViewHolderForViewTypeNormalData(holder, position);
                break;
            case 2:
                // 没有更多笔记
                onBindViewHolderForViewTypeNoMore(holder, position);
                break;
            case 3:
            case 4:
                // 未开始上课 / 已开始上课
                onBindViewHolderForViewTypeCourseStartOrNot(holder, position);
                break;
            case 5:
                onBindViewHolderForViewTypeCourseStartButNoNote(holder, position);
                break;
            default:
        }
    }

    @Override
    public void onBindViewHolderForViewTypeNormalData(RecyclerView.ViewHolder holder, int position) {
        // Skips the header row whenever the environment equals either course constant; getDataItem
        // returns null for a negative or out-of-range index.
        int index = (ENV_COURSE_START_YET == getEnvironment() || ENV_COURSE_NOT_START == getEnvironment()) ? position - 1 : position;
        NoteVo noteData = getDataItem(index);

        NoteItemViewModel noteItemViewModel = new NoteItemViewModel(mFragment.getContext(), noteData);
        noteItemViewModel.setUserNoteLimit(isUserNoteLimit);
        noteItemViewModel.setEnableContentShrink(false); // 初始化的时候不确定是否展示展开和收缩的按钮实现
        noteItemViewModel.setCustomType(mCustomType);
        noteItemViewModel.setBizUrl(mBizUrl);
        noteItemViewModel.setFromAllNote(isFromAllNote);
        noteItemViewModel.setInnerShowTargetName(isInnerShowTargetName);

        // Type 1 rows come from onCreateForViewTypeNormalData, which builds a NoteDataViewHolder.
        final NoteDataViewHolder dataHolder = (NoteDataViewHolder) holder;

        // Either binding class receives the same view model, presenter and praise views;
        // executePendingBindings applies them at once, so the direct view changes that follow act
        // on already bound views.
        if (dataHolder.getBinding() instanceof IncludeEleNoteVodHdListItemNoteBinding) {
            IncludeEleNoteVodHdListItemNoteBinding binding = (IncludeEleNoteVodHdListItemNoteBinding) dataHolder.getBinding();
            binding.setNoteItem(noteItemViewModel);
            binding.setActionHandler(mPresenter);
            binding.setViewPraise(dataHolder.getTvPraise());
            binding.setViewPraiseMyNote(dataHolder.getTvPraiseMyNote());
            binding.executePendingBindings();
        } else if (dataHolder.getBinding() instanceof IncludeEleNoteListItemNoteBinding) {
            IncludeEleNoteListItemNoteBinding itemBinding = (IncludeEleNoteListItemNoteBinding) dataHolder.getBinding();
            itemBinding.setNoteItem(noteItemViewModel);
            itemBinding.setActionHandler(mPresenter);
            itemBinding.setViewPraise(dataHolder.getTvPraise());
            itemBinding.setViewPraiseMyNote(dataHolder.getTvPraiseMyNote());
            itemBinding.executePendingBindings();
        }

        // These run after executePendingBindings, so their direct changes to visibility, names and
        // avatars are applied after the binding's.
        bindNoteItemUserNameAndAvatar(noteItemViewModel, dataHolder);
        dispatchNoteItemBottomLayout(dataHolder);
        dispatchNoteItemContentShrink(noteItemViewModel, dataHolder, noteData);
        dispatchNoteItemTargetName(dataHolder, noteData);
    }

    protected void bindNoteItemUserNameAndAvatar(NoteItemViewModel noteItemViewModel, NoteDataViewHolder dataHolder) {
        setUserName(noteItemViewModel, dataHolder.tvUserName);
        setFromUserName(noteItemViewModel, dataHolder.tvFromUserName);
        loadUserAvatar(dataHolder, noteItemViewModel);
    }

    protected void dispatchNoteItemBottomLayout(NoteDataViewHolder dataHolder) {
        // The bottom bar is hidden while ConfigData reports the downgrade limit.
        dataHolder.llItemBottom.setVisibility(ConfigData.getInstance().isDowngradeLimit() ? View.GONE : View.VISIBLE);
    }

    protected void dispatchNoteItemContentShrink(final NoteItemViewModel noteItemViewModel, NoteDataViewHolder dataHolder,
                                                 final NoteVo noteData) {
        // getDataItem may return null, in which case no shrink check is set up.
        if (noteData == null) {
            return;
        }

        Log.i(LOG_TAG, "onBindViewHolder :: content-->" + noteData.getContent() + " , isEnableContentShrink-->" + noteItemViewModel.isEnableContentShrink());
        // A one-shot pre-draw listener checks, once the text is laid out, whether its last visible
        // line is ellipsized; it is attached only when the view model reports shrink enabled at
        // this point.
        if (noteItemViewModel.isEnableContentShrink()) {
            final View btnShrink = dataHolder.btnShrink;
            final TextView tvContent = dataHolder.tvContent;
            if (btnShrink == null || tvContent == null) {
                return;
            }
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // getLayout is null until the TextView has been laid out; then this pass
                    // checks nothing, and since the listener still removes itself, no later check
                    // runs.
                    Layout layout = tvContent.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // A positive ellipsis count on the last line means the text was cut,
                            // so the view model is told a shrink control is needed and the button
                            // is laid out again.
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                noteItemViewModel.noticeNeedContentShrink();
                                Log.i(LOG_TAG, "onBindViewHolder :: content-->" + noteData.getContent() + " , noticeNeedContentShrink !!");
                                btnShrink.requestLayout();
                            }
                        }
                    }
                    // Removing itself keeps the check to a single frame; returning true lets that
                    // frame draw.
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    protected void dispatchNoteItemTargetName(NoteDataViewHolder dataHolder, NoteVo noteData) {
        // Target-name mode shows the name label and hides the business view whatever the note
        // holds.
        if (isInnerShowTargetName) {
            dataHolder.targetName.setVisibility(View.VISIBLE);
            dataHolder.bizView.setVisibility(View.GONE);
            return;
        }
        // With no business data the name label is shown; otherwise the business view replaces it.
        if (TextUtils.isEmpty(noteData.getBizData())) {
            dataHolder.targetName.setVisibility(View.VISIBLE);
            dataHolder.bizView.setVisibility(View.GONE);
        } else {
            dataHolder.targetName.setVisibility(View.GONE);
            dataHolder.bizView.setVisibility(View.VISIBLE);
            // A null or blank view name clears child views that a note bound earlier in this
            // recycled holder may have left.
            if (noteData.getBizView() == null || noteData.getBizView().trim().equals("")) {
                if (dataHolder.getBizView() != null) {
                    dataHolder.getBizView().removeAllViews();
                }
            } else {
                BlockTouchLayer bizView = dataHolder.getBizView();
                // Margins change only when the view sits in a RelativeLayout: 120dp right margin
                // in the personal list, 10dp in the all-notes list, converted to pixels by
                // DensityUtils.
                if (bizView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bizView.getLayoutParams();
                    if (!isFromAllNote) {
                        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(120), 0);
                    } else {
                        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(10), 0);
                    }
                }
                // Touch interception follows the downgrade limit; then CommonUtil triggers the
                // event named by the prefix followed by the note's view name, passing the business
                // data and this layer.
                bizView.setNeedInterceptTouch(ConfigData.getInstance().isDowngradeLimit());
                CommonUtil.triggerBizViewEvent(mFragment.getContext(), mTriggerEventNamePrefix + noteData.getBizView(), bizView, noteData.getBizData(), null, isCourseTabNoteList);
            }
        }
    }

    @Override
    public void onBindViewHolderForViewTypeNoMore(RecyclerView.ViewHolder holder, int position) {
        //不需要处理业务
    }

    @Override
    public void onBindViewHolderForViewTypeCourseStartOrNot(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        IncludeEleNoteCourseTabListHeaderBinding binding = ((NoteHeaderViewHolder) holder).getBinding();
        // A new view model is built on every bind from the current adapter fields, so setter
        // changes show up the next time the header is bound.
        CourseTabHeaderViewModel vm = new CourseTabHeaderViewModel(mFragment.getContext(), mCustomId, mTargetId, mBizUrl, viewType == 4, mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);
        vm.setBizParam(mBizParam);
        vm.setBizView(mBizView);

        vm.setContextId(mContextId);
        vm.setCustomType(mCustomType);
        vm.setInnerStartAddNote(isInnerStartAddNote);
        vm.setInnerShowTargetName(isInnerShowTargetName);
        // The current user's avatar loads only for a started course; the avatar row comes from
        // noteListUserId.
        loadCurrentUserAvatar(binding, vm);
        loadUserAvatar(binding);

        vm.setUserNoteLimit(isUserNoteLimit);
        // The page count goes to the view model both as text and as a number.
        vm.setCourseNotStartNoteCount(String.valueOf(getPageResultCount()));
        vm.setNum(getPageResultCount());
        binding.setCoureTab(vm);
        binding.executePendingBindings();

    }

    @Override
    public void onBindViewHolderForViewTypeCourseStartButNoNote(RecyclerView.ViewHolder holder, int position) {
        //不需要处理业务
    }

    public void notifyItemChanged(NoteVo noteData) {
        if (noteData == null) {
            return;
        }
        // locateIndex gives the list index, or -1 when the id is null, data is missing or no note
        // matches, in which case nothing is updated or notified.
        int position = locateIndex(noteData.getId());
        if (position >= 0) {
            // Listed fields are copied onto the stored object instead of replacing it, so fields
            // not copied here, such as user info, stay as loaded.
            NoteVo data = mData.getItems().get(position);
            data.setOpen(noteData.getOpen());
            data.setContent(noteData.getContent());
            data.setUpdateTime(noteData.getUpdateTime());
            //数量更新
            data.setHasExcerpted(noteData.getHasExcerpted());
            data.setHasPraised(noteData.getHasPraised());
            data.setPraiseCount(noteData.getPraiseCount());

            data.setReportCount(noteData.getReportCount());
            data.setExcerptedCount(noteData.getExcerptedCount());
            data.setBizData(noteData.getBizData());
            data.setBizView(noteData.getBizView());
            // Under either environment the header takes row 0, so list index 3 is row 4.
            int index = ENV_COURSE_START_YET == getEnvironment() || ENV_COURSE_NOT_START == getEnvironment() ? position + 1 : position;
            // This int call resolves to RecyclerView.Adapter's own notifyItemChanged, not to this
            // NoteVo overload.
            notifyItemChanged(index);// 有header时位置偏移1
        }
    }

    /**
     * Names are bound only in the all-notes list and only for a positive user id.
     */
    protected boolean shouldBindUserName(NoteItemViewModel vm) {
        return vm != null
                && vm.getData() != null
                && vm.getData().getUserId() > 0
                && vm.isFromAllNote();
    }

    protected void setUserName(NoteItemViewModel vm, TextView textView) {
        if (textView == null) {
            return;
        }
        if (shouldBindUserName(vm)) {
            if (vm.getData().getUserInfoVo() != null
                    && !TextUtils.isEmpty(vm.getData().getUserInfoVo().getDisplayName())) {
                textView.setText(vm.getData().getUserInfoVo().getDisplayName());
            } else {//做兼容处理 按用户id获取名称
                // Clearing first stops a recycled row from showing an earlier note's name while
                // UcManagerUtil resolves the name by id. When the check fails the label is left
                // untouched.
                textView.setText("");
                UcManagerUtil.setUserNameById(mFragment.getContext(), vm.getData().getUserId(), textView);
            }
        }
    }

    protected boolean shouldBindFromUserName(NoteItemViewModel vm) {
        // Source names need a positive excerpt source user id and a note the view model reports as
        // excerpted.
        return vm != null
                && vm.getData() != null
                && vm.getData().getExcerptFromUserId() > 0
                && vm.isFromExcepted();
    }

    protected void setFromUserName(NoteItemViewModel vm, TextView textView) {
        if (textView == null) {
            return;
        }
        if (shouldBindFromUserName(vm)) {
            if (vm.getData().getExcerptFromUserInfoVo() != null
                    && !TextUtils.isEmpty(vm.getData().getExcerptFromUserInfoVo().getDisplayName())) {
                textView.setText(vm.getData().getExcerptFromUserInfoVo().getDisplayName());
            } else {//做兼容处理 按用户id获取名称
                // Cleared for the same reason as the author name before the lookup by source id.
                textView.setText("");
                UcManagerUtil.setUserNameById(mFragment.getContext(), vm.getData().getExcerptFromUserId(), textView);
            }
        }
    }

    public void notifyItemRemoved(NoteVo noteData) {
        if (noteData == null) {
            return;
        }
        int position = locateIndex(noteData.getId());
        if (position >= 0) {
            // Removing from the list and lowering the count before notifying keeps getItemCount in
            // step with the removal notice.
            mData.getItems().remove(position);
            // UI结构已经改变 需要手动调整原始数据
            substractPageResultCount();
            int index = ENV_COURSE_START_YET == getEnvironment() || ENV_COURSE_NOT_START == getEnvironment() ? position + 1 : position;
            notifyItemRemoved(index);
            // When the last note goes, the rows change beyond one removal. Example: a started
            // course with one note has 2 rows, header and note; afterwards getItemCountNormal
            // still reports 2, header and no-note row, so a full refresh rebinds row 1 as the
            // empty row. A not-started course drops from 2 rows to 0.
            if (mData.getItems().size() == 0){
                this.notifyDataSetChanged();
            }

        }
    }

    public int getPageResultCount() {
        if (mData == null) {
            return 0;
        }
        // Returns the stored count, not the list size; 0 without data.
        return mData.getCount();
    }

    public void substractPageResultCount() {
        if (mData == null) {
            return;
        }
        // Floors at zero, so a count of 0 stays 0 and 4 becomes 3.
        mData.setCount(Math.max(0, mData.getCount() - 1));
    }

    /**
     * 根据指定的id在数据中的确定坐标-在线性列表中
     *
     * @param id 笔记Id
     * @return 返回-1时表示不存在
     */
    protected int locateIndex(String id) {
        if (id != null && mData != null && mData.getItems() != null) {
            // Linear scan; the first note with an equal id wins.
            for (int i = 0; i < mData.getItems().size(); i++) {
                if (id.equals(mData.getItems().get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /*
    返回是注意此处的缓冲影响，因此可能需要做适当的坐标修正
     */
    protected NoteVo getDataItem(int position) {
        // Bounds are checked against getItemCount, the adapter row count, and the item list is
        // then read directly.
        if (getItemCount() == 0 || position < 0 || position >= getItemCount()) {
            return null;
        }
        return mData.getItems().get(position);
    }

    public void clearData() {
        reset();
        // Items and count are cleared only for a non-empty list; the full refresh runs either way.
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    public void replaceData(PageResult<NoteVo> data) {
        // Only swaps the reference; the caller must notify.
        mData = data;
    }

    public void addData(PageResult<NoteVo> data) {
        // A page whose length CommonUtil.getPageResultLength reports as 0 is ignored; otherwise
        // items are appended without changing count and without notifying.
        if (CommonUtil.getPageResultLength(data) == 0) {
            return;
        }
        // Containers are created lazily so appending works before any replaceData.
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteVo>());
        }
        mData.getItems().addAll(data.getItems());
    }

    /**
     * 添加到集合的首端(单个)
     *
     * @param note 目标笔记
     */
    public void addNoteAtFirtIndex(NoteVo note) {
        if (note == null) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteVo>());
        }
        // Unlike addData, this also raises the count by one, for example 5 to 6; no notify is
        // issued here.
        mData.getItems().add(0, note);
        //更新count
        mData.setCount(mData.getCount() + 1);
    }

    public List<NoteVo> getNoteDataList() {
        if (mData == null || mData.getItems() == null) {
            return null;
        }
        // Returns the adapter's own list, so the caller's changes to it change the adapter's data.
        return mData.getItems();
    }

    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    public void setBizParam(String bizParam) {
        this.mBizParam = bizParam;
    }

    public void setBizView(String bizView) {
        this.mBizView = bizView;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    public void setInnerStartAddNote(boolean innerStartAddNote) {
        isInnerStartAddNote = innerStartAddNote;
    }

    public void setInnerShowTargetName(boolean innerShowTargetName) {
        isInnerShowTargetName = innerShowTargetName;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    /**
     * Changes header presence and the one-row shift in counting, typing, binding and notifying;
     * rows are not refreshed here.
     */
    public void setEnvironment(int environment) {
        mEnvironment = environment;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public String getCustomId() {
        return mCustomId;
    }

    public void setCustomId(String customId) {
        mCustomId = customId;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public void setCustomType(String customType) {
        mCustomType = customType;
    }

    public void setUserNoteLimit(boolean userNoteLimit) {
        isUserNoteLimit = userNoteLimit;
    }

    private void initStateViewManager(View itemView) {
        String emptyTxt = itemView.getResources().getString(R.string.ele_note_has_not_record_notes);
        // Wraps the no-note row's layout_content with the no-data icon and text, uses
        // mRetryListener as it is at this moment, and starts in loading state.
        mStateViewManager = StateViewManager.with(itemView.findViewById(R.id.layout_content))
                .empty(itemView.getResources().getDrawable(R.drawable.ele_note_icon_no_data), emptyTxt, "")
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .retry(mRetryListener).build();
        mStateViewManager.showLoading();
    }

    public void setRetryListener(RetryListener retryListener) {
        mRetryListener = retryListener;
    }

    public void showLoading() {
        // No-op until a no-note row has been created; the same holds for showEmpty and
        // showLoadFail.
        if (mStateViewManager != null) {
            mStateViewManager.showLoading();
        }
    }

    public void showEmpty() {
        if (mStateViewManager != null) {
            mStateViewManager.showEmpty();
        }
    }

    public void showLoadFail() {
        if (mStateViewManager != null) {
            mStateViewManager.showLoadFail();
        }
    }

    protected void loadUserAvatar(IncludeEleNoteCourseTabListHeaderBinding binding) {
        if (binding == null) {
            return;
        }
        // A null or empty list returns early, leaving slot visibility as the layout or a previous
        // bind set it.
        if (noteListUserId == null || noteListUserId.size() == 0) {
            return;
        }
        int maxAvatarCount = 3;
        String userId = "";
        // Fills up to three slots in order and hides slots past the list size. Example: two ids
        // show avatars 1 and 2 and hide avatar 3, while five ids use only the first three.
        for (int i = 0; i < maxAvatarCount; i++) {
            boolean isValid = i >= 0 && i < noteListUserId.size() ? true : false;
            userId = isValid ? noteListUserId.get(i) : "";
            // Each id must parse as a long; Long.parseLong throws NumberFormatException otherwise.
            String avatar = isValid ? UcManagerUtil.getAvatarWithUid(Long.parseLong(userId)) : "";
            if (i == 0) {
                if (isValid) {
                    binding.setAvatar1(avatar);
                    binding.ivAvatar1.setVisibility(View.VISIBLE);

                } else {
                    binding.ivAvatar1.setVisibility(View.GONE);
                }
            }
            if (i == 1) {
                if (isValid) {
                    binding.setAvatar2(avatar);
                    binding.ivAvatar2.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAvatar2.setVisibility(View.GONE);
                }
            }
            if (i == 2) {
                if (isValid) {
                    binding.setAvatar3(avatar);
                    binding.ivAvatar3.setVisibility(View.VISIBLE);
                } else {
                    binding.ivAvatar3.setVisibility(View.GONE);
                }
            }

        }

    }

    protected void loadCurrentUserAvatar(IncludeEleNoteCourseTabListHeaderBinding binding, CourseTabHeaderViewModel vm) {
        if (binding == null || vm == null) {
            return;
        }
        // Only a header whose view model reports study started shows the current user's avatar.
        if (vm.isStartStudyYet()) {
            binding.setCurrentUserAvatar(UcManagerUtil.getCurrentUserAvatar());
        }
    }

    protected void loadUserAvatar(NoteDataViewHolder dataHolder, NoteItemViewModel vm) {
        // Row avatars load only in the all-notes list; the view model's user id must parse as a
        // long.
        if (vm == null || !vm.isFromAllNote()) {
            return;
        } else {
            String url = UcManagerUtil.getAvatarWithUid(Long.parseLong(vm.getUserId()));
            loadUserAvatarWithGlide(url, dataHolder.ivUserAvatar);
        }
    }

    protected void loadUserAvatarWithGlide(String url, ImageView imageView) {
        // An empty URL or missing view skips loading; otherwise Glide loads into the view with a
        // circular crop and the default avatar as placeholder.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Glide.with(mFragment.getContext()).load(FixedEbpUrl.from(url))
                .bitmapTransform(new CropCircleTransformation(mFragment.getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(imageView);
    }
}

/*
 * Shows one question with its header (owner, text, images, follow count) above a paged list of
 * answers. From here the user can follow, edit, delete, answer, reply to, like and adopt.
 * afterCreate builds the views in a fixed order and calls fetchData, which asks
 * QuestionDetailPresenterImpl for the question; its success callback then requests answer pages,
 * and the swipe-refresh spinner stops only once both the detail flag and the answer-list flag are
 * set. Answers live in mQuestionReplyList, which is shared with the intermediary and pushed to it
 * again before each adapter notify. Changes made here or reported through EventBus events are sent
 * as "com.broadcast.question.update" broadcasts whose "type" extra is 0 for edit, 1 for follow, 2
 * for delete and 3 for reply count.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigData;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.route.answer.AnswerQuestionActivityRoute;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.route.reply.ReplyRoute;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodHdQuestionDetailIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodMobileQuestionDetailIntermediary;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.Operation;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.answer.CreateOrEditQuestionAnswerDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.detail.config.QuestionDetailGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.menu.QuestionAnswerAndReplyActionMenu;
import com.nd.hy.android.sdp.qa.view.qa.reply.CreateAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.CourseCmpUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Serves as the intermediary's item listener, the swipe-refresh listener and the presenter's view,
 * so every network result comes back through the *Successful and *Failure callbacks below.
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailBaseIntermediary.OnItemClickListener,
                                                                    SwipeRefreshLayout.OnRefreshListener,
                                                                    QuestionDetailPresenter.View {
    private static final String LOG_TAG = QuestionDetailFragment.class.getSimpleName();

    /**
     * Page size handed to the presenter through getRequestQuestionReplyPageSize; scroll paging
     * stops once mQuestionReplyList holds totalCount items.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * Zero. It is the lower bound when a reply index is checked against mQuestionReplyList, and
     * the left/top drawable bound in updateFollowCountView.
     */
    protected static final int FIRST_INDEX = 0;

    @Restore("question_info")
    protected QuestionList.QuestionItem questionInfo;
    @Restore("from")
    protected String from;

    /**
     * When true, the answer list is never requested, the statistics view is hidden and the empty
     * view stays off.
     */
    @Restore("isUserQaLimit")
    protected boolean isUserQaLimit;
    /**
     * Passed to EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable to decide whether
     * follow, edit, delete and reply controls may be shown; when true it also stops onResume from
     * reloading.
     */
    @Restore("isDegradationPlanEnable")
    protected boolean isDegradationPlanEnable;

    /**
     * Holds layout ids, colors, icons, gallery settings and dialog hooks for this screen. Created
     * in the constructor and replaceable through setGeneralQuestionDetailConfig.
     */
    protected QuestionDetailGeneralConfig mGeneralQuestionDetailConfig;

    protected ImageView sdvAvatar;
    protected TextView tvNickName;
    protected TextView tvSource;
    protected LinearLayout llResource;
    protected TextView tvResPosition;
    protected TextView tvDetail;
    protected TextView tvAskTime;
    protected LinearLayout vipContainer;

    /**
     * Edit and delete are looked up in the fragment layout first; iv_delete falls back to the
     * header layout in initHeaderView when the fragment layout lacks it.
     */
    protected View   iv_delete;
    protected View   iv_edit;
    protected View   footerView;
    protected View   headerView;
    protected View   contentView;
    protected View   emptyView;
    protected TextView tvFollowCount;
    protected AbstractQuestionStatisticsView questionStatisticsView;
    protected ImageView ivBack;
    protected TextView  tvQuestionTitle;
    protected TextView  tvReplyQuestion;

    protected SwipeRefreshLayout     swipeRefreshLayout;
    protected RecyclerView           recyclerView;
    protected TextView               tvFooter;
    protected RelativeLayout         rlFooter;
    protected ProgressBar            pbFooter;
    protected RecyclerViewHeaderFooterAdapter mAdapter;
    protected QuestionDetailBaseIntermediary  mIntermediary;
    protected LinearLayoutManager    layoutManager;
    /**
     * Image URLs of the question, filled by doUpdateQuestionItem and handed to
     * mSingleImageAdapter.
     */
    protected List<String>           listImgs   = new ArrayList<>();
    protected SingleImageAdapter     mSingleImageAdapter;
    /**
     * Set by afterMeasureImageGalleryItem once a layout manager and the adapter are attached.
     * Until then, data updates skip notifyDataSetChanged on the gallery.
     */
    protected boolean mGalleryItemMeasured = false;
    protected RecyclerView           imgRecyclerView;

    /**
     * The same list instance is given to the intermediary's constructor; every mutation is
     * followed by setDatas and an adapter notify.
     */
    protected List<QuestionReplyList.ReplyItem> mQuestionReplyList   = new ArrayList<>();
    protected IUserInfoGroupView                mIUserInfoGroupView;
    protected QuestionDetailPresenterImpl       mPresenter;

    /**
     * Pending change made on this screen, exposed through getQuestionId. The *Operation helpers
     * near the end decide how it toggles or is overwritten.
     */
    protected Operation mOperation;
    /**
     * True while a next page is loading. It blocks further loadMore calls from the scroll listener
     * until onRefreshComplete clears it.
     */
    protected boolean   isLoadMore                 = false;
    @Restore("is_for_result")
    protected boolean   isForResult;
    /**
     * False until the first onResume, so the reload check there skips the initial resume.
     */
    protected boolean   mHasResumed                = false;
    /**
     * Zero-based page to request next. Reset by fetchData and reloadAnswerList, and advanced only
     * after a page succeeds.
     */
    protected int       mRequestQuestionReplyPageIndex = 0;
    /**
     * Answer total reported by the server, or adjusted locally after a create or delete. It drives
     * the empty view, the end of paging and the reply-count broadcast.
     */
    protected int       totalCount;
    /**
     * Set when the user taps edit, so onEditQuestionSuccess records an edit operation only for
     * edits started from this screen.
     */
    protected boolean   isClickEdit;

    /**
     * Both flags must be true before the swipe-refresh spinner is stopped, because the detail
     * request and the answer request finish independently.
     */
    protected boolean isGetQuestionDetailComplete = false;
    protected boolean isGetAnswerListComplete     = false;
    /**
     * True until the first detail result arrives. While true, fetchData leaves the spinner off
     * because the state view is already showing loading.
     */
    protected boolean isFirstInPage               = true;
    protected StateViewManager                       mStateViewManager;

    /**
     * The current user's replies whose like state changed, keyed by reply id. Created lazily and
     * posted whole as a sticky event.
     */
    protected Map<String, QuestionReplyList.ReplyItem> mCurrentUserChangedReplyItemMap;

    /**
     * Starts with the default config, so getLayoutId works even if setGeneralQuestionDetailConfig
     * is never called.
     */
    public QuestionDetailFragment() {
        mGeneralQuestionDetailConfig = new QuestionDetailGeneralConfig();
    }

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, boolean isForResult) {
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        Bundle                 args     = new Bundle();
        args.putSerializable("question_info", questionInfo);
        args.putString("from", from);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);
        args.putBoolean("is_for_result", isForResult);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The layout id comes from the config, so a custom config has to be set before the view is
     * created.
     */
    @Override
    protected int getLayoutId() {
        return mGeneralQuestionDetailConfig.detailLayoutId;
    }

    /**
     * Order matters here. The presenter exists before any view callback can use it. Header and
     * footers are built before initRecyclerView adds them to the adapter. initStateView needs
     * contentView from findViews. Listeners are bound only after all views exist, and fetchData
     * runs last. The entry is reported through buryPointEnterQuestionDetail.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPresenter = new QuestionDetailPresenterImpl(this);
        mPresenter.onStart();
        if (mPresenter != null) {
            mPresenter.buryPointEnterQuestionDetail();
        }

        findViews();
        initHeaderView();
        initFooterView();
        initEmptyView();
        initRecyclerView();
        initStateView();

        initToAnswerView();

        bindListener();
        fetchData(false);
    }

    /**
     * The empty view is optional: an id of 0 means nothing is added to the adapter, and
     * updateTotalCount skips it.
     */
    private void initEmptyView() {
        if (mGeneralQuestionDetailConfig.emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getActivity()).inflate(mGeneralQuestionDetailConfig.emptyLayoutId, null);
        }
    }


    /**
     * The reload flag is computed before mHasResumed is set, so the first resume never reloads. A
     * later resume refetches the detail, and after it the answers, only when no answers are loaded
     * and the degradation plan is off.
     */
    @Override
    public void onResume() {
        boolean isExistUnGetAnswerList = (mQuestionReplyList == null || mQuestionReplyList.size() == 0);
        boolean isNeverLoadQuestionDetailData= mHasResumed && !isDegradationPlanEnable && isExistUnGetAnswerList;
        if (!mHasResumed) {
            mHasResumed = true;
        }
        super.onResume();

        if (isNeverLoadQuestionDetailData) {
            getQuestionDetail(true);
        }
    }

    /**
     * Forwards the destroy to the presenter after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }

    /**
     * Replaces the default header. It must be called before afterCreate, because initHeaderView
     * inflates the default layout only while headerView is still null.
     */
    public QuestionDetailFragment injectHeaderView(View view) {
        this.headerView = view;
        return this;
    }

    /**
     * tvReplyQuestion is announced to accessibility services as a Button.
     */
    protected void findViews() {
        swipeRefreshLayout = getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        AccessibilityUtils.changeAccessibilityType(tvReplyQuestion, Button.class.getName());
        ivBack = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        iv_delete = getViewWithoutButterKnife(R.id.iv_delete);
        iv_edit = getViewWithoutButterKnife(R.id.iv_edit);
        contentView = findViewById(R.id.layout_content);
    }

    protected void initHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_item_question_detail_header, null);
        }
        initHeaderView(headerView);
    }

    /**
     * Binds the header child views, wires the follow toggle, sets up the image gallery and fills
     * everything from questionInfo through updateHeaderView.
     */
    protected void initHeaderView(View headerView) {
        vipContainer = (LinearLayout) headerView.findViewById(R.id.vip_container);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvSource = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_source);
        tvDetail = (TextView) headerView.findViewById(R.id.ele_qa_tv_detail);
        tvAskTime = (TextView) headerView.findViewById(R.id.tv_adk_time);
        tvResPosition = (TextView) headerView.findViewById(R.id.tv_res_position);
        llResource = (LinearLayout) headerView.findViewById(R.id.ll_resource);
        questionStatisticsView = (AbstractQuestionStatisticsView) headerView.findViewById(R.id.questionStatisticsView);
        questionStatisticsView.setMode(3);
        tvFollowCount = (TextView) headerView.findViewById(R.id.tv_follow_count);
        tvQuestionTitle = (TextView) headerView.findViewById(R.id.ele_qa_tv_title);

        // The follow control is shown or hidden by the degradation plan. Clicks are throttled to
        // one per second, and each click requests the opposite of the current follow state.
        tvFollowCount.setVisibility(EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable));
        RxView.clicks(tvFollowCount).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                followAction(!questionInfo.isCurrentUserFollow());
            }
        });

        imgRecyclerView = (RecyclerView) headerView.findViewById(R.id.fsgv_question_pics);
        setupQuestionImageGallery();

        setEditAndDeleteViewVisible(questionInfo);
        updateHeaderView();
        // The statistics row is hidden entirely for users whose Q&A is limited.
        questionStatisticsView.setVisibility(isUserQaLimit ? View.GONE : View.VISIBLE);
        if (iv_delete == null) {
            this.iv_delete = headerView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * After a rotation or size change, the gallery and the answer list are laid out again on the
     * next layout pass, because widths captured earlier are stale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(LOG_TAG,"onConfigurationChanged");

        if (imgRecyclerView != null && mSingleImageAdapter != null) {
            // The listener removes itself so it runs once. Only the auto strategy recomputes the
            // column count; the other strategies compute item width on demand through the
            // dispatcher, so a redraw is enough. Returning false cancels the current draw pass, so
            // the next one uses the new sizes.
            imgRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imgRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    String strategy = getGalleryMeasureStrategy();
                    if (!TextUtils.isEmpty(strategy)) {
                        switch (strategy) {
                            case GalleryMeasureStrategy.AUTO_COLUMN_AND_WIDTH:
                                measureImageGalleryItem();
                                break;
                            case GalleryMeasureStrategy.CONFIG_COLUMN_AND_AUTO_WIDTH:
                            case GalleryMeasureStrategy.FIXED_COLUMN_AND_AUTO_WIDTH:
                            default:
                                mSingleImageAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                    return false;
                }
            });

        }

        if (recyclerView != null && mAdapter != null && mIntermediary!=null) {
            // Runs once after the next layout: the intermediary gets the new display width and all
            // rows rebind.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = getScreenWidth();
                    mIntermediary.setScreenWidth(width);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Width of the default display in pixels, not the width of this fragment's view.
     */
    private int getScreenWidth(){
       return this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Creates the adapter over listImgs; tapping an image opens the preview at that position over
     * the adapter's current data. The first measurement waits for a global layout so the
     * RecyclerView has a measured width, and the adapter is attached only after that measurement.
     */
    protected void setupQuestionImageGallery() {
        mSingleImageAdapter = new SingleImageAdapter(getContext(), listImgs);
        mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPresenter != null) {
                    mPresenter.buryPointPhotoImageClick();
                }
                PhotoPreviewUtil.startPhotoPreview(getActivity(), mSingleImageAdapter.getDatas(), position);
            }
        });

        if (!mGalleryItemMeasured) {
            imgRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imgRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    measureImageGalleryItem();
                }
            });
        }
    }

    /**
     * Picks auto columns when the config asks for column calculation and gives a positive item
     * width. It picks the configured column count when that is positive, and the fixed
     * three-column layout otherwise. This implementation never returns an empty string, so the
     * callers' isEmpty checks always pass.
     */
    protected String getGalleryMeasureStrategy() {
        String strategy;
        if (mGeneralQuestionDetailConfig != null
                && mGeneralQuestionDetailConfig.imageGalleryConfig != null
                && mGeneralQuestionDetailConfig.imageGalleryConfig.columnAutoCalc
                && mGeneralQuestionDetailConfig.imageGalleryConfig.itemWidth > 0) {
            strategy = GalleryMeasureStrategy.AUTO_COLUMN_AND_WIDTH;
        } else if (mGeneralQuestionDetailConfig != null
                && mGeneralQuestionDetailConfig.imageGalleryConfig != null
                && mGeneralQuestionDetailConfig.imageGalleryConfig.column > 0) {
            strategy = GalleryMeasureStrategy.CONFIG_COLUMN_AND_AUTO_WIDTH;
        } else {
            strategy = GalleryMeasureStrategy.FIXED_COLUMN_AND_AUTO_WIDTH;
        }
        Log.i("Robin", "getGalleryMeasureStrategy :: strategy-->" + strategy);
        return strategy;
    }

    /**
     * Before the first layout the RecyclerView may measure 0, so the parent's measured width is
     * used instead; that width can still be 0.
     */
    protected int getDetailImageRecyclerViewWidth() {
        int width = imgRecyclerView.getMeasuredWidth();
        if(width==0 && imgRecyclerView.getParent() instanceof View){
            width = ((View)imgRecyclerView.getParent()).getMeasuredWidth();
        }
        Log.i("Robin", "getDetailImageRecyclerViewWidth :: width-->" + width);
        return width;
    }

    /**
     * Dispatches to the measuring method for the strategy chosen by getGalleryMeasureStrategy.
     */
    private void measureImageGalleryItem() {
        Context context = getContext();
        String strategy = getGalleryMeasureStrategy();
        if (!TextUtils.isEmpty(strategy)) {
            switch (strategy) {
                case GalleryMeasureStrategy.AUTO_COLUMN_AND_WIDTH:
                    measureImageGalleryItemForAutoColumnAndWidth(context);
                    break;
                case GalleryMeasureStrategy.CONFIG_COLUMN_AND_AUTO_WIDTH:
                    measureImageGalleryItemForConfigColumnAndAutoWidth(context);
                    break;
                case GalleryMeasureStrategy.FIXED_COLUMN_AND_AUTO_WIDTH:
                    measureImageGalleryItemForFixedColumnAndAutoWidth(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts how many items of itemWidth, separated by itemGap, fit before the running total
     * reaches the view width. Example: width 1000, itemWidth 300, gap 20. The totals 300, 620 and
     * 940 stay below 1000 and raise column to 3; the next total, 1260, stops the loop, giving 3
     * columns. The loop ends because this strategy requires itemWidth > 0. A width of 0 yields
     * column 0, which is clamped to 1 below.
     */
    protected void measureImageGalleryItemForAutoColumnAndWidth(Context context) {
        int width = getDetailImageRecyclerViewWidth();
        int itemWidth = mGeneralQuestionDetailConfig.imageGalleryConfig.itemWidth;
        int itemGap = mGeneralQuestionDetailConfig.imageGalleryConfig.itemGap;
        int column = 0;
        int totalWidth = 0;
        while (true) {
            totalWidth += itemWidth;
            if (column > 0) {
                totalWidth += itemGap;
            }
            if (totalWidth >= width) {
                break;
            }
            column += 1;
        }

        final int finalColumn = column;
        // Adds itemGap below the items placed before the start of the final partial row. With 7
        // items in 3 columns, (7/3)*3 = 6, so positions 0 to 5 get the gap and position 6 does
        // not. When there are no more items than columns, no gap is added.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildLayoutPosition(view);
                int count = parent.getAdapter().getItemCount();
                int column = Math.max(1, finalColumn);
                if (count > 0
                        && count > column) {
                    if (position < (count / column) * column) { // not in the last row
                        outRect.bottom = itemGap;
                    }
                }
            }
        };
        // Only one decoration is ever added, so measuring again, as after a configuration change,
        // does not stack gaps.
        if (imgRecyclerView.getItemDecorationCount() == 0) {
            imgRecyclerView.addItemDecoration(itemDecoration);
        }

        column = Math.max(1, column);
        GridLayoutManager layoutManager = new GridLayoutManager(context, column);
        imgRecyclerView.setLayoutManager(layoutManager);
        // Every image gets the configured fixed width.
        mSingleImageAdapter.setItemWidth(itemWidth);
        afterMeasureImageGalleryItem();
    }

    protected void measureImageGalleryItemForConfigColumnAndAutoWidth(Context context) {
        // The column count comes from config and is positive whenever this strategy is chosen; the
        // gap defaults to 5 dp when none is configured.
        final int column = mGeneralQuestionDetailConfig.imageGalleryConfig.column;
        final int defItemGap = DimenUtils.dip2px(context, 5);
        final int itemGap = (mGeneralQuestionDetailConfig.imageGalleryConfig.itemGap > 0
                ? mGeneralQuestionDetailConfig.imageGalleryConfig.itemGap
                : defItemGap);

        GridLayoutManager layoutManager = new GridLayoutManager(context, Math.max(1, column));
        imgRecyclerView.setLayoutManager(layoutManager);

        // Item width is computed each time the adapter asks, from the current view width. For
        // example, width 1000 px, 3 columns and gap 15 give (1000 − 2×15) / 3 = 323 px.
        mSingleImageAdapter.setDispatcher(new SingleImageAdapter.Dispatcher() {
            @Override
            public int getImageItemWidth(int position) {
                return (getDetailImageRecyclerViewWidth() - (column - 1) * itemGap) / column;
            }
        });
        // The bottom gap is two thirds of itemGap, truncated, so 15 px gives 10 px. It applies to
        // rows before the final partial row, as in the auto strategy.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildLayoutPosition(view);
                int count = parent.getAdapter().getItemCount();
                if (count > 0
                        && count > column) {
                    if (position < (count / column) * column) { // not in the last row
                        outRect.bottom = (int) ((float) itemGap * 2 / 3);
                    }
                }
            }
        };
        if (imgRecyclerView.getItemDecorationCount() == 0) {
            imgRecyclerView.addItemDecoration(itemDecoration);
        }

        afterMeasureImageGalleryItem();
    }

    /**
     * Three columns with 5 dp gaps, width computed on demand as in the configured strategy. No
     * decoration is added, so rows get no extra vertical spacing from here.
     */
    protected void measureImageGalleryItemForFixedColumnAndAutoWidth(Context context) {

        final int column = 3;
        final int itemGap = DimenUtils.dip2px(context, 5);

        GridLayoutManager layoutManager = new GridLayoutManager(context, Math.max(1, column));
        imgRecyclerView.setLayoutManager(layoutManager);

        mSingleImageAdapter.setDispatcher(new SingleImageAdapter.Dispatcher() {
            @Override
            public int getImageItemWidth(int position) {
                return (getDetailImageRecyclerViewWidth() - (column - 1) * itemGap) / column;
            }
        });

        afterMeasureImageGalleryItem();
    }

    /**
     * The adapter is attached here rather than in setupQuestionImageGallery, so images are first
     * bound with a layout manager and a width rule already in place.
     */
    protected void afterMeasureImageGalleryItem() {
        imgRecyclerView.setAdapter(mSingleImageAdapter);
        mSingleImageAdapter.notifyDataSetChanged();
        mGalleryItemMeasured = true;
    }

    /**
     * 修改问题相关的View权限
     *
     * @param questionInfo
     */
    protected void setEditAndDeleteViewVisible(QuestionList.QuestionItem questionInfo) {
        // The buttons are touched only when the current user owns the question and the degradation
        // plan allows it; otherwise they keep whatever visibility they already have. Ownership is
        // a text comparison of the user id with the question's uid. Delete follows
        // enableButtonDelete. Edit also disappears as soon as the question has any answer.
        if (questionInfo == null) {
            return;
        }

        String  currentUserId = UCManagerUtil.getUserId();
        Long    questionId    = questionInfo.getUid();
        boolean isMy          = currentUserId.contentEquals(String.valueOf(questionId));

        int dispatchViewVisibilityByDegradationPlanEnable = EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable);
        if (isMy && dispatchViewVisibilityByDegradationPlanEnable == View.VISIBLE) {
            if (iv_delete != null) {
                iv_delete.setVisibility(mGeneralQuestionDetailConfig != null
                                                && !mGeneralQuestionDetailConfig.enableButtonDelete
                                        ? View.GONE
                                        : View.VISIBLE);
            }
            if (iv_edit != null) {
                iv_edit.setVisibility((mGeneralQuestionDetailConfig != null
                                              && !mGeneralQuestionDetailConfig.enableButtonEdit)
                                              || questionInfo.getAnswerCount() > 0
                                      ? View.GONE
                                      : View.VISIBLE);
            }
        }
    }

    protected void updateHeaderView() {
        // A missing questionInfo is replaced with an empty item, so the getters below and later
        // callbacks can read it.
        if (questionInfo == null) {
            questionInfo = new QuestionList.QuestionItem();
        }

        bindQuestionOwnerUserInfo();

        tvAskTime.setText(DateUtil.transferDate(questionInfo.getCreateTime()));
        if (!TextUtils.isEmpty(questionInfo.getFrom())) {
            tvSource.setText(getString(R.string.ele_qa_from_param, questionInfo.getFrom()));
            llResource.setVisibility(View.VISIBLE);
        } else {
            llResource.setVisibility(View.GONE);
        }

        ResourceUtil.setLocationView(tvResPosition, questionInfo.getBizDataBean());

        // Tapping the source row opens the source course, throttled to one tap per 400 ms. The row
        // is not clickable while the global degradation plan is on.
        RxView.clicks(llResource).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toQuestionSourceCourse();
            }
        });
        llResource.setClickable(!ConfigData.getInstance().isDegradationPlanEnable());
        bindTitleAndDetail();

        // Besides storing the count, this refreshes the statistics and the empty view and sends
        // the reply-count broadcast.
        updateTotalCount(questionInfo.getAnswerCount());

        updateFollowCountView();
        setFollowContentDes();
    }

    /**
     * Does nothing for a uid of 0 or less. It prefers the display name carried on the question and
     * otherwise looks the name up by uid. The group view is created and inserted once; later
     * refreshes only rebind it with a new request.
     */
    protected void bindQuestionOwnerUserInfo() {
        final long uid = questionInfo.getUid();
        if (uid > 0) {
            if (questionInfo.getDisplayUser()!=null && !TextUtils.isEmpty(questionInfo.getDisplayUser().getUserName())) {
                tvNickName.setText(questionInfo.getDisplayUser().getUserName());
            } else {
                UCManagerUtil.setUserNameById(getActivity(), uid, tvNickName);
            }
            AvatarUtil.loadAvatar(getActivity(), uid, 80, sdvAvatar);
            if (mIUserInfoGroupView == null) {
                UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
                GroupRequestBuilder builder = helper.getGroupRequestBuilder(getActivity(), uid);
                mIUserInfoGroupView = helper.getGroupView(builder);
                helper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
            } else {
                UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
                GroupRequestBuilder builder = helper.getGroupRequestBuilder(getActivity(), uid);
                helper.bindGroupView(vipContainer, tvNickName, builder, mIUserInfoGroupView);
            }
        }
    }


    /**
     * Stores the total, updates the statistics count and broadcasts it as the reply count (type
     * 3). A total of 0 without the Q&A limit shows the optional empty view and gives the content
     * view the configured background. Any other total hides the empty view and clears that
     * background.
     */
    protected void updateTotalCount(int total) {
        totalCount = total;
        questionStatisticsView.updateViewData(total);

        if (questionInfo != null) {
            notifyQuestionReplayCount();
        }

        if (total == 0 && !isUserQaLimit) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                if (contentView != null) {
                    contentView.setBackgroundColor(getContext().getResources().getColor(mGeneralQuestionDetailConfig.emptyViewBgColor));
                }
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
                if (contentView != null) {
                    contentView.setBackground(null);
                }
            }
        }
    }

    /**
     * URLs in the content become clickable spans, which need LinkMovementMethod to receive taps.
     * Questions of custom type "101-learning-plaza" show no separate title.
     */
    protected void bindTitleAndDetail() {
        tvDetail.setText(LinkUtil.getUrlLink(getActivity(), questionInfo.getContent()));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());

        boolean isNewQuestion = TextUtils.equals(questionInfo.getCustomType(), "101-learning-plaza");
        tvQuestionTitle.setVisibility(isNewQuestion ? View.GONE : View.VISIBLE);
        tvQuestionTitle.setText(questionInfo.getTitle());
    }

    /**
     * Skips when detached, since there is no context. Config icons are used when their resource
     * ids are positive, otherwise the built-in follow icons. Bounds are set to the drawable's
     * minimum size because setCompoundDrawablesRelative draws with the bounds as given;
     * setSelected mirrors the follow state for selector resources.
     */
    protected void updateFollowCountView() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable;
        if (questionInfo.isCurrentUserFollow()) {
            drawable = context.getResources().getDrawable(mGeneralQuestionDetailConfig != null && mGeneralQuestionDetailConfig.iconHasFollow > 0 ? mGeneralQuestionDetailConfig.iconHasFollow : R.drawable.ele_qa_icon_has_follow);
        } else {
            drawable = context.getResources().getDrawable(mGeneralQuestionDetailConfig != null && mGeneralQuestionDetailConfig.iconNotFollow > 0 ? mGeneralQuestionDetailConfig.iconNotFollow : R.drawable.ele_qa_icon_not_follow);
        }
        drawable.setBounds(FIRST_INDEX, FIRST_INDEX, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFollowCount.setCompoundDrawablesRelative(drawable, null, null, null);
        tvFollowCount.setText(String.valueOf(questionInfo.getFollowCount()));
        tvFollowCount.setSelected(questionInfo.isCurrentUserFollow());
    }

    /**
     * The reply button is considered only for a logged-in user viewing someone else's question
     * with a positive uid, and only when the degradation plan allows; otherwise its visibility is
     * left unchanged. For "101-learning-plaza" questions it hides once the user already has an
     * answer. The config then gets its own chance to adjust the reply UI.
     */
    protected void initReplyBtn() {
        if (UCManagerUtil.isUserLogin()
                && questionInfo.getUid() > 0
                && !String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())
                && EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable) == View.VISIBLE) {
            boolean visible =
                    !"101-learning-plaza".equals(questionInfo.getCustomType())
                            || questionInfo.getMyQuestionAnswer() == null;
            tvReplyQuestion.setVisibility(visible ? View.VISIBLE : View.GONE);

            mGeneralQuestionDetailConfig.initReply(this);

        }
    }


    /**
     * The footer either shows a loading spinner or the no-more-data text, and stays hidden while
     * no paging is under way.
     */
    protected void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * The adapter orders its items as header, answer rows from the intermediary, optional empty
     * view, then the loading footer; the scroll listener's last-item index depends on this order.
     */
    protected void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());

        initIntermediary();

        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        if (emptyView != null) {
            mAdapter.addFooter(emptyView);
        }
        mAdapter.addFooter(footerView);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(mGeneralQuestionDetailConfig.themeColorRes);
    }

    /**
     * Picks the row presenter by display theme; an unrecognised theme falls back to the same class
     * as the "xuexi_101" case. Each one gets the shared answer list, this fragment as listener and
     * the adopt flag from isShowAdopt, which reads questionInfo.
     */
    private void initIntermediary() {
        int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        switch (mGeneralQuestionDetailConfig.displayTheme){
            case "vod_mobile":
                mIntermediary = new VodMobileQuestionDetailIntermediary(getActivity(), mQuestionReplyList, this, isShowAdopt(), isDegradationPlanEnable);
                mIntermediary.setScreenWidth(width);
                break;
            case "vod_hd":
                mIntermediary = new VodHdQuestionDetailIntermediary(getActivity(), mQuestionReplyList, this, isShowAdopt(), isDegradationPlanEnable);
                mIntermediary.setScreenWidth(width);
                break;
            case "xuexi_101":
                mIntermediary = new QuestionDetailIntermediary(getActivity(), mQuestionReplyList, this, isShowAdopt(), isDegradationPlanEnable);
                mIntermediary.setScreenWidth(width);
                break;
            default:
                mIntermediary = new QuestionDetailIntermediary(getActivity(), mQuestionReplyList, this, isShowAdopt(), isDegradationPlanEnable);
                mIntermediary.setScreenWidth(width);
        }

    }

    /**
     * The state view covers contentView and shows loading until the first detail result calls
     * showContent. E-ink displays use their own loading layout.
     */
    protected void initStateView() {
        StateViewManager.Builder builder = StateViewManager.with(contentView);
        if(CommonUtil.isInkDisplay()){
            builder.loading(R.layout.ele_qa_dialog_loading_ink);
        }
        mStateViewManager =  builder.build();
        mStateViewManager.showLoading();
    }

    protected void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(QuestionDetailFragment.this);

        // Loads the next page when a downward scroll reaches the last answer row, no load is
        // running and fewer answers are held than the total. lastItemIndex counts the header: with
        // 1 header and 10 answers it is 10, so the footers after it need not be visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int lastItemIndex   = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1;
                if (dy > 0
                        && lastVisibleItem >= lastItemIndex
                        && !isLoadMore
                        && totalCount > mQuestionReplyList.size()) {
                    loadMore();
                }
            }
        });

        // Checks run in order. First comes the global permission from EleQaConfig. Then comes an
        // app-wide synchronous event named after the question's custom type; only an explicit
        // false in the first result's "isCanReplay" entry blocks the reply, and a null result lets
        // it through. VOD themes open a separate activity, the others a dialog.
        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.buryPointBtnReplyClick();
                }

                if(!EleQaConfig.getInstance().isUserCanReply(getContext())){
                    return;
                }

                MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(getContext(), questionInfo.getCustomType() + "_isUserCanRepley", null);
                if (mapScriptables != null) {
                    Boolean isCanReplay = (Boolean) mapScriptables[0].get("isCanReplay");
                    if (isCanReplay != null && !isCanReplay) {
                        return;
                    }
                }

                if (DisplayTheme.isVOD(mGeneralQuestionDetailConfig.displayTheme)) {
                    AnswerQuestionActivityRoute.launch(getContext(), buildReplyVo(), questionInfo, mGeneralQuestionDetailConfig.displayTheme);
                } else {
                    ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateOrEditQuestionAnswerDialogFragment>() {
                        @Override
                        public CreateOrEditQuestionAnswerDialogFragment build() {
                            return CreateOrEditQuestionAnswerDialogFragment.newInstance(buildReplyVo(), questionInfo);
                        }
                    }, CreateOrEditQuestionAnswerDialogFragment.TAG);
                }
            }
        });

        // Reports the tap, then hands back navigation to the activity if the fragment is still
        // attached.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter!=null){
                    mPresenter.buryPointBtnBackClick();
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Edit and delete clicks are throttled to one per 400 ms.
        if (iv_edit != null) {
            RxView.clicks(iv_edit).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    editQuestion();
                }
            });
        }

        if (iv_delete != null) {
            RxView.clicks(iv_delete).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    deleteQuestion();
                }
            });
        }

        // Any touch start clears focus from the focused answer row and from the header texts.
        // Returning false leaves scrolling and clicks to the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                    cancelFocusHeaderContent();
                }
                return false;
            }
        });

        // A long press makes the detail text, or the title below, focusable and focused. Returning
        // false does not consume the event. The next touch or item action removes focus again
        // through cancelFocusHeaderContent.
        tvDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!tvDetail.isFocusable()) {
                    requestFocus(tvDetail, true);
                }
                return false;
            }
        });
        tvQuestionTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!tvQuestionTitle.isFocusable()) {
                    requestFocus(tvQuestionTitle, true);
                }
                return false;
            }
        });
    }

    /**
     * Only views made focusable by a long press are touched.
     */
    protected void cancelFocusHeaderContent(){
        if (tvDetail.isFocusable()) {
            requestFocus(tvDetail, false);
        }
        if (tvQuestionTitle.isFocusable()) {
            requestFocus(tvQuestionTitle, false);
        }
    }

    /**
     * Called with true to give a view focus and with false to make it unfocusable again; both
     * focus flags change together.
     */
    protected void requestFocus(View view,boolean isFocus){
        view.setFocusable(isFocus);
        view.setFocusableInTouchMode(isFocus);
        view.requestFocus();
    }

    protected void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * With the config flag set, the footer shows the no-more-data text without the spinner;
     * otherwise the footer is hidden.
     */
    protected void showNoMoreView() {
        if(mGeneralQuestionDetailConfig.isNeedNoMoreDataFooterTip){
            rlFooter.setVisibility(View.VISIBLE);
            pbFooter.setVisibility(View.GONE);
            tvFooter.setText(R.string.ele_qa_no_more_data);
        }else{
            rlFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only when every answer is loaded and at least one exists; with zero answers the
     * empty view is used instead.
     */
    protected void showNoMoreViewIfNeed(){
        if(mQuestionReplyList.size()>=totalCount && !mQuestionReplyList.isEmpty()){
            showNoMoreView();
        }
    }

    protected void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }


    /**
     * Collects up to three avatars from distinct uids, in list order. Answers with role 1 use the
     * lecturer icon when one is present, or else a bundled admin drawable URI; other users are
     * given by their uid string. For example, uids A, A, B, C, D give A, B, C.
     */
    protected void setStatisticsReplyUserAvatars() {
        if (questionStatisticsView == null) {
            return;
        }
        Map<Long, Integer> map    = new HashMap<>();
        List<String>       avatar = new ArrayList<>();
        if (mQuestionReplyList != null) {
            for (int i = 0; i < mQuestionReplyList.size(); i++) {
                if (avatar.size() == 3) {
                    break;
                }
                QuestionReplyList.ReplyItem item = mQuestionReplyList.get(i);
                Long                        uid  = item.getUid();
                if (map.get(uid) == null) {
                    if (1 == item.getAnswer_role()) {
                        if (item.isHasLecturerInfo() && item.getDisplayUser()!=null && !TextUtils.isEmpty(item.getDisplayUser().getIcon())) {
                            avatar.add(item.getDisplayUser().getIcon());
                        } else {
                            avatar.add("drawable://ele_qa_default_user_avatar_admin");
                        }
                    } else {
                        avatar.add(String.valueOf(uid));
                    }
                    map.put(uid, 1);
                }
            }
            questionStatisticsView.setUsersAvatarReverse(avatar);
        }
    }

    private CreateReplyVo buildReplyVo() {
        CreateReplyVo vo = new CreateReplyVo();
        vo.setQuestionId(questionInfo.getQuestionId());
        return vo;
    }

    /**
     * The index is the answer's position in mQuestionReplyList; onDeleteReplySuccess later removes
     * the answer at that position.
     */
    private EditReplyVo buildEditReplyVo(QuestionReplyList.ReplyItem replyItem, int index) {
        EditReplyVo vo = new EditReplyVo();
        vo.setReplyId(replyItem.getReplyId());
        vo.setContent(replyItem.getContent());
        vo.setQuestionId(replyItem.getQuestionId());
        vo.setIndex(index);
        return vo;
    }

    /**
     * Keeps the index of the previous questionInfo on the new item, because broadcasts send it as
     * question_index.
     */
    private void doUpdateQuestionItem(QuestionList.QuestionItem item) {
        isFirstInPage = false;
        mStateViewManager.showContent();

        int index = questionInfo.getIndex();
        questionInfo = item;
        item.setIndex(index);

        setEditAndDeleteViewVisible(item);
        updateHeaderView();

        listImgs.clear();
        // Images come from each attachment's resource path, and the gallery is hidden when there
        // are none.
        if (item != null && item.getAttachImageUrls() != null && item.getAttachImageUrls().size() > 0) {
            int size = item.getAttachImageUrls().size();
            for (int i = 0; i < size; i++) {
                listImgs.add(item.getAttachImageUrls().get(i).getResourcePath());

            }
        }
        imgRecyclerView.setVisibility(listImgs.size() > 0 ? View.VISIBLE : View.GONE);
        mSingleImageAdapter.setDatas(listImgs);
        // Before measurement the adapter is not attached yet, and afterMeasureImageGalleryItem
        // notifies it then.
        if (mGalleryItemMeasured) {
            mSingleImageAdapter.notifyDataSetChanged();
        }

        // The adopt visibility and the ownership flag are recomputed from the new item before the
        // rows rebind.
        mIntermediary.setShowAccepted(isShowAdopt());
        mIntermediary.setSelfQuestion(isSelfQuestion());

        mAdapter.notifyDataSetChanged();

        // The spinner stops only if the answers have finished too. Follow is enabled again after
        // onRefresh disabled it.
        isGetQuestionDetailComplete = true;
        if (isGetAnswerListComplete) {
            swipeRefreshLayout.setRefreshing(false);
        }

        tvFollowCount.setEnabled(true);
    }

    /**
     * Adds a newly created answer locally instead of refetching. It goes before the first answer
     * that is not role 1 and has no likes, or else at the end: [role-1 X, Y with 3 likes, Z with 0
     * likes] becomes [X, Y, new, Z]. The total rises by one, and edit is hidden, matching the rule
     * in setEditAndDeleteViewVisible.
     */
    private void appendAnswerList(QuestionReplyList.ReplyItem replyItem) {
        totalCount++;

        if (iv_edit != null) {
            iv_edit.setVisibility(View.GONE);
        }
        updateTotalCount(totalCount);

        List<QuestionReplyList.ReplyItem> itemList   = new ArrayList<>();
        boolean                           insertItem = false;

        if (mQuestionReplyList != null && !mQuestionReplyList.isEmpty()) {
            for (QuestionReplyList.ReplyItem item : mQuestionReplyList) {
                if (1 != item.getAnswer_role() && item.getLike_count() <= 0) {
                    if (!insertItem) {
                        itemList.add(replyItem);
                        insertItem = true;
                    }
                }
                itemList.add(item);
            }
        }

        if (!insertItem) {
            itemList.add(replyItem);
        }

        if (mQuestionReplyList != null) {
            mQuestionReplyList.clear();
            mQuestionReplyList.addAll(itemList);
        }

        mIntermediary.setDatas(mQuestionReplyList);
        setStatisticsReplyUserAvatars();
        mAdapter.notifyDataSetChanged();

        showNoMoreViewIfNeed();

    }

    /**
     * Follow stays disabled until doUpdateQuestionItem or the failure callback enables it again.
     */
    @Override
    public void onRefresh() {
        fetchData(true);
        tvFollowCount.setEnabled(false);
    }

    /**
     * Starts over from answer page 0 and clears both completion flags, so the spinner waits for
     * the new detail and the new answers. Only the detail is requested here; the answers follow
     * from its success callback.
     */
    private void fetchData(boolean force) {
        mRequestQuestionReplyPageIndex = 0;
        swipeRefreshLayout.setRefreshing(!isFirstInPage);
        isGetAnswerListComplete = false;
        isGetQuestionDetailComplete = false;
        getQuestionDetail(force);
    }

    /**
     * Marks the load as running and shows the footer spinner; isRefresh is passed as false to the
     * presenter.
     */
    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        getAnswerList(false);
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
    }

    /**
     * Starts again at page 0, so the success callback clears the list and refills it.
     */
    private void reloadAnswerList() {
        mRequestQuestionReplyPageIndex = 0;
        getAnswerList(true);
    }

    /**
     * Needs both a question and a live presenter; otherwise nothing is requested and the
     * completion flags stay as they are.
     */
    private void getQuestionDetail(boolean isRefresh) {
        if (questionInfo == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.getQuestionDetail(questionInfo.getQuestionId(), isRefresh);
    }

    /**
     * The answer request is chained after the detail so the answer rows see the updated question,
     * with its adopt flag and ownership. When answers are limited, the answer flag is marked
     * complete at once so the spinner can stop.
     */
    @Override
    public void getQuestionDetailSuccessful(QuestionList.QuestionItem questionItem,boolean isRefresh) {
        if (questionItem != null) {
            doUpdateQuestionItem(questionItem);
            initReplyBtn();
            if(!isUserQaLimit){
                getAnswerList(isRefresh);
            }else{
                isGetAnswerListComplete = true;
                if (isGetQuestionDetailComplete) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Still switches from loading to content, so the screen does not stay on the loading view. An
     * ErrorEntry that ErrorHandleUtils classifies as not found closes the activity.
     */
    @Override
    public void getQuestionDetailFailure(final Throwable throwable) {
        if (throwable != null) {
            toastMessage(throwable.getMessage());
        }
        isFirstInPage = false;
        mStateViewManager.showContent();
        isGetQuestionDetailComplete = true;
        if (isGetAnswerListComplete) {
            swipeRefreshLayout.setRefreshing(false);
        }
        tvFollowCount.setEnabled(true);

        if(throwable instanceof ErrorEntry) {
            ErrorEntry errorEntry = (ErrorEntry) throwable;
            if(ErrorHandleUtils.isNotFoundError(errorEntry)){
                getActivity().finish();
            }
        }
    }

    /**
     * Only shows the message; no loading state is reset.
     */
    @Override
    public void generalRequestFailure(Throwable throwable){
        if(throwable!=null){
            toastMessage(throwable.getMessage());
        }
    }

    @Override
    public int getRequestQuestionReplyPageIndex() {
        return mRequestQuestionReplyPageIndex;
    }

    @Override
    public int getRequestQuestionReplyPageSize() {
        return PAGE_SIZE;
    }

    private void getAnswerList(boolean isRefresh) {
        if (mPresenter != null) {
            mPresenter.getQuestionAnswerList(questionInfo,isRefresh);
        }
    }

    /**
     * The server total replaces totalCount. Page 0 clears the old answers first, and only page 0
     * rebuilds the avatars. The page index advances only here, so a failed page is asked for again
     * on the next scroll. Example: after pages 0 and 1 with a total of 25, 20 answers are held,
     * the index is 2, and scrolling can still load more.
     */
    @Override
    public void getQuestionAnswerListSuccessful(QuestionReplyList questionReplyList) {
        int total = questionReplyList != null ? questionReplyList.getTotal() : 0;
        totalCount = total;
        if (totalCount > 0 && iv_edit != null) {
            iv_edit.setVisibility(View.GONE);
        }
        updateTotalCount(totalCount);
        if (mRequestQuestionReplyPageIndex == 0) {
            mQuestionReplyList.clear();
            mIntermediary.setDatas(mQuestionReplyList);
        }
        if (questionReplyList != null && questionReplyList.getReplyList() != null) {
            mQuestionReplyList.addAll(questionReplyList.getReplyList());
            mIntermediary.setDatas(mQuestionReplyList);
        }
        if (mRequestQuestionReplyPageIndex == 0) {
            setStatisticsReplyUserAvatars();
        }
        mAdapter.notifyDataSetChanged();

        isGetAnswerListComplete = true;
        if (isGetQuestionDetailComplete) {
            swipeRefreshLayout.setRefreshing(false);
        }
        onRefreshComplete();
        mRequestQuestionReplyPageIndex++;

        showNoMoreViewIfNeed();
    }

    /**
     * Resets the loading state, so the next scroll can retry the same page.
     */
    @Override
    public void getQuestionAnswerListFailure(Throwable throwable) {
        showMessage(throwable.getMessage());
        onRefreshComplete();
        isGetAnswerListComplete = true;
        if (isGetQuestionDetailComplete) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The menu appears only for the current user's own answer that is not accepted and not role 1,
     * and only when the degradation plan allows. Without a config dialog factory the edit/delete
     * action menu is shown; with one, a delete confirmation is shown instead.
     */
    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, final int index) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();

        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId())
                && !replyItem.isAnswerAccepted()
                && replyItem.getAnswer_role() != 1 && EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable) == View.VISIBLE) {

            if (mPresenter != null) {
                mPresenter.buryPointMyAnswerItemLongClick();
            }

            if (mGeneralQuestionDetailConfig.getDeleteConfirmDialog == null){
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionAnswerAndReplyActionMenu>() {
                    @Override
                    public QuestionAnswerAndReplyActionMenu build() {
                        return QuestionAnswerAndReplyActionMenu.newInstance(buildEditReplyVo(replyItem, index), replyItem.getAnswerToId(), 0, questionInfo);
                    }
                }, QuestionAnswerAndReplyActionMenu.TAG);
            }else {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getVodDeleteConfirmDlg(replyItem, index);
                    }
                }, "CommonConfirmDlg");
            }
        }
    }

    /**
     * The text depends on whether the answer has replies. Confirming deletes through the data
     * layer, posts "delete_reply_success" with the EditReplyVo, which onDeleteReplySuccess handles
     * here, plus a sticky marker, and then dismisses. On failure the dialog stays open and shows
     * the error.
     */
    private CommonConfirmDlg getVodDeleteConfirmDlg(final QuestionReplyList.ReplyItem replyItem, final int index) {
        final CommonConfirmDlg dialog = mGeneralQuestionDetailConfig.getDeleteConfirmDialog.getDialog();
        final EditReplyVo editReplyVo = buildEditReplyVo(replyItem, index);
        int  contentRes = replyItem.getReply_count() > 0 ? R.string.ele_qa_dialog_answer_del_content:R.string.ele_qa_dialog_answer_del_content_no_reply;
        String content  = getResources().getString(contentRes);
        dialog.setTitle(R.string.ele_qa_dialog_question_delect_title);
        dialog.setContent(content);

        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                dialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                bindLifecycle(getDataLayer().getQaService().deleteReply(replyItem.getReplyId(),questionInfo)).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_qa_delete_reply_success));
                        EventBus.postEvent("delete_reply_success", editReplyVo);
                        EventBus.postEventSticky("delete_reply_success_sticky");
                        dialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
            }

            @Override
            public void OnSingleClickListener() {
            }
        });

        return dialog;
    }

    /**
     * A plain tap on a row only clears focus.
     */
    @Override
    public void onItemClick(int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
    }

    /**
     * Reports adopt or cancel-adopt depending on the answer's accepted value, 0 or 1. If a refresh
     * is already running, no request is sent; otherwise the spinner shows the adopt in progress.
     */
    @Override
    public void adoptAnswer(final QuestionReplyList.ReplyItem replyItem) {
        if (replyItem.getAccepted() == 0) {
            if (mPresenter != null) {
                mPresenter.buryPointAnswerAdopt();
            }
        } else if (replyItem.getAccepted() == 1) {
            if (mPresenter != null) {
                mPresenter.buryPointAnswerCancelAdopt();
            }
        }

        adoptOperation();
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);

        if (mPresenter != null) {
            mPresenter.adoptAnswer(replyItem, questionInfo);
        }
    }

    /**
     * The returned item's accepted value decides the question's accepted id: 0 clears it, and
     * otherwise it becomes this reply id. The answer list reloads from page 0; because the detail
     * flag is still set, that success stops the spinner.
     */
    @Override
    public void adoptAnswerSuccessful(QuestionReplyList.ReplyItem replyItem) {
        if (replyItem.getAccepted() == 0) {
            questionInfo.setAcceptedAnswerId("");
        } else {
            questionInfo.setAcceptedAnswerId(replyItem.getReplyId());
        }
        mIntermediary.setShowAccepted(isShowAdopt());
        reloadAnswerList();
    }

    /**
     * Stops the spinner started in adoptAnswer.
     */
    @Override
    public void adoptAnswerFailure(Throwable throwable) {
        showMessage(throwable.getMessage());
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The index is stored on the item so that a created reply can be matched back by
     * onCreateReplySuccess. Answers with no replies get the quick reply dialog; otherwise the
     * reply thread screen opens.
     */
    @Override
    public void onAnswerReplyClick(final QuestionReplyList.ReplyItem replyItem, final int index) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
        if (mPresenter != null) {
            mPresenter.buryPointAnswerReplyClick(replyItem);
        }

        replyItem.setIndex(index);
        if (replyItem.getReply_count() == 0) {
            showAnswerReplyDialog(replyItem);
        } else {
            ReplyRoute.launchForResult(getActivity(), replyItem, from, questionInfo,mGeneralQuestionDetailConfig.displayTheme);
        }

    }

    /**
     * Names are chosen in order. Role-1 answers without lecturer info show the admin label.
     * Otherwise the display name is used, and failing that a lookup by uid calls back with the
     * name and then shows the dialog.
     */
    private void showAnswerReplyDialog(final QuestionReplyList.ReplyItem replyItem) {
        if(replyItem== null){
            return;
        }

        if (1 == replyItem.getAnswer_role() && !replyItem.isHasLecturerInfo()) { //内部回答，显示管理员，如果配置了讲师则直接已讲师的接口数据为准
            showAnswerReplyDialog(replyItem, getResources().getString(R.string.ele_qa_role_admin));
        } else if(replyItem.getDisplayUser()!=null && !TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())){
            showAnswerReplyDialog(replyItem, replyItem.getDisplayUser().getUserName());
        } else {
            UCManagerUtil.getUserNameSync(replyItem.getUid(), new IDisplayUserName() {
                @Override
                public void displayUserName(CharSequence userName) {
                    showAnswerReplyDialog(replyItem, userName.toString());
                }
            });
        }
    }

    /**
     * VOD themes open the answer activity with the "reply to" title; the other themes show the
     * same data in a dialog.
     */
    private void showAnswerReplyDialog(final QuestionReplyList.ReplyItem replyItem, final String userName) {
        if (DisplayTheme.isVOD(mGeneralQuestionDetailConfig.displayTheme)) {
            AnswerQuestionActivityRoute.launch(getContext(), new CreateAnswerReplyVo(replyItem.getReplyId(), replyItem.getIndex()),
                    getString(R.string.ele_qa_reply_answer, userName), questionInfo, mGeneralQuestionDetailConfig.displayTheme);
        } else {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAnswerReplyDialogFragment>() {
                @Override
                public CreateAnswerReplyDialogFragment build() {
                    CreateAnswerReplyVo vo = new CreateAnswerReplyVo(replyItem.getReplyId(), replyItem.getIndex());
                    return CreateAnswerReplyDialogFragment.newInstance(vo, getString(R.string.ele_qa_reply_answer, userName), questionInfo);
                }
            }, CreateAnswerReplyDialogFragment.TAG);
        }
    }

    /**
     * Sends the toggled state, so a liked answer is unliked and the reverse.
     */
    @Override
    public void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, final int position) {
        final boolean is_current_user_like = replyItem.is_current_user_like();
        if (!is_current_user_like) {
            if (mPresenter != null) {
                mPresenter.buryPointAnswerLike();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.buryPointAnswerLikeCancel();
            }
        }

        if (mPresenter != null) {
            mPresenter.answerLike(replyItem, questionInfo, !is_current_user_like,position);
        }
    }

    /**
     * Announces the new state for accessibility and replaces the item at position. Adding the
     * header count turns the answer index into an adapter position; the change carries a payload,
     * so the row can rebind without a full refresh.
     */
    @Override
    public void answerLikeSuccessful(QuestionReplyList.ReplyItem replyItem, QuestionList.QuestionItem questionItem, boolean isLike, int position) {
        replyItem.setIs_current_user_like(isLike);
        // replyItem is the answer as the server returns it after the like, so its count is
        // already the new one.
        replyItem.setLike_count(replyItem.getLike_count());
        likeActionAccessibility(replyItem.is_current_user_like());
        mQuestionReplyList.set(position,replyItem);
        mIntermediary.setDatas(mQuestionReplyList);
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderCount(), 3);

        if (mPresenter != null) {
            mPresenter.buryPointAnswerLikeRequestSuccessful(questionInfo.getQuestionId(),replyItem,isLike);
        }
        noticeCurrentUserReplySuccessful(replyItem);
    }

    /**
     * Only the current user's own answers that have a reply id are tracked. Each change posts the
     * cumulative map, so a listener sees every such answer changed on this screen.
     */
    protected void noticeCurrentUserReplySuccessful(QuestionReplyList.ReplyItem item){
        if(item!=null && !TextUtils.isEmpty(item.getReplyId()) && item.getUid()==UCManagerUtil.getCurrentUserId()){
            if(mCurrentUserChangedReplyItemMap ==null){
                mCurrentUserChangedReplyItemMap =new HashMap<>();
            }
            mCurrentUserChangedReplyItemMap.put(item.getReplyId(),item);

            EventBus.postEventSticky("update_current_user_reply_praise", mCurrentUserChangedReplyItemMap);
        }
    }

    private void likeActionAccessibility(boolean praised) {
        recyclerView.announceForAccessibility(getString(praised ? R.string.ele_qa_praise_success : R.string.ele_qa_cancel_praise));
    }

    /**
     * Opens the question editor prefilled with title, content, id, custom type and target name.
     * The handler for "edit_question_success" below uses isClickEdit to tell edits started here
     * apart from others.
     */
    private void editQuestion() {
        isClickEdit = true;
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
        CreateAskQuestionRoute.launch(getContext(), new CreateQuestionVo(questionInfo.getTitle(), questionInfo.getContent(), questionInfo.getQuestionId(), 0, questionInfo.getCustomType(), questionInfo.getTargetName()), from, true, isUserQaLimit, isDegradationPlanEnable,mGeneralQuestionDetailConfig.displayTheme);

    }

    private void toQuestionSourceCourse() {
        CourseCmpUtil.toSourceCourse(getContext(), questionInfo);
    }

    /**
     * Clears focus and reports the tap before asking for confirmation.
     */
    private void deleteQuestion() {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();

        if (mPresenter != null) {
            mPresenter.buryPointQuestionDelete();
        }
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> dialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDeleteQuestionConfirmDlg(questionInfo);
            }
        };
        ViewUtil.safeShowDialogFragment(getFragmentManager(), dialogBuilder, "CommonConfirmDlg");
    }

    /**
     * Uses the config's dialog when one is given, or else a default one. The content text can be
     * replaced per question by the "content" entry from getDeleteDialogConfig. A final copy of the
     * dialog is taken because the listener captures it and the local variable is reassigned above.
     * Confirming reports, requests the delete and dismisses.
     */
    private CommonConfirmDlg getDeleteQuestionConfirmDlg(QuestionList.QuestionItem questionInfo) {

        CommonConfirmDlg dialog = null;
        if(this.mGeneralQuestionDetailConfig.getDeleteConfirmDialog!=null) {
            dialog = this.mGeneralQuestionDetailConfig.getDeleteConfirmDialog.getDialog();
        }
        if(dialog ==null){
            dialog =new CommonConfirmDlg();
        }
        dialog.setTitle(R.string.ele_qa_dialog_question_delect_title);
        String content  = getResources().getString(R.string.ele_qa_dialog_question_delect_content);
        CommonConfirmDlg finalDialog = dialog;
        if(mGeneralQuestionDetailConfig!=null && mGeneralQuestionDetailConfig.getDeleteDialogConfig!=null){
            Map<String,String> map= mGeneralQuestionDetailConfig.getDeleteDialogConfig.getConfig(questionInfo);
            if(map!=null && map.containsKey("content")){
                content =map.get("content");
            }
        }
        dialog.setContent(content);
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                if(mPresenter!=null){
                    mPresenter.buryPointQuestionDeleteCancel();
                }
                finalDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                if(mPresenter!=null){
                    mPresenter.buryPointQuestionDeleteConfirm();
                }
                requestDeleteQuestion();
                finalDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });

        return dialog;
    }

    private void requestDeleteQuestion() {
        if (mPresenter != null) {
            mPresenter.deleteQuestion(questionInfo);
        }
    }

    @Override
    public void deleteQuestionSuccessful(QuestionList.QuestionItem questionItem) {
        deleteSuccessful();
    }

    /**
     * Broadcasts type 2 with the id and the index, restricted to receivers holding the app's
     * QUESTION_UPDATE permission. When started for a result, it also returns the id with
     * RESULT_CODE_DETAIL, and then it closes the activity.
     */
    private void deleteSuccessful() {
        toastMessage(AppContextUtil.getContext().getString(R.string.ele_qa_delete_reply_success));
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 2);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent, permission);

        if(isForResult){
            Intent deleteResultIntent =new Intent();
            deleteResultIntent.putExtra("question_id", questionInfo.getQuestionId());
            getActivity().setResult(BundleKey.RESULT_CODE_DETAIL,deleteResultIntent);
        }

        getActivity().finish();
    }

    /**
     * @param isFollow 是否是关注
     */
    private void followAction(boolean isFollow) {
        // Requests a follow or a cancel according to isFollow, then toggles the focus operation,
        // so a follow followed by an unfollow leaves no pending change.
        if (isFollow) {
            if (mPresenter != null) {
                mPresenter.buryPointQuestionFollow(questionInfo);
            }
            requestFollowQuestion();

        } else {
            if (mPresenter != null) {
                mPresenter.buryPointQuestionFollowCancel();
            }
            requestCancelFollowQuestion();
        }

        focusOperation();
    }

    /**
     * Delayed by 2 s so the spoken follow or unfollow message comes first. Skipped if the fragment
     * has been detached by then.
     */
    private void setFollowContentDes(){
        tvFollowCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()==null){
                    return;
                }
                int followCount = questionInfo != null ? questionInfo.getFollowCount() : 0;
                tvFollowCount.setContentDescription(getString(R.string.ele_qa_no_follow, followCount));
            }
        }, 2000);
    }

    /**
     * Following changes the description, and unfollowing is announced. Either way the count
     * description is restored after the delay.
     */
    private void followActionAccessibility(boolean followed){
        if(followed){
            tvFollowCount.setContentDescription(getString(R.string.ele_qa_follow_success));
        }else{
            tvFollowCount.announceForAccessibility(getString(R.string.ele_qa_cancel_follow));
        }

        setFollowContentDes();
    }

    private void requestFollowQuestion() {
        if (mPresenter != null) {
            mPresenter.followQuestion(questionInfo);
        }
    }

    /**
     * Sets the follow flag and raises the count by one locally instead of refetching, then redraws
     * and broadcasts type 1.
     */
    @Override
    public void followQuestionSuccessful(QuestionList.QuestionItem questionItem) {
        questionItem.setCurrentUserFollow(true);
        questionItem.setFollowCount(questionItem.getFollowCount() + 1);
        followActionAccessibility(true);
        updateFollowCountView();
        notifyFollowEvent();
    }

    private void requestCancelFollowQuestion() {
        if (mPresenter != null) {
            mPresenter.cancelFollowQuestion(questionInfo);
        }
    }

    /**
     * Mirror of followQuestionSuccessful: it clears the flag and lowers the count by one.
     */
    @Override
    public void cancelFollowQuestionSuccessful(QuestionList.QuestionItem questionItem) {
        questionItem.setCurrentUserFollow(false);
        questionItem.setFollowCount(questionItem.getFollowCount() - 1);

        followActionAccessibility(false);

        updateFollowCountView();
        notifyFollowEvent();

    }

    /**
     * Applies like and reply changes made on another screen. The stored index is used only if it
     * is in range and the answer at it still has the same reply id, so a shifted list is left as
     * it is.
     */
    public void changeReplyData(QuestionReplyList.ReplyItem replyItem) {
        int    index   = replyItem.getIndex();
        String replyId = replyItem.getReplyId();
        if (index >= FIRST_INDEX && index < mQuestionReplyList.size()) {
            if (mQuestionReplyList.get(index).getReplyId().equals(replyId)) {
                mQuestionReplyList.get(index).setIs_current_user_like(replyItem.is_current_user_like());
                mQuestionReplyList.get(index).setLike_count(replyItem.getLike_count());
                mQuestionReplyList.get(index).setReply_count(replyItem.getReply_count());
                mIntermediary.setDatas(mQuestionReplyList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same index and reply-id check as changeReplyData, but the matching answer is removed.
     * totalCount is not changed here.
     */
    public void deleteReplyData(QuestionReplyList.ReplyItem replyItem) {
        int    index   = replyItem.getIndex();
        String replyId = replyItem.getReplyId();
        if (index >= FIRST_INDEX && index < mQuestionReplyList.size()) {
            if (mQuestionReplyList.get(index).getReplyId().contentEquals(replyId)) {
                mQuestionReplyList.remove(index);
                mIntermediary.setDatas(mQuestionReplyList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles from none to focus and from focus back to none; a pending operation of another type
     * is kept.
     */
    private void focusOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_focus");
        } else if ("type_focus".equals(mOperation.getOperationType())) {
            mOperation = null;
        }
    }

    /**
     * Same toggle as focusOperation, for adopt.
     */
    private void adoptOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_adopt");
        } else if ("type_adopt".equals(mOperation.getOperationType())) {
            mOperation = null;
        }
    }

    /**
     * Reply and edit always overwrite the pending type, creating the operation if needed.
     */
    private void replyOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_reply");
        } else {
            mOperation.setOperationType("type_reply");
        }
    }

    private void editOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_edit");
        } else {
            mOperation.setOperationType("type_edit");
        }
    }


    /**
     * Clears the sticky copy so it is not delivered again, and broadcasts type 0 with the edited
     * question. The edited fields are copied into questionInfo before the header and gallery are
     * rendered again.
     */
    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String event, CreateQuestionVo vo) {
        EventBus.clearStickyEvents("edit_question_success");

        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 0);
        intent.putExtra("question", vo);
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent, permission);

        if (isClickEdit) {
            editOperation();
        }

        if (questionInfo != null && vo != null) {
            questionInfo.setTitle(vo.getTitle());
            questionInfo.setContent(vo.getContent());
            questionInfo.setAttachImageUrls(vo.getAttachImageUrls());
            questionInfo.setAnswerCount(vo.getAnswerCount());
            questionInfo.setFollowCount(vo.getFollowCount());
            doUpdateQuestionItem(questionInfo);
        }
    }

    /**
     * Runs when a reply to an answer is created. Only the first reply changes the row: its count
     * goes from 0 to 1, so the next tap opens the reply thread instead of the dialog. Higher
     * counts are left as they are.
     */
    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event, Map<String, Object> map) {
        if (map != null && map.containsKey("create_answer_reply_vo")) {
            Object obj = map.get("create_answer_reply_vo");
            if (!(obj instanceof CreateAnswerReplyVo)) {
                return;
            }
            CreateAnswerReplyVo vo    = (CreateAnswerReplyVo) obj;
            int                 index = vo.getIndex();
            if (index >= FIRST_INDEX && index < mQuestionReplyList.size()) {
                if (mQuestionReplyList.get(index).getReply_count() == 0) {
                    mQuestionReplyList.get(index).setReply_count(1);
                    mIntermediary.setDatas(mQuestionReplyList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Removes the answer at the index carried in the EditReplyVo, lowers the total by one, and
     * rebuilds the avatars and footer. "101-learning-plaza" questions are also refetched, and
     * through getQuestionDetailSuccessful the reply button is evaluated again.
     */
    @ReceiveEvents(name = "delete_reply_success")
    private void onDeleteReplySuccess(EditReplyVo replyVo) {
        mQuestionReplyList.remove(replyVo.getIndex());
        mIntermediary.setDatas(mQuestionReplyList);
        mAdapter.notifyDataSetChanged();
        updateTotalCount(totalCount - 1);
        setStatisticsReplyUserAvatars();
        replyOperation();
        onRefreshComplete();

        showNoMoreViewIfNeed();

        if("101-learning-plaza".equals(questionInfo.getCustomType())){
            fetchData(false);
        }
    }

    /**
     * For "101-learning-plaza" questions a new answer triggers a refetch, with the reply button
     * hidden when the answer is the current user's. Other questions get it inserted locally. Any
     * payload that is not a ReplyItem triggers a full refetch.
     */
    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess(Object object) {
        if(object instanceof QuestionReplyList.ReplyItem){
            QuestionReplyList.ReplyItem item = (QuestionReplyList.ReplyItem)object;

            if("101-learning-plaza".equals(questionInfo.getCustomType())){
                tvReplyQuestion.setVisibility(item.getUid()==UCManagerUtil.getCurrentUserId() ? View.GONE :View.VISIBLE);
                fetchData(true);
            }else{
                appendAnswerList(item);
            }
        }else{
            fetchData(true);
        }

        replyOperation();
    }


    /**
     * Sends the follow state and the new count so a list showing this question can update its row.
     */
    private void notifyFollowEvent() {
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 1);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        intent.putExtra("isCurrentUserFollow", questionInfo.isCurrentUserFollow());
        intent.putExtra("followCount", questionInfo.getFollowCount());
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent, permission);
    }

    /**
     * Called from updateTotalCount, so every change of the total is broadcast.
     */
    private void notifyQuestionReplayCount(){
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 3);
        intent.putExtra("question_id", questionInfo.getQuestionId());
        intent.putExtra("question_index", questionInfo.getIndex());
        intent.putExtra("replayCount", totalCount);
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent, permission);
    }

    /**
     * True only when the question has no accepted answer and belongs to the current user.
     */
    private boolean isShowAdopt() {
        return TextUtils.isEmpty(questionInfo.getAcceptedAnswerId()) && UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    private boolean isSelfQuestion() {
        return UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    /**
     * Non-null only while some operation is pending; callers can use it to learn that this
     * question changed.
     */
    public String getQuestionId() {
        return mOperation != null ? mOperation.getQuestionId() : null;
    }

    @Override
    public String getFrom() {
        return from;
    }

    /**
     * Null is ignored, so the default config stays in place.
     */
    public void setGeneralQuestionDetailConfig(QuestionDetailGeneralConfig generalQuestionDetailConfig) {
        if (generalQuestionDetailConfig != null) {
            mGeneralQuestionDetailConfig = generalQuestionDetailConfig;
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.showShortToast(AppContextUtil.getContext(), message);
    }

    private void initToAnswerView() {
    }

    /**
     * String constants, so they can serve as switch labels in the gallery code.
     */
    protected static class GalleryMeasureStrategy {
        protected static final String AUTO_COLUMN_AND_WIDTH = "AUTO_COLUMN_AND_WIDTH";
        protected static final String CONFIG_COLUMN_AND_AUTO_WIDTH = "CONFIG_COLUMN_AND_AUTO_WIDTH";
        protected static final String FIXED_COLUMN_AND_AUTO_WIDTH = "FIXED_COLUMN_AND_AUTO_WIDTH";
    }
}

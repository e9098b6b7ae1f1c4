/*
 * A header bar for a question list that shows one of three layouts: mode tabs with one or two sort
 * dropdowns, an inline search input, or an answer total. setMode drives the view. It stores the
 * mode, picks the layout, builds that mode's sort item lists, refreshes the dropdown titles,
 * restyles the tabs and sizes the dropdown buttons from their longest item text. Sort item lists
 * and their popup windows are cached per mode in ArrayMaps, so when the user returns to a mode,
 * its titles are read back from that mode's popup selection. loadQuestionModes builds one
 * throttled tab per mode, and a tab click runs setMode before it notifies the mode change
 * listener. Search text comes either from the inline editor layer or, in input-page mode, from an
 * EventBus event that is only received while the view is attached.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.view.customize.common.TransparentInputActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.sort.VodHDQuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.customize.vod.search.view.VodHDSearchInputLayer;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.mode.OnQuestionListModeChangeListener;
import com.nd.hy.android.sdp.qa.view.qa.list.mode.QuestionListMode;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.event.OnStatisticsEventClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.dispatcher.LayerEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/****
 * 问题统计模块
 */
public class VodHDQuestionStatisticsView extends RelativeLayout implements AbstractQuestionStatisticsView {

    //-------------------view-----------------
    private View mFilterContainer;          // sort group
    /**
     * Holds one inflated TextView tab per question mode; addModesToContainer empties and refills
     * it each time the modes are loaded.
     */
    private LinearLayout mModeContainer;
    private TextView mTvFilterPrimary;      // sort action
    private TextView mTvFilterSecondary;
    private View mSearchTrigger;
    private TextView mTvQuestionAnswerCount;

    /**
     * Changed only by setViewState, and only after EleQaConstant.PageState.isValid accepts the new
     * state.
     */
    private String mViewState = "modes_and_filters";
    private VodHDSearchInputLayer mSearchInputLayer;
    //-----------------------------------------

    private int mPrimaryFilterWidth = 0;
    /**
     * Pixel widths for this button and the primary one, computed from the current mode's items by
     * dispatchFilterViewWidthByMode and applied to a popup each time it opens. Both stay 0 until
     * setMode runs.
     */
    private int mSecondaryFilterWidth = 0;

    /**
     * The outer receiver for the "search" event and for events forwarded from the search layer. It
     * may be null, and every call to it is null-checked.
     */
    private LayerEventDispatcher mLayerEventDispatcher;
    private OnQuestionListModeChangeListener           mOnQuestionModeChangeListener;
    /**
     * An insertion-ordered copy of the modes passed to loadQuestionModes. Its order becomes the
     * tab order and decides which tab is treated as first or last.
     */
    private Set<Integer> mQuestionModes;            // mode choosable
    /**
     * -99 matches no case in any mode switch here. Before setMode runs, no layout state is
     * applied, the sort lists stay empty and no tab is styled as selected.
     */
    private int                                        mMode          = -99;   // current mode
    /**
     * Each mode's list is built once by fillSortItemByMode and never rebuilt. A later
     * setQuestionTargets call therefore doesn't change a mode-1 list that is already cached.
     */
    private ArrayMap<Integer, List<SortItem>>          modePrimarySortItemMap;                 //各个模式下的一级筛选项
    /**
     * Popups are created on the first click of a mode's button and reused afterwards. Once a mode
     * has a popup, its title comes from the popup's selection instead of the list's first item.
     */
    private ArrayMap<Integer, VodHDQuestionSortPopupWindow> modePrimarySortFilterMap;               //各个模式下的一级筛选门
    private ArrayMap<Integer, List<SortItem>>          modeSecondarySortItemMap;               //各个模式下的二级筛选项
    private ArrayMap<Integer, VodHDQuestionSortPopupWindow> modeSecondarySortFilterMap;             //各个模式下的二级筛选门
    /**
     * Called after the button text is updated, for each item chosen in either popup.
     */
    private SortMenuListener                           sortMenuListener;       //排序视图按钮item的点击事件
    private List<QuestionTarget> mQuestionTargets;
    /**
     * Maps each mode to its tab view, in the same order as mQuestionModes.
     * dispatchModeButtonSelectState walks it to restyle the tabs.
     */
    private LinkedHashMap<Integer, TextView>           mModeViewMap;
    /**
     * When true, the search trigger stays hidden in the modes_and_filters state. It is read only
     * when that state is applied next, not when the flag is set.
     */
    private boolean                                    isDegradationPlanEnable;
    private OnStatisticsEventClickListener             mOnStatisticsEventClickListener;
    private Context mContext;

    private boolean isUserQaLimit = true;

    /**
     * Chooses how dispatchSearchInputLayerByInputType wires the search layer. The EDITOR default
     * means init always sets up the inline editor first.
     */
    private String mInputType     = VodHDQuestionStatisticsView.InputType.EDITOR;

    /**
     * The two string values accepted by setInputType; any other value leaves the search layer
     * unwired.
     */
    public static class InputType {
        public static final String EDITOR     = "editor";     //本View自己控制的编辑框

        public static final String INPUT_PAGE = "input_page"; //外部传入的统一入口
    }

    /**
     * Each constructor ends in init, so the child views and per-mode maps exist before any setter
     * is called.
     */
    public VodHDQuestionStatisticsView(Context context) {
        super(context);
        init(context);
    }

    public VodHDQuestionStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VodHDQuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Registering here and unregistering on detach means receiveSeachInput only gets events while
     * the view is in a window.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.registerAnnotatedReceiver(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * The four per-mode maps are created before anything else, because later methods read them
     * without null checks.
     */
    private void init(Context context) {
        mContext = context;
        modePrimarySortItemMap   = new ArrayMap<>();
        modeSecondarySortItemMap = new ArrayMap<>();
        modePrimarySortFilterMap = new ArrayMap<>();
        modeSecondarySortFilterMap   = new ArrayMap<>();

        // Passing this as the root attaches the inflated layout to this view, so findViewById on
        // this and on header search the same tree.
        View header = inflate(mContext,
                R.layout.ele_qa_vod_hd_question_list_statistics_header,
                this);

        mModeContainer = (LinearLayout) header.findViewById(R.id.layer_mode_container);

        mFilterContainer = findViewById(R.id.layout_filter);

        mTvFilterPrimary = (TextView) header.findViewById(R.id.tv_filter_primary);
        mTvFilterPrimary.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showSortPopWindowsOnPrimaryFilter();
            }
        });
        // The primary button starts hidden. The posted task below gives it the down arrow and then
        // shows it.
        mTvFilterPrimary.setVisibility(INVISIBLE);
        // post runs this later on the main thread's message queue, after the current setup
        // finishes.
        mTvFilterPrimary.post(new Runnable() {
            @Override
            public void run() {
                if (null != mTvFilterPrimary) {
                    mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_down), null);
                    mTvFilterPrimary.setVisibility(VISIBLE);
                }
            }
        });   //一级下拉菜单的箭头图标

        mTvFilterSecondary = (TextView) header.findViewById(R.id.tv_filter_secondary);
        mTvFilterSecondary.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showSortPopWindowsOnSecondaryFilter();
            }
        });

        mSearchTrigger = header.findViewById(R.id.btn_search);
        // throttleFirst handles a click and then ignores further clicks for 400 ms, so a quick
        // double tap opens search only once.
        RxView.clicks(mSearchTrigger)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // setViewState("search") ends by clearing editor focus, so focus has to be
                // requested after the switch, on the next line, or it would be lost.
                setViewState("search");

                mSearchInputLayer.requestEditorFocus(true);

                if (null != mLayerEventDispatcher) {
                    mLayerEventDispatcher.onEvent("search", null);
                }
            }
        });

        // The layer must be looked up before the dispatch call, which returns early while the
        // field is still null.
        mSearchInputLayer = (VodHDSearchInputLayer) findViewById(R.id.search_input_layer);
        dispatchSearchInputLayerByInputType();

        mTvQuestionAnswerCount = (TextView) findViewById(R.id.tv_question_answer_count);
    }

    /**
     * according to inputType, dispatch mSearchInputLayer display style
     */
    protected void dispatchSearchInputLayerByInputType() {
        // Returns without any change when the layer is missing or the type is empty. An
        // unrecognised type matches no case and also leaves the layer untouched.
        if (null == mSearchInputLayer) {
            return;
        }
        if (TextUtils.isEmpty(mInputType)) {
            return;
        }
        switch (mInputType) {
            case InputType.EDITOR:
                mSearchInputLayer.initEditor();    //特色输入框
                // Wraps the outer dispatcher. A "cancel" event first restores the
                // modes_and_filters layout, and then every event, cancel included, is forwarded
                // unchanged.
                mSearchInputLayer.setLayerDispatcher(new LayerEventDispatcher() {
                    @Override
                    public void onEvent(String eventName, Map<String, Object> data) {
                        if ("cancel".equals(eventName)) {
                            setViewState("modes_and_filters");
                        }

                        if (mLayerEventDispatcher != null) {
                            mLayerEventDispatcher.onEvent(eventName, data);
                        }
                    }
                });
                break;
            case InputType.INPUT_PAGE:
                // In input-page mode, tapping the editor opens TransparentInputActivity with the
                // layer's current text. receiveSeachInput later writes text from the
                // ele_qa_search_input event back into the layer.
                mSearchInputLayer.initEditorDelegate(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        TransparentInputActivity.launch(mContext, mSearchInputLayer.getContent());
                    }
                });  //模态穿透输入框

                break;
        }
    }

    public void setUserQaLimit(final boolean userQaLimit) {
        isUserQaLimit = userQaLimit;
    }

    /**
     * Takes effect only if it is called before the first setMode(1), because the mode-1 primary
     * list is built from these targets once and then cached.
     */
    public void setQuestionTargets(final List<QuestionTarget> questionTargets) {
        mQuestionTargets = questionTargets;
    }

    /**
     * Only mode 3, which uses the answer layout, shows a total. For any other mode the value is
     * ignored.
     */
    public void updateViewData(final int total) {
        switch (mMode) {
            case 3:
                setAnswerCount(total);
                break;
        }
    }


    /**
     * The number is turned into a string and used as the format argument of
     * ele_qa_vod_sta_total_answers. For example, 12 passes "12".
     */
    private void setAnswerCount(int total) {
        String count = String.valueOf(total);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                getContext().getString(R.string.ele_qa_vod_sta_total_answers, count));
        if (null != mTvQuestionAnswerCount) {
            mTvQuestionAnswerCount.setText(spannableStringBuilder);
        }
    }

    /**
     * Gives callers this view through the interface type so they can place it in a layout.
     */
    @Override
    public View self() {
        return this;
    }

    /**
     * This method and setCurrentUserAvatar below have no effect in this view.
     */
    @Override
    public void setUsersAvatarReverse(List<String> userIds) {

    }

    @Override
    public void setCurrentUserAvatar() {

    }

    @Override
    public void setOnStatisticsEventClickListener(OnStatisticsEventClickListener listener) {
        mOnStatisticsEventClickListener = listener;
    }

    /**
     * Refills the set in place, keeping the caller's iteration order, then rebuilds the tabs. A
     * null or empty input leaves no tabs and hides the filter container.
     */
    public void loadQuestionModes(Set<Integer> questionModes) {
        if (mQuestionModes == null) {
            mQuestionModes = new LinkedHashSet<>();
        } else {
            mQuestionModes.clear();
        }
        if (null != questionModes && !questionModes.isEmpty()) {
            for (Integer item : questionModes) {
                mQuestionModes.add(item);
            }
        }
        addModesToContainer();
    }

    public void setLayerEventDispatcher(LayerEventDispatcher layerEventDispatcher) {
        this.mLayerEventDispatcher = layerEventDispatcher;
    }

    public void setOnQuestionModeChangeListener(OnQuestionListModeChangeListener onQuestionModeChangeListener) {
        this.mOnQuestionModeChangeListener = onQuestionModeChangeListener;
    }

    public void setDegradationPlanEnable(boolean enable) {
        isDegradationPlanEnable = enable;
    }

    /**
     * Mode 3 selects the answer layout, and modes 1, 2 and 4 to 7 select tabs with filters. Any
     * other value keeps whatever layout is currently shown.
     */
    private void matchModeToViewState() {
        switch (mMode) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                setViewState("modes_and_filters");
                break;
            case 3:
                setViewState("answer");
                break;
            default:
                break;
        }
    }

    /**
     * An invalid state returns before mViewState changes. Each case sets the visibility of all
     * five parts, so the result doesn't depend on the previous state.
     */
    private void setViewState(String state) {
        if (!EleQaConstant.PageState.isValid(state)) {
            return;
        }
        mViewState = state;
        switch (state) {
            case "answer":
                if (null != mFilterContainer) {
                    mFilterContainer.setVisibility(GONE);
                }
                if (null != mModeContainer) {
                    mModeContainer.setVisibility(GONE);
                }
                if (null != mSearchTrigger) {
                    mSearchTrigger.setVisibility(GONE);
                }
                if (null != mSearchInputLayer) {
                    mSearchInputLayer.setVisibility(GONE);
                }
                if (null != mTvQuestionAnswerCount) {
                    mTvQuestionAnswerCount.setVisibility(VISIBLE);
                }
                break;
            case "modes_and_filters":
                if (null != mFilterContainer) {
                    mFilterContainer.setVisibility(VISIBLE);
                }
                if (null != mModeContainer) {
                    mModeContainer.setVisibility(VISIBLE);
                }
                if (null != mSearchTrigger) {
                    // Search stays hidden while the degradation flag is on. The flag is checked at
                    // this moment only.
                    mSearchTrigger.setVisibility(
                            isDegradationPlanEnable ? GONE : VISIBLE);
                }
                if (null != mSearchInputLayer) {
                    mSearchInputLayer.setVisibility(GONE);
                }
                if (null != mTvQuestionAnswerCount) {
                    mTvQuestionAnswerCount.setVisibility(GONE);
                }
                break;
            case "search":
                if (null != mFilterContainer) {
                    mFilterContainer.setVisibility(GONE);
                }
                if (null != mModeContainer) {
                    mModeContainer.setVisibility(GONE);
                }
                if (null != mSearchTrigger) {
                    mSearchTrigger.setVisibility(GONE);
                }
                if (null != mSearchInputLayer) {
                    mSearchInputLayer.setVisibility(VISIBLE);
                    // Clearing focus here is why the search click handler requests focus
                    // afterwards.
                    mSearchInputLayer.clearEditorFocus();
                }
                if (null != mTvQuestionAnswerCount) {
                    mTvQuestionAnswerCount.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 一级筛选按钮的弹出筛选项
     */
    private void showSortPopWindowsOnPrimaryFilter() {
        // Reuses the current mode's cached popup, or builds one bound to that mode's item list.
        // The width is applied again on each show because mPrimaryFilterWidth is shared by all
        // modes and holds the width computed at the last setMode.
        VodHDQuestionSortPopupWindow popWin;
        if (modePrimarySortFilterMap.containsKey(mMode)) {
            popWin = modePrimarySortFilterMap.get(mMode);
            popWin.setPopupWidth(mPrimaryFilterWidth);
        } else {
            //新建视图并绑定数据
            popWin = new VodHDQuestionSortPopupWindow(mContext);
            popWin.setPopupWidth(mPrimaryFilterWidth);
            // An item click first sets the button title and then passes the position and item to
            // the outer listener, if one is set.
            popWin.initPop(new SortMenuListener() {
                @Override
                public void onSortMenuItemClick(int position, SortItem curSortItem) {
                    mTvFilterPrimary.setText(curSortItem.getItemName());
                    if (null != sortMenuListener) {
                        sortMenuListener.onSortMenuItemClick(position, curSortItem);
                    }
                }
            }, getCurrentModePrimaryFilterSortItems());
            // Cached under the current mode, so the next click for this mode reuses the popup and
            // keeps its selection.
            modePrimarySortFilterMap.put(mMode, popWin);
        }
        // The up arrow marks the dropdown as open. The dismiss listener below puts the down arrow
        // back.
        mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_up), null);
        // RTL uses the single-argument show. LTR passes explicit zero offsets.
        if (View.LAYOUT_DIRECTION_RTL == getLayoutDirection()) {
            popWin.showPopupWindow(mTvFilterPrimary);
        } else {
            popWin.showPopupWindow(mTvFilterPrimary, 0, 0);
        }

        // Set again on every show. It restores the down arrow when the popup closes, whatever way
        // it is dismissed.
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mTvFilterPrimary) {
                    mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null,
                            getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_down), null);
                }
            }
        });


    }


    /**
     * 二级筛选按钮的弹出筛选项
     */
    private void showSortPopWindowsOnSecondaryFilter() {
        // Same flow as the primary popup, using the secondary maps, the secondary width and the
        // secondary button.
        VodHDQuestionSortPopupWindow popWin;
        if (modeSecondarySortFilterMap.containsKey(mMode)) {
            popWin = modeSecondarySortFilterMap.get(mMode);
            popWin.setPopupWidth(mSecondaryFilterWidth);
        } else {
            //新建视图并绑定数据
            popWin = new VodHDQuestionSortPopupWindow(mContext);
            popWin.setPopupWidth(mSecondaryFilterWidth);
            popWin.initPop(new SortMenuListener() {
                @Override
                public void onSortMenuItemClick(int position, SortItem curSortItem) {
                    mTvFilterSecondary.setText(curSortItem.getItemName());
                    if (null != sortMenuListener) {
                        sortMenuListener.onSortMenuItemClick(position, curSortItem);
                    }
                }
            }, getCurrentModeSecondaryFilterSortItems());
            modeSecondarySortFilterMap.put(mMode, popWin);
        }

        mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_up), null);  //设置筛选变化的图标

        // 1 is the value of View.LAYOUT_DIRECTION_RTL, so this branches exactly like the primary
        // popup.
        if (1 == getLayoutDirection()) {
            popWin.showPopupWindow(mTvFilterSecondary);
        } else {
            popWin.showPopupWindow(mTvFilterSecondary, 0, 0);
        }

        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mTvFilterSecondary) {
                    mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null,
                            getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_down), null);
                }
            }
        });


    }

    @Override
    public void setSortMenuListener(SortMenuListener sortMenuListener) {
        this.sortMenuListener = sortMenuListener;
    }

    @Override
    public void setMode(int mode) {
        // The order matters. mMode is set first because every later step reads it.
        // fillSortItemByMode must build the lists before updateModeView reads titles from them and
        // before the widths are measured. For example, the first setMode(7) caches a two-item
        // primary list and a three-item secondary list, titles the buttons with their first items
        // and shows both buttons.
        mMode = mode;
        matchModeToViewState();
        fillSortItemByMode();
        updateModeView();
        dispatchModeButtonSelectState();
        dispatchFilterViewWidthByCurrentMode();       //根据设置的排序item值设置排序按钮的宽度
    }

    /**
     * 切换模式时，根据具体模式更新一二筛选标题的具体文字
     */
    private void updateModeView() {
        // Prefers the selection of the mode's cached popup, then the first cached item, and
        // otherwise leaves the title empty.
        Runnable primaryRunnable = new Runnable() {
            @Override
            public void run() {
                String itemName = "";
                if (modePrimarySortFilterMap.containsKey(mMode)) {
                    final QuestionSortPopupWindow primaryPopupWindow = modePrimarySortFilterMap.get(mMode);
                    if(null == primaryPopupWindow || null == primaryPopupWindow.getSelectedSortItem()){
                        itemName = "";
                    }else{
                        itemName = primaryPopupWindow.getSelectedSortItem().getItemName();
                    }
                } else if (modePrimarySortItemMap.containsKey(mMode)) {
                    List<SortItem> primaryTitleSortItems = modePrimarySortItemMap.get(mMode);
                    if (null == primaryTitleSortItems || primaryTitleSortItems.isEmpty() || null == primaryTitleSortItems.get(0)) {
                        itemName = "";
                    } else {
                        itemName = primaryTitleSortItems.get(0).getItemName();
                    }
                }
                mTvFilterPrimary.setText(itemName);

            }
        };
        Runnable secondaryRunnable = new Runnable() {
            @Override
            public void run() {
                String itemName = "";
                if(modeSecondarySortFilterMap.containsKey(mMode)){
                    final QuestionSortPopupWindow secondaryPopupWindow = modeSecondarySortFilterMap.get(mMode);
                    if (null == secondaryPopupWindow || null == secondaryPopupWindow.getSelectedSortItem()) {
                        itemName = "";
                    } else {
                        itemName = secondaryPopupWindow.getSelectedSortItem().getItemName();
                    }
                }else if(modeSecondarySortItemMap.containsKey(mMode)){
                    List<SortItem> secondaryTitleSortItems = modeSecondarySortItemMap.get(mMode);
                    if (null == secondaryTitleSortItems || secondaryTitleSortItems.isEmpty() || null == secondaryTitleSortItems.get(0)) {
                        itemName = "";
                    } else {
                        itemName = secondaryTitleSortItems.get(0).getItemName();
                    }
                }
                mTvFilterSecondary.setText(itemName);
            }
        };

        /**
         * 根据各个模式去设置排序按钮的标题
         */
        switch (mMode) {
            // Modes 1 and 7 have two dropdowns. The secondary one is shown only when its list has
            // items, and it gets its down arrow on the next UI pass.
            case 1:
            case 7:
                mTvFilterPrimary.setVisibility(VISIBLE);
                primaryRunnable.run();

                List<SortItem> secondaryFilterSortItems = getCurrentModeSecondaryFilterSortItems();
                if (null == secondaryFilterSortItems || secondaryFilterSortItems.isEmpty()) {
                    mTvFilterSecondary.setVisibility(GONE);
                } else {
                    mTvFilterSecondary.setVisibility(VISIBLE);
                    mTvFilterSecondary.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTvFilterSecondary) {
                                mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        null,
                                        null, getResources().getDrawable(R.drawable.ele_qa_vod_hd_ic_point_down), null);
                            }
                        }
                    });

                    secondaryRunnable.run();
                }
                break;
            // These modes use only the primary dropdown. Mode 3 has no primary items, so its title
            // is empty, and the answer layout hides the filter container anyway.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mTvFilterPrimary.setVisibility(VISIBLE);
                mTvFilterSecondary.setVisibility(GONE);
                primaryRunnable.run();
                break;
            // Any other mode leaves both buttons and their titles as they were.
            default:
                break;
        }
    }

    /**
     * 根据模式填充对应的排序项
     */
    private void fillSortItemByMode() {
        // Lists are built only on a mode's first visit. An empty list, such as the one for mode 3,
        // is still cached and is never rebuilt.
        if (!modePrimarySortItemMap.containsKey(mMode)) {
            modePrimarySortItemMap.put(mMode, getSortItemForPrimaryFilter());
        }
        if (!modeSecondarySortItemMap.containsKey(mMode)) {
            modeSecondarySortItemMap.put(mMode, getSortItemForSecondaryFilter());
        }
    }

    /**
     * 根据当前模式下对应的主分类和次分类筛选项设置筛选按钮的宽度
     */
    private void dispatchFilterViewWidthByCurrentMode() {
        // Widths are recomputed only for a mode with a cached list. Otherwise the previous mode's
        // widths stay in the fields.
        List<SortItem> currentModePrimarySortList = null;
        if (null != modePrimarySortItemMap && modePrimarySortItemMap.containsKey(mMode)) {
            currentModePrimarySortList = modePrimarySortItemMap.get(mMode);
            mPrimaryFilterWidth = dispatchFilterViewWidthByMode(mTvFilterPrimary, currentModePrimarySortList);
        }

        List<SortItem> currentModeSecondarySortList = null;
        if (null != modeSecondarySortItemMap && modeSecondarySortItemMap.containsKey(mMode)) {
            currentModeSecondarySortList = modeSecondarySortItemMap.get(mMode);
            mSecondaryFilterWidth = dispatchFilterViewWidthByMode(mTvFilterSecondary, currentModeSecondarySortList);
        }
    }

    /**
     * 根据各个sortMenu的itemName子项的长度及一些指示小视图（例如箭头图标）的宽度计算筛选按钮的整个宽度，并设置按钮
     *
     * @param view         需要设置宽度的sort按钮
     * @param sortItemList 各个筛选门对应的筛选项list集合
     * @return 筛选按钮的宽度，无可用筛选项时为0
     */
    private int dispatchFilterViewWidthByMode(TextView view, List<SortItem> sortItemList) {
        // Takes the widest item text, measured with the button's own paint and rounded up, then
        // adds DimenUtils.dip2px of 41. For example, names measuring 30.2 and 55.7 px give 56,
        // plus 82 if the conversion returns 82, for 138.
        int filterWidth = 0;
        if (null != view && null != sortItemList && !sortItemList.isEmpty()) {
            TextPaint textPaint = view.getPaint();
            for (SortItem curSortItem : sortItemList) {
                // Null items and empty names are skipped. If every name is empty, the width is
                // just the converted 41.
                if (null == curSortItem || TextUtils.isEmpty(curSortItem.getItemName())) {
                    continue;
                }
                //比较获取title最长item的title的宽度大小
                final int tempWidth = (int) Math.ceil(textPaint.measureText(curSortItem.getItemName()));
                if (tempWidth > filterWidth) {
                    filterWidth = tempWidth;
                }
            }
            //加上文字两侧间距及箭头图标所占的宽度
            filterWidth += DimenUtils.dip2px(mContext, 24 + 17);

            // The width is written to the button only when it already has layout params. It is
            // returned either way, for use as the popup width.
            if (null != view.getLayoutParams()) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = filterWidth;
                view.setLayoutParams(lp);
            }
            return filterWidth;
        }
        // A null button or an empty list gives 0, and the caller stores 0 as that popup's width.
        return 0;
    }

    /**
     * 获取当前模式下的主分类排序项
     */
    private List<SortItem> getCurrentModePrimaryFilterSortItems() {
        // Falls back to a new empty list. Cached values always come from
        // getSortItemForPrimaryFilter, which returns a list, so callers never get null here.
        if (modePrimarySortItemMap.containsKey(mMode)) {
            return modePrimarySortItemMap.get(mMode);
        }
        return new ArrayList<>();
    }

    /**
     * 获取当前模式下主分类筛选选中的当前排序项
     */
    private SortItem getCurrentSelectedPrimaryFilterSortItem() {
        // A cached popup's selection comes first. Without a popup, the first list item counts as
        // the default, and an empty list gives null.
        if (modePrimarySortFilterMap.containsKey(mMode)) {
            QuestionSortPopupWindow popupWindow = modePrimarySortFilterMap.get(mMode);
            if (null != popupWindow) {
                return popupWindow.getSelectedSortItem();
            }
        } else {
            List<SortItem> primarySortItems = getCurrentModePrimaryFilterSortItems();
            if (null == primarySortItems || primarySortItems.isEmpty()) {
                return null;
            }
            return primarySortItems.get(0);
        }
        return null;
    }

    /**
     * 获取当前模式下的次分类排序项
     */
    private List<SortItem> getCurrentModeSecondaryFilterSortItems() {
        // Same fallback as the primary lookup: an uncached mode yields a new empty list.
        if (modeSecondarySortItemMap.containsKey(mMode)) {
            return modeSecondarySortItemMap.get(mMode);
        }
        return new ArrayList<>();
    }

    /**
     * 获取当前次分类筛选选中的当前排序项
     */
    private SortItem getCurrentSelectedSecondaryFilterSortItem() {
        // Same rules as the primary version: the popup's selection if a popup exists, otherwise
        // the first item, otherwise null.
        if (modeSecondarySortFilterMap.containsKey(mMode)) {
            QuestionSortPopupWindow popupWindow = modeSecondarySortFilterMap.get(mMode);
            if (null != popupWindow) {
                return popupWindow.getSelectedSortItem();
            }
        } else {

            List<SortItem> secondarySortItems = getCurrentModeSecondaryFilterSortItems();
            if (null == secondarySortItems || secondarySortItems.isEmpty()) {
                return null;
            }
            return secondarySortItems.get(0);
        }
        return null;
    }

    /**
     * Builds the primary items for mMode. Modes 2, 4, 5, 6 and 7 get fixed lists whose numeric and
     * boolean arguments go to SortItem unchanged. Any mode without a case gets an empty list.
     */
    private List<SortItem> getSortItemForPrimaryFilter() {
        final Context context = mContext;
        List<SortItem> list = new ArrayList<>();
        switch (mMode) {
            case 1:
                // With no targets, mode 1 offers the same hottest and newest pair as mode 7.
                // Otherwise it offers one item per usable target, in the targets' order.
                if (mQuestionTargets == null || mQuestionTargets.isEmpty()) {
                    list.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
                    list.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
                } else {
                    for (QuestionTarget questionTarget : mQuestionTargets) {
                        if (null != questionTarget) {
                            // Targets with neither a custom id nor a target id are skipped, so
                            // mode 1 can end up with an empty list if no target has either id.
                            if (TextUtils.isEmpty(questionTarget.getCustomId())
                                    && TextUtils.isEmpty(questionTarget.getTargetId())) {
                                continue;
                            }

                            SortItem sortItem = TargetSortItem.build(questionTarget);
                            // Targets of type "school" replace the built item's name with the
                            // fixed all-school string.
                            if ("school".equals(questionTarget.getType())) {
                                sortItem.setItemName(getResources().getString(R.string.ele_qa_academic_all_school));
                            }

                            list.add(sortItem);
                        }
                    }
                }
                break;
            case 2:
            case 4:
                list.add(new SortItem(context.getString(R.string.ele_qa_all), 2, null));
                list.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 2, false));
                list.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 2, true));
                break;
            case 5:
                list.add(new SortItem(context.getString(R.string.ele_qa_all), -1, null));
                list.add(new SortItem(context.getString(R.string.ele_qa_has_accepted), -1, true));
                break;
            case 6:
                list.add(new SortItem(context.getString(R.string.ele_qa_all), 6, null));
                list.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 6, false));
                list.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 6, true));
                break;
            case 7:
                list.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
                list.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
                break;
        }

        return list;
    }

    /**
     * Only modes 1 and 7 get secondary items. Every other mode returns an empty list, and
     * updateModeView keeps the secondary button hidden for those modes.
     */
    private List<SortItem> getSortItemForSecondaryFilter() {
        final Context context = mContext;
        List<SortItem> list = new ArrayList<>();

        switch (mMode) {
            case 1:
            case 7:
                list.add(new SortItem(context.getString(R.string.ele_qa_all), -1, null));    //所有问题
                list.add(new SortItem(context.getString(R.string.ele_qa_mine_tab_unsolved), -1, false));
                list.add(new SortItem(context.getString(R.string.ele_qa_has_solved), -1, true));
                break;
        }
        return list;
    }

    /**
     * Passes the toggle to the search layer. Nothing happens while the layer is missing.
     */
    public void toggleSearchCancel() {
        if (null != mSearchInputLayer) {
            mSearchInputLayer.toggleCancel();
        }
    }

    /**
     * Rewires the search layer right away. init has already applied the EDITOR default, so passing
     * INPUT_PAGE sets up the delegate on the same layer.
     */
    public void setInputType(String inputType) {
        this.mInputType = inputType;

        dispatchSearchInputLayerByInputType();
    }

    /**
     * 动态添加模式项
     */
    private void addModesToContainer() {
        // The filter container's visibility follows whether any modes exist, even when the tab
        // container is missing.
        boolean hasModes = (null != mQuestionModes && !mQuestionModes.isEmpty());
        if (null != mFilterContainer) {
            mFilterContainer.setVisibility(hasModes ? VISIBLE : GONE);
        }

        if (null == mModeContainer) {
            return;
        }

        // Old tabs are removed, and the map is reset just below, so reloading the modes never
        // leaves stale tabs or stale map entries.
        mModeContainer.removeAllViews();
        final Context context = mContext;

        // remove last preset mode
        if (mModeViewMap == null) {
            mModeViewMap = new LinkedHashMap<>();
        } else {
            mModeViewMap.clear();
        }

        if (hasModes) {
            for (final Integer mode : mQuestionModes) {
                // Inflated without a parent, then added with explicit params that wrap the width,
                // fill the height and centre the tab vertically.
                TextView textView = (TextView) View.inflate(mContext,
                        R.layout.ele_qa_vod_hd_question_list_statistics_header_mode_item,
                        null);
                String modeText = QuestionListMode.matchModeName(context, mode.intValue());
                textView.setText(modeText);

                // add listener
                RxView.clicks(textView).throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {     //选择模式改变的回调
                        // Clicks within 200 ms of a handled one are dropped. setMode updates this
                        // view before the listener hears about the change, and clicking the
                        // current mode still runs both.
                        setMode(mode);
                        if (null != mOnQuestionModeChangeListener) {
                            mOnQuestionModeChangeListener.onQuestionModeChange(mode);
                        }
                    }
                });


                // Registered in the map in the same order as the tabs are added, so the styling
                // pass can tell the first tab from the last one.
                mModeViewMap.put(mode, textView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                mModeContainer.addView(textView, lp);
            }

            // Styles the new tabs at once. While mMode is still -99, every tab gets the unselected
            // look.
            dispatchModeButtonSelectState();
        }
    }

    /**
     * 分配模式选择按钮的选择状态（根据位置和是否选中设置背景与文字颜色）
     */
    private void dispatchModeButtonSelectState() {
        // The first and last tabs get rounded end shapes, swapped when CommonUtil.isRTLSupport is
        // true, and middle tabs get square shapes. The selected tab is deep blue, and the others
        // are white or a stroked UnSelectedMiddleDrawable.
        if (null == mModeViewMap || mModeViewMap.isEmpty()) {
            return;
        }

        // Because next() has already been called, !iterator.hasNext() marks the last tab. With a
        // single tab, isFirst wins and the tab gets only a start or end shape.
        boolean isFirst = true;
        int selectedIndex          = 0;         //记录当前遍历到的模式项位置
        int lastCheckedMode        = mMode;
        int visibleModeViewNumbers = mModeViewMap.size();
        final Set<Integer> keySet = mModeViewMap.keySet();
        Iterator<Integer> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            boolean isSelectItem = (lastCheckedMode == key);    //判断当前显示对象是否为被选择的模式选项
            TextView selectView = mModeViewMap.get(key);
            if (null != selectView) {
                boolean rtlSupport = CommonUtil.isRTLSupport(getContext());
                //背景为drawable资源id或Drawable对象
                Object shapePair = null;
                if (isSelectItem) {  //为选择状态的按钮设置背景
                    if (rtlSupport) {
                        if (isFirst) {
                            shapePair = R.drawable.el_qa_btn_round_rect_deep_blue_end;
                        } else if (!iterator.hasNext()) {
                            shapePair = R.drawable.el_qa_btn_round_rect_deep_blue_start;
                        } else {
                            shapePair = R.drawable.el_qa_btn_rect_deep_blue;
                        }
                    } else {
                        if (isFirst) {
                            shapePair = R.drawable.el_qa_btn_round_rect_deep_blue_start;
                        } else if (!iterator.hasNext()) {
                            shapePair = R.drawable.el_qa_btn_round_rect_deep_blue_end;
                        } else {
                            shapePair = R.drawable.el_qa_btn_rect_deep_blue;
                        }
                    }
                } else {
                    if (rtlSupport) {
                        if (isFirst) {
                            shapePair = R.drawable.el_qa_btn_round_rect_white_end;
                        } else if (!iterator.hasNext()) {
                            shapePair = R.drawable.el_qa_btn_round_rect_white_start;
                        } else {
                            UnSelectedMiddleDrawable drawable = new UnSelectedMiddleDrawable();
                            shapePair = drawable;
                            // With more than three tabs, an unselected middle tab at position 1
                            // draws one side divider. For example, with four LTR tabs it draws its
                            // right edge, and with RTL its left.
                            if (selectedIndex == 1 && visibleModeViewNumbers > 3) {
                                drawable.setDrawLeftDivider(true);
                                drawable.setDrawRightDivider(false);
                            }
                        }
                    } else {
                        if (isFirst) {
                            shapePair = R.drawable.el_qa_btn_round_rect_white_start;
                        } else if (!iterator.hasNext()) {
                            shapePair = R.drawable.el_qa_btn_round_rect_white_end;
                        } else {
                            UnSelectedMiddleDrawable drawable = new UnSelectedMiddleDrawable();
                            shapePair = drawable;
                            if (selectedIndex == 1 && visibleModeViewNumbers > 3) {
                                drawable.setDrawLeftDivider(false);
                                drawable.setDrawRightDivider(true);
                            }
                        }
                    }
                }
                if (shapePair instanceof Integer) {
                    selectView.setBackgroundResource((Integer) shapePair);
                } else if (shapePair instanceof Drawable) {
                    selectView.setBackground((Drawable) shapePair);
                }
                //设置按钮文字颜色
                selectView.setTextColor(getResources().getColor(isSelectItem ? R.color.color7 : R.color.color2));
            }
            // Incremented only while tabs remain, so at the top of each pass it equals the
            // position of the tab being styled.
            if (iterator.hasNext()) {
                selectedIndex++;
            }
            isFirst = false;
        }

    }

    /**
     * Puts the text into the search layer without changing the view state.
     */
    public void setSearchContent(String keyword) {
        if (null != mSearchInputLayer) {
            mSearchInputLayer.setSearchContent(keyword);
        }
    }

    @ReceiveEvents(name = {"ele_qa_search_input"})
    public void receiveSeachInput(String eventName, Object data) {
        // Clears the sticky event so it isn't delivered again. A non-null "content" value is then
        // copied into the search layer only when the payload is a Map.
        if ("ele_qa_search_input".equals(eventName)) {
            EventBus.clearStickyEvents(eventName);
            if (data instanceof Map && null != mSearchInputLayer) {
                Map<String, Object> dataMap = (Map<String, Object>) data;
                if (dataMap.containsKey("content") && null != dataMap.get("content")) {
                    String content = (String) dataMap.get("content");
                    mSearchInputLayer.setSearchContent(content);
                }
            }
        }
    }

    /**
     * 不填充所有的边框，只是单独绘制一些必要边框的简单Drawable实现类
     */
    private class UnSelectedMiddleDrawable extends Drawable {
        /**
         * Draws the top and bottom border lines plus optional side dividers, all in the divider
         * colour with a stroke of ele_qa_2dp.
         */
        private Paint paint          = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean drawLeftDivider  = false;
        private boolean drawRightDivider = false;
        private int strokeWidth;

        public UnSelectedMiddleDrawable() {
            paint.setColor(mContext.getResources().getColor(R.color.ele_qa_vod_hd_item_divider_color));
            paint.setStyle(Paint.Style.STROKE);
            strokeWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.ele_qa_2dp);
            paint.setStrokeWidth(strokeWidth);
        }

        public void setDrawLeftDivider(boolean drawLeftDivider) {
            this.drawLeftDivider = drawLeftDivider;
        }

        public void setDrawRightDivider(boolean drawRightDivider) {
            this.drawRightDivider = drawRightDivider;
        }

        @Override
        public void draw(Canvas canvas) {
            final Rect bounds = getBounds();
            // Lines run from 0 to bounds.right and bounds.bottom, which match the view's size when
            // this drawable fills it as a background.
            final int width  = bounds.right;
            final int height = bounds.bottom;
            canvas.save();
            //上边框
            canvas.drawLine(0, 0, width, 0, paint);

            // Insetting the side lines by half a stroke at each end keeps them from overlapping
            // the centred top and bottom strokes.
            float halfStroke = strokeWidth * 0.5f;
            //左边框
            if (drawLeftDivider) {
                canvas.drawLine(0, halfStroke, 0, height - halfStroke, paint);
            }
            //右边框
            if (drawRightDivider) {
                canvas.drawLine(width, halfStroke, width, height - halfStroke, paint);
            }

            //底部边框
            canvas.drawLine(0, height, width, height, paint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter below apply to the single paint used for every line.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as TRANSLUCENT because only thin lines are painted and the rest of the
            // bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.im.extend.im.recent_contact.IContactItemViewProvider;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IRecentFragmentContext;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.BgPermissionHelper;
import com.nd.module_im.im.util.DiffListUpdateCallback;
import com.nd.module_im.im.util.LifeCycleUtils;
import com.nd.module_im.im.util.RecentContactPtrManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.FasterAnimationsContainer;
import com.nd.module_im.im.widget.OfflineGotoAdhocTipView;
import com.nd.module_im.im.widget.RecentContactItemView;
import com.nd.module_im.im.widget.chat_listitem.RecentContactItemDecoration;
import com.nd.module_im.im.widget.recyclerview.BaseAdapter;
import com.nd.module_im.im.widget.recyclerview.RecyclerViewAdapter;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.module_im.viewInterface.contact.ContactDisplayItemFactory;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.IContactDisplayItem;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.DynTitleMenuUtils;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenuFactory;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Base;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Contact;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_ReadAll;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;

/**
 * 聊天 -- 最近联系人 主界面
 */
public class RecentContactFragment extends BaseIMFragment implements ItemOnClickListener,
        IRecentContactPresenter.IView, IRecentFragmentContext, IStatusBarInterface {

    public static final String TAG = "RecentContactFragment";

    private RecyclerView mRvRecentContact;
    private RecentContactAdapter mAdapter;
    private IRecentContactPresenter mPresenter;
    private Toolbar mToolbar;
    private ProgressBar mPbLoadProgress;
    private PtrFrameLayout mPtr;
    private List<ITitleMenu> mMoreTitleMenus;
    private OfflineGotoAdhocTipView mOfflineGotoAdhocTipView;
    private ViewStub mOfflineGotoAdhocTipViewSub;

    private ImageView mIvPtrAnimation;
    private int mHeaderCount;

    private void createOfflineGotoAdhoc(View view) {
        mOfflineGotoAdhocTipViewSub = (ViewStub) view.findViewById(R.id.sub_goto_adhoc);
        // Inflates the tip right away only when already offline. Otherwise mIIMObserver inflates
        // it on the first DISCONNECT. A ViewStub can be inflated only once, which is why the
        // observer checks mOfflineGotoAdhocTipView for null first.
        if (_IMManager.instance.getIMConnectStatus() == IMConnectionStatus.DISCONNECT) {
            mOfflineGotoAdhocTipView = (OfflineGotoAdhocTipView) mOfflineGotoAdhocTipViewSub.inflate();
            mOfflineGotoAdhocTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().getIApfPage().goPage(getContext(), "cmp://com.nd.sdp.component.adhoc/adhocchatroom");
                }
            });
        }
        _IMManager.instance.addIMObserver(mIIMObserver);
    }

    private void initOfflineGotoAdhoc(View view) {
        if (!IMComConfig.isComponentAvailable("com.nd.sdp.component.adhoc")) return;
        // 延迟2秒加载
        final View space = view;
        View rootView = getView();
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    createOfflineGotoAdhoc(space);
                }
            }, 2000);
        }
    }

    private FasterAnimationsContainer mFasterAnimationsContainer;
    /**
     * Drives the pull-down frame animation. It starts once the header is pulled any amount and is
     * not already running, and stops when the PTR view resets.
     */
    private final PtrUIHandler mAnimationPtrHandler = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            if (mFasterAnimationsContainer != null) {
                mFasterAnimationsContainer.stop();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                       byte status, PtrIndicator ptrIndicator) {
            // Called on every move, so isRunning() keeps start() from restarting the animation
            // while the user keeps pulling.
            if (mFasterAnimationsContainer != null && ptrIndicator.getCurrentPercent() > 0) {
                if (!mFasterAnimationsContainer.isRunning()) {
                    mFasterAnimationsContainer.start();
                }
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so mLifeCycles already holds the entries
     * declared in manifest metadata when the constructor adds the annotation-loaded ones.
     */
    private final Set<IFragmentLifeCycle> mLifeCycles = new HashSet<>(MetaDataUtils.initFromMetaData("im_lifecycle_recent_contact", IFragmentLifeCycle.class));

    public RecentContactFragment() {
        Iterator ite = AnnotationServiceLoader.load(IFragmentLifeCycle.class).iterator();
        while (ite.hasNext()) {
            ((Set) mLifeCycles).add(ite.next());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(StartPage2MockCmpManager.INSTANCE.isHDMode(false) ? R.layout.im_chat_hd_fragment_recentcontact : R.layout.im_chat_fragment_recentcontact, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启menu
        setHasOptionsMenu(true);
        Remember.init(getActivity(), getActivity().getPackageName());

        mRvIsScrollSubject.onNext(false);

        LifeCycleUtils.onCreate(mLifeCycles, this);

        // Registration here and unregistration in onDestroy depend on the same isHDMode(false)
        // check, so both must change together.
        if(StartPage2MockCmpManager.INSTANCE.isHDMode(false)){
            IntentFilter filter = new IntentFilter();
            filter.addAction("BD_CHAT_ACTION");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(chatStatusBroadcastReceiver, filter);
        }
    }

    BroadcastReceiver chatStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "BD_CHAT_ACTION".equals(intent.getAction())) {
                intent.getIntExtra("BD_CHAT_STATUS", 0);
                String cid = intent.getStringExtra("BD_CHAT_CID");

                mAdapter.notifyBg(cid);
            }

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initEvent attaches a scroll listener to the RecyclerView that
        // initComponent finds, and initEvent registers the presenter that initComponent creates.
        initComponent();
        initEvent();
        mPresenter.getConversations();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unregisterImObserver();
            mPresenter.onDestroy();
        }

        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        // 取消通知栏
        IMNotificationManager.INSTANCE.cancel();

        // _IMManager is a process-wide singleton. Clearing its listener and observer here keeps it
        // from calling into this fragment after destroy.
        _IMManager.instance.setDbUpdateListener(null);
        LifeCycleUtils.onDestroy(mLifeCycles, this);
        // mIIMObserver is only added by createOfflineGotoAdhoc, which runs only when the adhoc
        // component is available and the delayed setup has run.
        _IMManager.instance.removeIMObserver(mIIMObserver);

        if(StartPage2MockCmpManager.INSTANCE.isHDMode(false)){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatStatusBroadcastReceiver);
        }

        super.onDestroy();
    }

    protected void initComponent() {
        // the tool bar's menu (initOptionMenu) asks the presenter for its dynamic items
        mPresenter = new RecentContactPresenter(this);
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_tab_chat);

        FragmentActivity activity = getActivity();
        // A host activity implementing RecentContactUIInterface takes over the toolbar. Otherwise
        // the fragment inflates its own menu into the toolbar and handles clicks through
        // doMenuItemClick.
        if (activity != null && activity instanceof RecentContactUIInterface) {
            RecentContactUIInterface intf = (RecentContactUIInterface) activity;
            intf.setBoolBar(mToolbar);
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.inflateMenu(getOptionsMenuResource());
            // 初始化menu
            Menu menu = mToolbar.getMenu();
            initOptionMenu(menu);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return doMenuItemClick(item);
                }
            });
        }

        mPbLoadProgress = (ProgressBar) this.findViewById(R.id.pb_load_progress);

        // 下拉刷新view
        mPtr = (PtrFrameLayout) this.findViewById(R.id.ptrLayout);
        mRvRecentContact = (RecyclerView) this.findViewById(R.id.lv_recent_contact);

        View searchView = this.findViewById(R.id.search_view);

        if (null != searchView) {
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventAspect.triggerEvent(getContext(), "IM_home_news", "欢迎小助手");
                    onSearchMenuItemClick();
                }
            });
        }

        // 设置回收池
        int type = (BaseAdapter.ItemViewType.ITEM.getValue()) * 1000 + 1;
        mRvRecentContact.getRecycledViewPool().setMaxRecycledViews(type, 12);

        type = (BaseAdapter.ItemViewType.ITEM.getValue()) * 1000;
        mRvRecentContact.getRecycledViewPool().setMaxRecycledViews(type, 12);

        mAdapter = new RecentContactAdapter(getContext(), getFragmentLifecycleProvider());

        // mHeaderCount is subtracted from layout positions in scrollToNextUnreadMsg. It must equal
        // the number of header rows the wrapping adapter adds.
        mHeaderCount = 1;
        RecyclerViewAdapter ada = new RecyclerViewAdapter(mAdapter, 1, 0) {

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int HeaderViewType) {

                View view = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, parent, false);

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llContactTab);
                View divider = view.findViewById(R.id.v_divider);
                // The contact shortcut row is shown only when the chat-list config enables it.
                // Otherwise the row and its divider are hidden.
                if(CompPage_ChatList.getShowContactTabInRecentList()){
                    addContacTopList(linearLayout);
                }else{
                    linearLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }

                BgPermissionHelper.initBgPrivilegeHeader(view);
                RecentContactFragment.this.initOfflineGotoAdhoc(view);

                return new BaseAdapter.HeaderHolder(view);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int FooterViewType) {
                return null;
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                // Only conversation rows are forwarded to the adapter for cleanup. Header holders
                // are skipped.
                if (holder != null && holder instanceof RecentContactItemView) {
                    RecentContactItemView itemView = (RecentContactItemView) holder;
                    mAdapter.onViewRecycled(itemView);
                }
            }
        };

        mRvRecentContact.setAdapter(ada);

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvRecentContact.setLayoutManager(layoutManager);
        // The decoration is given the header count so it can tell header rows from conversation
        // rows.
        mRvRecentContact.addItemDecoration(new RecentContactItemDecoration(getActivity(), ada.getHeaderCount()));
        mRvRecentContact.setHasFixedSize(true);

        // No item animator is set, so diff updates dispatched in updateList apply without change
        // animations.
        mRvRecentContact.setItemAnimator(null);

        mIvPtrAnimation = (ImageView) findViewById(R.id.ivPtrAnimation);
        // A pull never loads anything. Refresh ends at once, so the pull only plays the frame
        // animation.
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the default check passes and RecentContactPtrManager
                // enables it.
                return super.checkCanDoRefresh(frame, content, header)
                        && RecentContactPtrManager.INSTANCE.isPtrAvailable();
            }
        });
        // The header view draws nothing. The visible feedback during a pull is mIvPtrAnimation.
        mPtr.setHeaderView(new EmptyPtrHeader(getActivity()));

        // 最小滑动距离，按下后未超过此距离前不响应纵向下拉
        final int threholdDistance = getResources()
                .getDimensionPixelOffset(R.dimen.im_chat_ptr_shortest_response_time);
        // Until the finger has moved more than threholdDistance below the press point, vertical
        // movement is passed on as zero, so a mostly sideways swipe does not start the pull.
        // Upward movement also counts as not past the threshold. Example: threshold 20 px, press
        // at y=100: a move to y=115 is ignored, a move to y=121 passes through and clears isStart,
        // so every later move in the same gesture, up or down, goes through unchanged.
        mPtr.setPtrIndicator(new PtrIndicator() {
            boolean isStart;
            float mStartY;

            @Override
            public void onPressDown(float x, float y) {
                super.onPressDown(x, y);
                isStart = true;
                mStartY = y;
            }

            @Override
            protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                if (isStart && !(currentY - mStartY > threholdDistance)) {
                    // 未超过最小距离时忽略纵向位移
                    super.processOnMove(currentX, currentY, offsetX, 0f);
                } else {
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    // 超过最小距离后复位，本次手势后续正常响应
                    isStart = false;
                }
            }
        });
        //动画PtrUIHandler
        initAnimationPtrUiHandler();
    }

    private void initAnimationPtrUiHandler() {
        //动画PTR
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPtrAnimation.getLayoutParams();
        float screenWidth = DisplayUtil.getScreenWidth(getActivity());
        final float dw = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_width);
        final float dh = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_height);
        // Scales the animation to full screen width while keeping the dw:dh aspect ratio, so
        // height = dh * screenWidth / dw. Example: dw=360, dh=120, screenWidth=1080 gives ratio
        // 1/3 and height 360. Both zero guards leave the layout params untouched instead of
        // dividing by zero.
        final float ratio = screenWidth == 0 ? 0 : dw / screenWidth;
        final float height = ratio == 0 ? 0 : dh / ratio;
        if (screenWidth != 0 && height != 0) {
            if (null == params) {
                params = new FrameLayout.LayoutParams((int) screenWidth, (int) height);
                params.topMargin = (int) getResources().getDimension(R.dimen.common_toolbar_size);
            } else {
                params.width = (int) screenWidth;
                params.height = (int) height;
            }
            mIvPtrAnimation.setLayoutParams(params);
            mIvPtrAnimation.postInvalidate();
        }
        // The TypedArray is recycled inside the posted runnable after the frames are read, so it
        // must not be recycled on this path before the runnable runs. When the array is empty it
        // is recycled at once and no animation handler is added.
        final TypedArray typedArray = CommonSkinUtils.obtainTypedArray(getActivity(), R.array.im_chat_recent_ptr_animation);
        if (typedArray.length() > 0) {
            mPtr.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs after a later layout pass, so the fragment may no longer
                    // be attached by then.
                    if (isDetached()) {
                        return;
                    }
                    try {
                        if (mFasterAnimationsContainer == null) {
                            mFasterAnimationsContainer = new FasterAnimationsContainer(mIvPtrAnimation);
                            mFasterAnimationsContainer.setOnAnimationFrameChangedListener(new FasterAnimationsContainer.OnAnimationFrameChangedListener() {
                                @Override
                                public void onAnimationFrameChanged(int frameIndex) {
                                    if (mIvPtrAnimation
                                            .getVisibility() != View.VISIBLE) {
                                        mIvPtrAnimation.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            mFasterAnimationsContainer.setOnAnimationStoppedListener(new FasterAnimationsContainer.OnAnimationStoppedListener() {
                                @Override
                                public void onAnimationStopped() {
                                    mIvPtrAnimation.setVisibility(View.GONE);
                                }
                            });
                        }

                        final int[] durations = CommonSkinUtils.getIntArray(getActivity(), R.array.im_chat_recent_ptr_animation_duration);
                        // Frames pair resource ids with durations by index, so only the shorter of
                        // the two arrays' lengths is used. Extra entries in either array are
                        // dropped.
                        final int min = Math.min(durations.length, typedArray.length());
                        for (int i = 0; i < min; i++) {
                            int id = typedArray.getResourceId(i, 0);
                            mFasterAnimationsContainer.addFrame(id, durations[i]);
                        }
                        // Shows the first frame as a still image until the animation starts.
                        Drawable draw = CommonSkinUtils.getDrawable(getActivity(), typedArray.getResourceId(0, 0));
                        mIvPtrAnimation.setImageDrawable(draw);

                        typedArray.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Registered before the posted runnable creates mFasterAnimationsContainer. That is
            // why mAnimationPtrHandler null-checks the container on every callback.
            mPtr.addPtrUIHandler(mAnimationPtrHandler);
        } else {
            typedArray.recycle();
        }
    }

    private void createTitleMenu(SubMenu subMenu) {

        // 取得context
        FragmentActivity ctx = getActivity();
        if (ctx == null) {
            return;
        }

        List<ITitleMenu> menus =
                TitleMenuFactory.getInstance().buildMenu(ContactDisplayType.RECENTLIST);

        for (int i = 0, count = menus.size(); i < count; i++) {
            ITitleMenu menu = menus.get(i);
            subMenu.add(Menu.NONE, menu.getId(),
                    i,
                    menu.getLabel(ctx));
            MenuItem item = subMenu.getItem(i);
            item.setShowAsAction(menu.getShowAsAction());
            ThemeUtils.setMenuIconFromSkin(item, menu.getIcon());
        }
        mMoreTitleMenus = menus;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return doMenuItemClick(item);
    }

    private boolean doMenuItemClick(MenuItem item) {
        // Tapping contacts resets its icon to the normal one, replacing the unread icon that
        // onContactStateChange may have set.
        if (item.getItemId() == R.id.chat_menu_contact) {
            try {
                JSONObject add = new JSONObject();
                add.put("action", "start_contact");
                EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "CONTACT", null, add);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            TitleMenu_Contact menu = new TitleMenu_Contact();
            ThemeUtils.setMenuIconFromSkin(contactItem, menu.getIcon());
            menu.onClick(getActivity());
            return true;
        } else if (item.getItemId() == R.id.chat_menu_readall) {
            TitleMenu_ReadAll menu = new TitleMenu_ReadAll();
            menu.onClick(getActivity());
            return true;
        } else if (item.getItemId() == R.id.chat_menu_search) {
            EventAspect.triggerEvent(getContext(), "IM_home_news", "欢迎小助手");
            return this.onSearchMenuItemClick();
        } else if (item.getItemId() == R.id.action_settings) {
            // 更多
            mPresenter.getDynAddSubMenu(item.getSubMenu());
        }

        return this.onMoreMenuItemClick(item);
    }

    private MenuItem contactItem;

    private void initOptionMenu(Menu menu){
        try {
            MenuItem addItem = menu.findItem(R.id.action_settings);
            if(CompPage_ChatList.getRecentMoreMenuVisable()) {
                if (addItem.hasSubMenu()) {
                    SubMenu subMenu = addItem.getSubMenu();
                    // 菜单
                    createTitleMenu(subMenu);
                    // 动态菜单
                    mPresenter.getDynAddSubMenu(subMenu);
                }
                String resName = CompPage_ChatList.getMoreIconResName();
                if (!TextUtils.isEmpty(resName)) {
                    // getIdentifier returns 0 when no drawable has that name, so the configured
                    // icon is applied only when it exists.
                    int resId = this.getResources()
                            .getIdentifier(resName, "drawable",
                                    this.getContext().getPackageName());
                    if (resId > 0) {
                        ThemeUtils.setMenuIconFromSkin(addItem, resId);
                    }
                }
            }
            else{
                addItem.setVisible(false);
            }

            MenuItem itemRA = menu.findItem(R.id.chat_menu_readall);
            if(!CompPage_ChatList.getRecentAllReadVisable()){
                itemRA.setVisible(false);
            }
            else{
                TitleMenu_Base menuRA = new TitleMenu_ReadAll();
                ThemeUtils.setMenuIconFromSkin(itemRA, menuRA.getIcon());
                itemRA.setTitle(menuRA.getLabel(this.getActivity()));
            }
            contactItem = menu.findItem(R.id.chat_menu_contact);
            if(!CompPage_ChatList.getRecentContactRightBtnVisible()){
                contactItem.setVisible(false);
            }
            else{
                TitleMenu_Base menuC = new TitleMenu_Contact();
                ThemeUtils
                        .setMenuIconFromSkin(contactItem, menuC.getIcon());
                contactItem.setTitle(menuC.getLabel(this.getActivity()));

                // 启动联系人状态观察者
                mPresenter.startContactStateObservers();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取OptionsMenu资源
     * @return Menu资源id
     */
    protected int getOptionsMenuResource() {

            return StartPage2MockCmpManager.INSTANCE.isHDMode(false) ? R.menu.im_chat_hd_recent_list : R.menu.im_chat_recent_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared before inflating so that repeated calls do not add duplicate items.
        if (isDetached()) {
            return;
        }

        if (menu != null && menu.size() > 0) {
            menu.clear();
        }

        try {
            inflater.inflate(getOptionsMenuResource(), menu);

            initOptionMenu(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initEvent() {
        mPresenter.registerImObserver();

        _IMManager.instance.setDbUpdateListener(new DBUpgradeListenter(this));
        mRvRecentContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // While the list is settling, a step of 30 px or more counts as fast scrolling.
            // Example: dy=45 emits true, dy=-10 emits false.
            private final int HOLD_THRESHOLD = 30;
            private int mCurScrollState = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 非idle状态时暂停列表更新
                mPresenter.holdRectContactUpdate(newState != RecyclerView.SCROLL_STATE_IDLE);
                mCurScrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Idle or dragging always counts as not fast-scrolling. False is only pushed
                    // when the current value is not already false, or is unset.
                    if (mRvIsScrollSubject.getValue() == null || mRvIsScrollSubject.getValue()) {
                        mRvIsScrollSubject.onNext(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Ignores onScrolled calls that arrive before any scroll state change, such as
                // those triggered by layout.
                if (mCurScrollState == -1) return;  // 尚未收到滚动状态
                if (mCurScrollState != RecyclerView.SCROLL_STATE_IDLE
                        && mCurScrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // settling state

                    boolean isScrollSmallEnough = dy >= 0 ? dy < HOLD_THRESHOLD :
                            -dy < HOLD_THRESHOLD;

                    if (mRvIsScrollSubject.getValue() == null) {
                        mRvIsScrollSubject.onNext(!isScrollSmallEnough);
                    } else {
                        // Emits only when the value flips, so subscribers are not flooded on every
                        // scroll step.
                        if (mRvIsScrollSubject.getValue() == isScrollSmallEnough) {
                            mRvIsScrollSubject.onNext(!isScrollSmallEnough);
                        }
                    }
                }
            }
        });
    }


    /**
     * Holds the latest "fast scrolling" flag. onCreate seeds it with false so new subscribers get
     * a value right away.
     */
    private BehaviorSubject<Boolean> mRvIsScrollSubject = BehaviorSubject.create();

    /**
     * 会话列表是否处于快速滚动状态
     */
    public Observable<Boolean> getCheckRecentContactScrollObservable() {
        // distinctUntilChanged drops repeated values. If the subject has terminated with an error,
        // it is replaced so that later calls to this method return a live subject.
        return mRvIsScrollSubject.asObservable()
                .distinctUntilChanged()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mRvIsScrollSubject.hasThrowable()) {
                            mRvIsScrollSubject = BehaviorSubject.create();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //避免ptr在tab切换过程中保持显示状态
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        refreshConnectStatus();

        LifeCycleUtils.onResume(mLifeCycles, this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        //避免ptr在tab切换过程中保持显示状态
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        LifeCycleUtils.onPause(mLifeCycles, this);
    }

    private void refreshConnectStatus() {
        // Posting runs the update on the UI thread, which matters when the call comes from an IM
        // connection callback.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }
                IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();

                switch (status) {
                    case CONNECTING:
                        mToolbar.setSubtitle(R.string.im_chat_im_connecting);
                        break;
                    case DISCONNECT:
                        mToolbar.setSubtitle(R.string.im_chat_im_offline);
                        break;
                    case RECEIVING:
                        mToolbar.setSubtitle(R.string.im_chat_im_receiving);
                        break;
                    default:
                        mToolbar.setSubtitle("");
                }
            }
        });

    }

    /**
     * 没有未读消息时滚动到顶部
     */
    private void doScrollToTop() {
        // Scrolls to the top only when every conversation has zero unread messages. An empty list
        // returns early because combineLatest over no sources would emit nothing.
        List<IRecentConversation> list = getSortedList();
        if (0 == list.size()) {
            return;
        }

        ArrayList<Observable<Integer>> obs = new ArrayList<>();
        for (int i = 0, len = list.size(); i < len; i++) {
            IRecentConversation chat = list.get(i);
            Observable<Integer> unreadCount = chat.getUnreadCount();
            obs.add(unreadCount);
        }

        // Sums the current unread count of every conversation. take(1) uses only the first
        // combined total and then unsubscribes. Errors are ignored, so no scroll happens in that
        // case.
        Observable.combineLatest(obs, new FuncN<Integer>() {

            @Override
            public Integer call(Object... args) {
                int count = 0;
                for (Object i : args) {
                    count += (int) i;
                }
                return count;
            }
        }).take(1)
                .compose(RxJavaUtils.<Integer>applyDefaultSchedulers())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer totalUnreadCount) {
                        if (totalUnreadCount == 0) {
                            mRvRecentContact.scrollToPosition(0);
                        }
                    }
                });
    }

    @Override
    public void itemOnClick(boolean isPress) {
        if (!isPress) {
            Logger.i("chatLog", "tab item on click: false");
            // 切换到下一条未读会话
            scrollToNextUnreadMsg();
        } else {
            // 选中状态点击，滚动到顶部
            EventAspect.triggerEvent("IM_home_tab", "聊天");
            mAdapter.notifyDataSetChanged();
            doScrollToTop();
        }
    }

    @Override
    public void onGetDynAddSubMenu(List<ITitleMenu> menus, SubMenu subMenu) {

        // An empty or null list of dynamic menus leaves the existing submenu items as they are.
        if (mMoreTitleMenus == null) {
            mMoreTitleMenus = new ArrayList<ITitleMenu>();
        }

        if (ListUtils.isEmpty(menus)) {
            return;
        }

        // 移除原有的
        for (ITitleMenu menu : mMoreTitleMenus) {
            subMenu.removeItem(menu.getId());
        }
        mMoreTitleMenus.clear();

        // 添加动态的
        List<ITitleMenu> baseMenuList = sortTitleMenu(menus);
        for (int i = 0; i < baseMenuList.size(); i++) {
            ITitleMenu menu = baseMenuList.get(i);
            subMenu.add(Menu.NONE, menu.getId(),
                    mMoreTitleMenus.size(),
                    menu.getLabel(getActivity()));
            MenuItem item = subMenu.getItem(i);
            item.setShowAsAction(menu.getShowAsAction());
            item.setIcon(CommonSkinUtils.getDrawable(getActivity(), menu.getIcon()));
            mMoreTitleMenus.add(menu);
        }

    }

    /**
     * @param oriMenuList 需要排序的菜单列表
     * @return 排序后的菜单列表
     * @Title: sortTitleMenu
     * @Description: 对传进来的菜单列表进行排序规则如下：
     * 对外部动态菜单（自动排序） 和 基本配置菜单排序分离，内部按照字符的顺序
     */

    private List<ITitleMenu> sortTitleMenu(List<ITitleMenu> oriMenuList) {
        // Customized menus keep their original relative order and come first. Menus whose sort
        // name starts with DynTitleMenuUtils.MENU_SORT_NAME_START follow, sorted by sort name.
        List<ITitleMenu> sortedMenuList = new ArrayList<>();
        ITitleMenu menu;

        for (int i = 0; i < oriMenuList.size(); i++) {
            menu = oriMenuList.get(i);
            // 将标志为不显示的过滤掉
            if (menu.getShowAsAction() != 9999) {
                sortedMenuList.add(menu);
            }
        }

        List<ITitleMenu> customizeMenuList = new ArrayList<>();
        List<ITitleMenu> autoCPMenuList = new ArrayList<>();

        for (ITitleMenu m : sortedMenuList) {
            if (TextUtils.isEmpty(m.getSortName()) || m.getSortName().charAt(0) != DynTitleMenuUtils.MENU_SORT_NAME_START) {
                customizeMenuList.add(m);
            } else {
                autoCPMenuList.add(m);
            }
        }

        Collections.sort(autoCPMenuList, new MenuComparable());

        customizeMenuList.addAll(autoCPMenuList);

        return customizeMenuList;
    }

    /**
     * Only applied to menus whose sort name is non-empty, so the fallback of 0 for an empty name
     * is not reached from sortTitleMenu.
     */
    private static class MenuComparable implements Comparator<ITitleMenu> {

        @Override
        public int compare(ITitleMenu o1, ITitleMenu o2) {

            String sortName1 = o1.getSortName();
            String sortName2 = o2.getSortName();

            if (!TextUtils.isEmpty(sortName1) && !TextUtils.isEmpty(sortName2)) {
                return sortName1.compareTo(sortName2);
            }

            return 0;
        }
    }


    ///////////////////////////////////////////////////////////////////
    //  chat_list/IRecentFragmentContext
    ///////////////////////////////////////////////////////////////////
    @Override
    public List<ITitleMenu> getTitleMenus() {
        return mMoreTitleMenus;
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    ///////////////////////////////////////////////////////////////////
    //  imservice status
    ///////////////////////////////////////////////////////////////////

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus connectionStatus) {
        if (isDetached()) {
            return;
        }
        refreshConnectStatus();
    }

    @Override
    public void onForceOffLine() {

    }

    @Override
    public List<IRecentConversation> getSortedList() {
        return mAdapter.getList();
    }


    @Override
    public void setProgressVisible(boolean b) {
        mPbLoadProgress.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnReadCount(Integer totalUnreadCount) {
        if (totalUnreadCount == 0) {
            mToolbar.setTitle(R.string.im_chat_tab_chat);
        } else {
            // Counts above 99 are capped in the title. Example: 120 unread shows "(99+)", 5 shows
            // "(5)", and 0 shows the plain title.
            if (totalUnreadCount > 99) {
                mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(99+)");
            } else {
                mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(" + totalUnreadCount + ")");
            }
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mRvRecentContact.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvRecentContact.scrollToPosition(position);
    }

    @Override
    public void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> p) {
        // The adapter's list is replaced before the diff is dispatched, so the resulting notify
        // calls see the new data.
        DiffUtil.DiffResult diffResult = p.first;
        mAdapter.updateList(p.second);
        diffResult.dispatchUpdatesTo(new DiffListUpdateCallback(mRvRecentContact, mAdapter));
    }

    @Override
    public void updateAllList() {
        if( mAdapter == null) return;

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContactStateChange() {
        if(contactItem != null)
        {
            ThemeUtils
                    .setMenuIconFromSkin(contactItem,  R.drawable.general_top_icon_contacts_normal_unread);
        }
    }

    private boolean onMoreMenuItemClick(MenuItem item) {

        EventAspect.triggerEvent("IM_home_nav", "更多");
        if(getActivity() == null)
        {
            return false;
        }
        if (mMoreTitleMenus == null || mMoreTitleMenus.size() <= 0) {
            return false;
        }

        for (ITitleMenu menu : mMoreTitleMenus) {
            if (menu.getId() == item.getItemId()) {
                menu.onClick(getActivity());
                return true;
            }
        }

        return false;
    }

    /**
     * 点击搜索菜单
     *
     * @return
     */
    protected boolean onSearchMenuItemClick() {
        AppFactory.instance().getIApfPage().goPage(
                getActivity(), "cmp://com.nd.social.im/RecentContactSearch");
        return true;
    }

    @Override
    public View getToolsBar() {
        return mToolbar;
    }

    @Override
    public ViewGroup getToolsBarContainer() {
        return (ViewGroup) findViewById(R.id.appbar);
    }

    /**
     * 滚动到下一条未读消息
     */
    public void scrollToNextUnreadMsg() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRvRecentContact.getLayoutManager();
        // Adapter positions include the header row, so the header count is subtracted. Example:
        // with the header visible, position 0 becomes -1 and is clamped to 0. The last position is
        // not clamped.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - mHeaderCount;
        firstVisiblePosition = firstVisiblePosition < 0 ? 0 : firstVisiblePosition;
        final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition() - mHeaderCount;

        mPresenter.scrollToNextUnreadMsg(mHeaderCount, firstVisiblePosition, lastVisiblePosition);
    }

    /**
     * Shows a progress dialog during IM database upgrade. The fragment is held by a SoftReference
     * so the _IMManager singleton does not keep it alive.
     */
    private static class DBUpgradeListenter implements IIMDbUpgradeListener {

        MaterialDialog dialog;
        SoftReference<Fragment> mFragment;

        DBUpgradeListenter(Fragment fragment) {
            mFragment = new SoftReference<Fragment>(fragment);
        }

        @Override
        public void onUpgradeStatusChanged(UPGRADE_STATUS status, final String param) {

            if (status == null) {
                return;
            }

            Logger.i("dbMerge", status + "," + param);

            // The callback may come off the main thread. The dialog and toasts are handled on the
            // activity's UI thread, and nothing happens once the fragment is gone or detached.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getFragment();
                    if (fragment == null || fragment.isDetached()) {
                        return;
                    }
                    // A single dialog is created lazily and cannot be cancelled. PROGRESS updates
                    // its text and shows it, while SUCCESS or FAIL dismisses it and shows a toast.
                    createDialog(activity);
                    switch (status) {
                        case SUCCESS:
                            ImMaterialDialogUtil.dismissDialog(dialog);
                            ToastUtils.display(activity, R.string.im_chat_db_update_success);
                            break;
                        case FAIL:
                            ImMaterialDialogUtil.dismissDialog(dialog);
                            ToastUtils.display(activity, R.string.im_chat_db_update_fail);
                            break;
                        case PROGRESS:
                            String dbUpdateingTips = activity.getString(R.string.im_chat_db_updating, param);
                            dialog.setContent(dbUpdateingTips);
                            // Showing a dialog on a finishing activity is skipped.
                            if (!activity.isFinishing()) {
                                dialog.show();
                            }
                            break;
                    }
                }
            });
        }

        private Activity getActivity() {
            Fragment frag = mFragment.get();
            return frag != null ? frag.getActivity() : null;
        }

        private Fragment getFragment() {
            return mFragment.get();
        }

        private void createDialog(Activity activity) {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.im_chat_db_update)
                        .build();
                dialog.setCancelable(false);
            }
        }
    }

    private IIMObserver mIIMObserver = new IMObserverAdapter() {
        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus connectionStatus) {
            super.onIMConnectionStatusChanged(connectionStatus);

            IMConnectionStatus status = connectionStatus;


            // Observer callbacks may come from any thread. Both branches switch to the main thread
            // before touching views.
            if (status == IMConnectionStatus.DISCONNECT) {
                // 断网
                RxUtils.startActionOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (mOfflineGotoAdhocTipView == null && mOfflineGotoAdhocTipViewSub != null) {
                            mOfflineGotoAdhocTipView = (OfflineGotoAdhocTipView) mOfflineGotoAdhocTipViewSub.inflate();
                            mOfflineGotoAdhocTipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppFactory.instance().getIApfPage().goPage(getContext(), "cmp://com.nd.sdp.component.adhoc/adhocchatroom");
                                }
                            });
                        }
                        if (mOfflineGotoAdhocTipView != null) {
                            mOfflineGotoAdhocTipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                RxUtils.startActionOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (mOfflineGotoAdhocTipView == null) {
                            return;
                        }

                        mOfflineGotoAdhocTipView.setVisibility(View.GONE);
                    }
                });
            }
        }
    };

    private void addContacTopList(LinearLayout linearLayout){

        if(!CompPage_ChatList.getShowContactTabInRecentList()){
            linearLayout.setVisibility(View.GONE);
            mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_without_4in1_bg);
            Drawable drawable = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_line_without_4in1_bg);
            if(null != drawable) {
                mRvRecentContact.setBackgroundDrawable(drawable);
            }
            return;
        }
        // The background is set from resources first, then replaced by the skinned drawable when
        // the skin provides one.
        mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_bg);
        Drawable drawable = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_line_bg);
        if(null != drawable) {
            mRvRecentContact.setBackgroundDrawable(drawable);
        }
        if (linearLayout != null) {
            List<IContactDisplayItem> list = ContactDisplayItemFactory.getInstance().getDisplayItems
                    (ContactDisplayType.RECENTLIST);
            if (list != null) {
                // The weight sum equals the number of items, sharing the row width among them.
                linearLayout.setWeightSum(list.size());

                for (final IContactDisplayItem item : list) {

                    View view = null;
                    // A provider's own view takes precedence. If it returns null, the default
                    // themed button is used.
                    if (item instanceof IContactItemViewProvider) {
                        view = ((IContactItemViewProvider) item).createView(this.getActivity(),
                                linearLayout);
                        if (view != null) {
                            linearLayout.addView(view);

                            continue;
                        }
                    }
                    TextView btn = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_recent, linearLayout, false);
                    btn.setCompoundDrawablesWithIntrinsicBounds(0,
                            item.getImage(), 0, 0);
                    item.showTip(btn, true);

                    linearLayout.addView(btn);
                    // A skinned drawable, when one exists, replaces the plain resource icon set
                    // above.
                    drawable = CommonSkinUtils.getDrawable(getActivity(), item.getImage());
                    if(null != drawable){
                        btn.setCompoundDrawablesWithIntrinsicBounds(null,
                                drawable, null, null);
                    }

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.onClick(RecentContactFragment.this.getActivity());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LifeCycleUtils.onActivityCreated(mLifeCycles, this);
    }

    @Override
    public int getStatusBarColor() {
        // The status bar is transparent so the fragment's own toolbar area shows behind it.
        return Color.TRANSPARENT;
    }

    public interface RecentContactUIInterface {
        void setBoolBar(Toolbar toolbar);
    }

    /**
     * Zero-content PTR header. All callbacks are intentionally empty, so the header only reserves
     * the pull offset.
     */
    private static class EmptyPtrHeader extends View implements PtrUIHandler {

        public EmptyPtrHeader(Context context) {
            super(context);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    }
}
